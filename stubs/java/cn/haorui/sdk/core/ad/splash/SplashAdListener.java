package cn.haorui.sdk.core.ad.splash;

import cn.haorui.sdk.core.loader.AdListener;

/** Stand-in for the Huiying (haorui) ad SDK's splash listener (ad services are not rebuilt). */
public interface SplashAdListener extends AdListener<ISplashAd> {
    void onAdPresent(ISplashAd ad);

    void onAdTick(long millisUntilFinished);

    void onAdSkip(ISplashAd ad);

    void onAdTimeOver(ISplashAd ad);
}
