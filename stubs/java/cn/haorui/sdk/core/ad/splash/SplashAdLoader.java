package cn.haorui.sdk.core.ad.splash;

import android.content.Context;

/** Stand-in for the Huiying (haorui) ad SDK's splash loader (ad services are not rebuilt): every request has no fill. */
public class SplashAdLoader {
    private final SplashAdListener listener;

    public SplashAdLoader(Context context, String posId, SplashAdListener listener, int timeoutMillis) {
        this.listener = listener;
    }

    public void setAdSize(int width, int height) {
    }

    public void loadAdOnly() {
        listener.onAdError();
    }
}
