package cn.haorui.sdk.core.ad.interstitial;

import cn.haorui.sdk.core.loader.AdListener;

/** Stand-in for the Huiying (haorui) ad SDK's interstitial listener (ad services are not rebuilt). */
public interface InterstitialAdListener extends AdListener<InterstitialAd> {
}
