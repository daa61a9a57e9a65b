package cn.haorui.sdk.core.ad.interstitial;

import cn.haorui.sdk.core.loader.IAd;

/** Stand-in for the Huiying (haorui) ad SDK's interstitial ad (ad services are not rebuilt). */
public interface InterstitialAd extends IAd {
    void showAd();
}
