/*
 * Relays splash ad events to SplashAdLoader: a show becomes an exposure, a click becomes a click,
 * and every close reports a close.
 */
package cn.jiguang.jgssp.adapter.gromore;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

class SplashInteractionListener implements CSJSplashAd.SplashAdListener {

    public final SplashAdLoader adLoader;

    public SplashInteractionListener(SplashAdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
        adLoader.callExpose();
    }

    @Override
    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
        adLoader.callClick();
    }

    @Override
    public void onSplashAdClose(CSJSplashAd csjSplashAd, int clickType) {
        // A close type of 1 is also reported as a skip, ahead of the close. Any other type reports
        // only the close.
        if (clickType == 1) {
            adLoader.callSkip();
        }
        adLoader.callClose();
    }
}
