package cn.haorui.sdk.core.ad.recycler;

import android.content.Context;

/** Stand-in for the Huiying (haorui) ad SDK's native loader (ad services are not rebuilt): every request has no fill. */
public class RecyclerMixAdLoader {
    private final RecyclerMixAdListener listener;

    public RecyclerMixAdLoader(Context context, String posId, int count, RecyclerMixAdListener listener) {
        this.listener = listener;
    }

    public void setAdSize(int width, int height) {
    }

    public void loadAd() {
        listener.onAdError();
    }
}
