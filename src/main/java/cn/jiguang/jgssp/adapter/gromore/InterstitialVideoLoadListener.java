/*
 * Receives the full-screen video load result for InterstitialAdLoader. On success it stores the ad
 * on the loader, then reports success with the eCPM read from that ad for this slot. On error it
 * passes the SDK's code and message through unchanged.
 */
package cn.jiguang.jgssp.adapter.gromore;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import cn.jiguang.jgssp.adapter.gromore.ecpm.BiddingEcpmHelper;

class InterstitialVideoLoadListener implements TTAdNative.FullScreenVideoAdListener {

    public final InterstitialAdLoader adLoader;
    public final String slotId;

    public InterstitialVideoLoadListener(InterstitialAdLoader adLoader, String slotId) {
        this.adLoader = adLoader;
        this.slotId = slotId;
    }

    @Override
    public void onError(int i, String s) {
        adLoader.callFailed(i, s);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        // The ad is set before callSuccess, so it is already on the loader when success is
        // reported.
        adLoader.fullScreenVideoAd = ttFullScreenVideoAd;
        adLoader.callSuccess(BiddingEcpmHelper.getEcpm(ttFullScreenVideoAd,slotId));
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
    }

    @Override
    public void onFullScreenVideoCached() {
    }
}
