/*
 * Relays full-screen interstitial playback events to InterstitialAdLoader: display becomes an
 * exposure, a tap on the video bar becomes a click, and closing becomes a close.
 */
package cn.jiguang.jgssp.adapter.gromore;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

class InterstitialInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final InterstitialAdLoader adLoader;

    public InterstitialInteractionListener(InterstitialAdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onAdShow() {
        adLoader.callExpose();
    }

    @Override
    public void onAdVideoBarClick() {
        adLoader.callClick();
    }

    @Override
    public void onAdClose() {
        adLoader.callClose();
    }

    /**
     * Video completion and skipping are ignored, so only onAdClose ends the ad for the loader.
     */
    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onSkippedVideo() {
    }
}
