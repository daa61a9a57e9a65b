/*
 * Passes the ad SDK's interstitial events on to the owning InterstitialAdLoader, turning each
 * listener callback into the matching loader call. When an ad arrives, it stores the ad on the
 * loader and then reports success with the bid price. When the ad is exposed, it may bind an
 * auto-close view using the loader's activity and config, and that view's listener later closes
 * the ad through the same loader. Video events are ignored.
 */
package cn.jiguang.jgssp.adapter.jgads;

import cn.jiguang.jgssp.adapter.jgads.util.ExposureHelper;

import com.dalnerio.ad.bean.InterstitialAdInfo;
import com.dalnerio.ad.error.DalneRioError;
import com.dalnerio.ad.listener.InterstitialAdListener;

class InterstitialAdCallback implements InterstitialAdListener {

    public final InterstitialAdLoader loader;

    public InterstitialAdCallback(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClick(InterstitialAdInfo interstitialAdInfo) {
        loader.callClick();
    }

    @Override
    public void onAdClose(InterstitialAdInfo interstitialAdInfo) {
        loader.callClose();
    }

    @Override
    public void onAdExpose(InterstitialAdInfo interstitialAdInfo) {
        // Attach the auto-close view once the ad is shown, if enabled
        if (loader.autoClose) {
            ExposureHelper.bindAutoClose(loader.activity, loader.autoCloseConfig, new InterstitialAutoCloseListener(loader));
        }
        loader.callExpose();
    }

    @Override
    public void onAdFailed(DalneRioError dalneRioError) {
        // A null error is dropped, so the loader hears no failure for it.
        if (dalneRioError != null) {
            loader.callFailed(dalneRioError.getCode(), dalneRioError.getError());
        }
    }

    @Override
    public void onAdReceive(InterstitialAdInfo interstitialAdInfo) {
        // The ad is stored before callSuccess so that code reacting to success can already read
        // adInfo; a null ad would throw at getBidPrice.
        loader.adInfo = interstitialAdInfo;
        loader.callSuccess(interstitialAdInfo.getBidPrice());
    }

    @Override
    public void onVideoError(InterstitialAdInfo interstitialAdInfo) {

    }

    @Override
    public void onVideoFinish(InterstitialAdInfo interstitialAdInfo) {

    }

    @Override
    public void onVideoPause(InterstitialAdInfo interstitialAdInfo) {

    }

    @Override
    public void onVideoStart(InterstitialAdInfo interstitialAdInfo) {

    }
}
