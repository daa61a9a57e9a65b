package cn.haorui.sdk.core.ad.interstitial;

import android.app.Activity;

/** Stand-in for the Huiying (haorui) ad SDK's interstitial loader (ad services are not rebuilt): every request has no fill. */
public class InterstitialAdLoader {
    private final InterstitialAdListener listener;

    public InterstitialAdLoader(Activity activity, String posId, InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdError();
    }
}
