package cn.haorui.sdk.core.ad.reward;

import android.content.Context;

/** Stand-in for the Huiying (haorui) ad SDK's reward video loader (ad services are not rebuilt): every request has no fill. */
public class RewardVideoLoader {
    private final RewardVideoAdListener listener;

    public RewardVideoLoader(Context context, String posId, RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdError();
    }
}
