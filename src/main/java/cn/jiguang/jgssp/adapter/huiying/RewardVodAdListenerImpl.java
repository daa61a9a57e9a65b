/*
 * Forwards rewarded-video callbacks from the SDK to the owning RewardVodAdLoader. The ready ad is
 * stored for showing and bidding reports, and errors, exposure, close, video caching and rewards
 * become the loader's call methods.
 */
package cn.jiguang.jgssp.adapter.huiying;

import cn.haorui.sdk.core.ad.reward.RewardVideoAd;
import cn.haorui.sdk.core.ad.reward.RewardVideoAdListener;
import cn.haorui.sdk.core.loader.AdPlatformError;

import java.util.Map;

class RewardVodAdListenerImpl implements RewardVideoAdListener {

    public final RewardVodAdLoader loader;

    public RewardVodAdListenerImpl(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdReady(RewardVideoAd rewardVideoAd) {
        // The ad is stored first because adapterShow, hasExpired and adapterBiddingResult all read
        // loader.ad.
        loader.ad = rewardVideoAd;
        // If the eCPM is missing or not an integer, the exception is caught and success is
        // reported without a price.
        try {
            int ecpm = Integer.parseInt(rewardVideoAd.getData().getEcpm());
            loader.callSuccess(ecpm);
        } catch (Exception e) {
            loader.callSuccess();
        }
    }

    @Override
    public void onAdLoaded(RewardVideoAd rewardVideoAd) {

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

    @Override
    public void onVideoCached() {
        // Caching is reported on its own callback, apart from the success reported on ready.
        loader.callVideoCache();
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // The reward map is handed to the loader exactly as the SDK supplied it.
        loader.callReward(map);
    }

}
