/*
 * Handles splash loading for SplashAdLoader in two stages. A loaded ad is only stored on the
 * loader, and success with the slot eCPM is reported once rendering succeeds. Load failures report
 * the error's code and message, and render failures report nothing.
 */
package cn.jiguang.jgssp.adapter.gromore;

import cn.jiguang.jgssp.adapter.gromore.ecpm.BiddingEcpmHelper;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

class SplashLoadListener implements TTAdNative.CSJSplashAdListener {

    public final SplashAdLoader adLoader;
    public final String slotId;

    public SplashLoadListener(SplashAdLoader adLoader, String slotId) {
        this.adLoader = adLoader;
        this.slotId = slotId;
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
        adLoader.splashAd = csjSplashAd;
    }

    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        // A null error still reports a failure, using code -1 and a fixed message, so the loader
        // hears back on every load failure.
        if (null != csjAdError) {
            adLoader.callFailed(csjAdError.getCode(), csjAdError.getMsg());
        } else {
            adLoader.callFailed(-1, "未知异常");
        }
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        int ecpm = BiddingEcpmHelper.getEcpm(csjSplashAd,slotId);
        adLoader.callSuccess(ecpm);
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
    }
}
