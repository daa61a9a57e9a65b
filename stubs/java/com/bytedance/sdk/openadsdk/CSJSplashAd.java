package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

/** Stand-in for the Pangle (CSJ/GroMore) ad SDK's splash ad (ad services are not rebuilt). */
public interface CSJSplashAd extends TTClientBidding {
    void setSplashAdListener(SplashAdListener listener);

    void showSplashView(ViewGroup container);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
