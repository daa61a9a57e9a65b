package cn.haorui.sdk.core.ad.banner;

import android.app.Activity;

/** Stand-in for the Huiying (haorui) ad SDK's banner loader (ad services are not rebuilt): every request has no fill. */
public class BannerAdLoader {
    private final BannerAdListener listener;

    public BannerAdLoader(Activity activity, String posId, BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdError();
    }
}
