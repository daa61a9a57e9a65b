/*
 * Passes the SDK's splash ad events on to SplashAdLoader, one loader call per callback. When an ad
 * arrives, it is stored on the loader before success is reported with its bid price. Skip and
 * countdown ticks are forwarded as they come.
 */
package cn.jiguang.jgssp.adapter.jgads;

import com.dalnerio.ad.bean.SplashAdInfo;
import com.dalnerio.ad.error.DalneRioError;
import com.dalnerio.ad.listener.SplashAdListener;

class SplashAdListenerImpl implements SplashAdListener {

    public final SplashAdLoader loader;

    public SplashAdListenerImpl(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClick(SplashAdInfo splashAdInfo) {
        loader.callClick();
    }

    @Override
    public void onAdClose(SplashAdInfo splashAdInfo) {
        loader.callClose();
    }

    @Override
    public void onAdExpose(SplashAdInfo splashAdInfo) {
        loader.callExpose();
    }

    @Override
    public void onAdFailed(DalneRioError dalneRioError) {
        // A null error is dropped, so the loader hears no failure.
        if (dalneRioError != null) {
            loader.callFailed(dalneRioError.getCode(), dalneRioError.getError());
        }
    }

    @Override
    public void onAdReceive(SplashAdInfo splashAdInfo) {
        // The ad is stored before callSuccess so it is readable once success fires; a null ad
        // would throw at getBidPrice.
        loader.adInfo = splashAdInfo;
        loader.callSuccess(splashAdInfo.getBidPrice());
    }

    @Override
    public void onAdSkip(SplashAdInfo splashAdInfo) {
        loader.callSkip();
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
        // The remaining milliseconds pass through unchanged.
        loader.callTick(millisUntilFinished);
    }
}
