/*
 * Forwards interstitial callbacks from the SDK to the owning InterstitialAdLoader. The ready ad is
 * stored for showing and bidding reports, and errors, exposure and close become the loader's call
 * methods.
 */
package cn.jiguang.jgssp.adapter.huiying;

import cn.haorui.sdk.core.ad.interstitial.InterstitialAd;
import cn.haorui.sdk.core.ad.interstitial.InterstitialAdListener;
import cn.haorui.sdk.core.loader.AdPlatformError;

class InterstitialAdListenerImpl implements InterstitialAdListener {

    public final InterstitialAdLoader loader;

    public InterstitialAdListenerImpl(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(InterstitialAd iInterstitialAd) {

    }

    @Override
    public void onAdReady(InterstitialAd iInterstitialAd) {
        // The ad is stored first because adapterShow, hasExpired and adapterBiddingResult all read
        // loader.ad.
        loader.ad = iInterstitialAd;
        // If the eCPM is missing or not an integer, the exception is caught and success is
        // reported without a price.
        try {
            int ecpm = Integer.parseInt(iInterstitialAd.getData().getEcpm());
            loader.callSuccess(ecpm);
        } catch (Exception e) {
            loader.callSuccess();
        }
    }

    @Override
    public void onAdRenderFail(String s, int i) {
    }

    @Override
    public void onAdError() {
        // No error details come with this callback, so a fixed code of -1 and a fixed message are
        // used.
        loader.callFailed(-1, "无广告填充");
    }

    @Override
    public void onAdPlatformError(AdPlatformError adPlatformError) {

    }

    @Override
    public void onAdExposure() {
        loader.callExpose();
    }

    @Override
    public void onAdClosed() {
        loader.callClose();
    }

}
