/*
 * Forwards splash callbacks from the SDK to the owning SplashAdLoader. It stores the ready ad,
 * maps render failures, errors and time-over to failures, and passes on skip, exposure and close.
 * Countdown ticks are rounded and deduplicated through the loader's reportedTicks list.
 */
package cn.jiguang.jgssp.adapter.huiying;

import cn.haorui.sdk.core.ad.splash.ISplashAd;
import cn.haorui.sdk.core.ad.splash.SplashAdListener;
import cn.haorui.sdk.core.loader.AdPlatformError;

import java.util.ArrayList;

class SplashAdListenerImpl implements SplashAdListener {

    public final SplashAdLoader loader;

    public SplashAdListenerImpl(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(ISplashAd iSplashAd) {

    }

    @Override
    public void onAdReady(ISplashAd iSplashAd) {
        // The ad is stored first because adapterShow, hasExpired and adapterBiddingResult all read
        // splashAd.
        loader.splashAd = iSplashAd;
        // If the eCPM is missing or not an integer, the exception is caught and success is
        // reported without a price.
        try {
            int ecpm = Integer.parseInt(iSplashAd.getData().getEcpm());
            loader.callSuccess(ecpm);
        } catch (Exception e) {
            loader.callSuccess();
        }

    }

    @Override
    public void onAdRenderFail(String msg, int code) {
        // A render failure is reported as a failure using the SDK's own code and message.
        loader.callFailed(code, msg);
    }

    @Override
    public void onAdError() {
        loader.callFailed(-1, "无广告填充");
    }

    @Override
    public void onAdPlatformError(AdPlatformError adPlatformError) {

    }

    @Override
    public void onAdPresent(ISplashAd iSplashAd) {

    }

    @Override
    public void onAdTick(long l) {
        // The value is divided by 1000 and rounded to the nearest whole number. For example, 4600
        // gives 5 and 4400 gives 4.
        long millisUntilFinished = Math.round(((float) l) / 1000.0f);
        // The list is created on the first tick, because the loader starts with it null.
        if (loader.reportedTicks == null) {
            loader.reportedTicks = new ArrayList();
        }
        // Each rounded value is reported once. For example, ticks of 4980 and 4700 both round to
        // 5, so only the first one calls callTick.
        if (loader.reportedTicks.contains(millisUntilFinished)) {
            return;
        }
        loader.callTick(millisUntilFinished);
        loader.reportedTicks.add(millisUntilFinished);
    }

    @Override
    public void onAdSkip(ISplashAd iSplashAd) {
        loader.callSkip();
    }

    @Override
    public void onAdTimeOver(ISplashAd iSplashAd) {
        // Time-over is reported as failure code -2 with a fixed message.
        loader.callFailed(-2, "广告请求超时");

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
