package cn.haorui.sdk.core.loader;

/** Stand-in for the Huiying (haorui) ad SDK's load and show listener (ad services are not rebuilt). */
public interface AdListener<T> {
    void onAdLoaded(T ad);

    void onAdReady(T ad);

    void onAdRenderFail(String message, int code);

    void onAdError();

    void onAdPlatformError(AdPlatformError error);

    void onAdExposure();

    void onAdClosed();
}
