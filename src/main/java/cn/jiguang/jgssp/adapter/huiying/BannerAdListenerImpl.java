/*
 * Forwards banner callbacks from the SDK to the owning BannerAdLoader. The ready ad is stored on
 * the loader for a later show, while render failures, errors, exposure and close become the
 * loader's call methods.
 */
package cn.jiguang.jgssp.adapter.huiying;

import cn.haorui.sdk.core.ad.banner.BannerAdListener;
import cn.haorui.sdk.core.ad.banner.IBannerAd;
import cn.haorui.sdk.core.loader.AdPlatformError;

class BannerAdListenerImpl implements BannerAdListener {

    public final BannerAdLoader loader;

    public BannerAdListenerImpl(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(IBannerAd iBannerAd) {

    }

    @Override
    public void onAdReady(IBannerAd iBannerAd) {
        // The ad is stored before success is reported, because adapterShow and hasExpired both
        // read loader.ad.
        loader.ad = iBannerAd;
        // A null data object, or an eCPM that is null or not an integer such as "12.5", throws
        // here and falls back to success without a price. A value of "35" reports 35.
        try {
            int ecpm = Integer.parseInt(iBannerAd.getData().getEcpm());
            loader.callSuccess(ecpm);
        } catch (Exception e) {
            loader.callSuccess();
        }
    }

    @Override
    public void onAdRenderFail(String s, int i) {
        loader.callFailed(i, s);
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
