/*
 * Receives the reward video load result for RewardVodAdLoader. On success the ad is stored on the
 * loader before success is reported with its slot eCPM, so the loader already holds it. Errors
 * pass the SDK's code and message through, and both cache-ready callbacks do nothing.
 */
package cn.jiguang.jgssp.adapter.gromore;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import cn.jiguang.jgssp.adapter.gromore.ecpm.BiddingEcpmHelper;

class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {

    public final RewardVodAdLoader adLoader;
    public final String slotId;

    public RewardVideoLoadListener(RewardVodAdLoader adLoader, String slotId) {
        this.adLoader = adLoader;
        this.slotId = slotId;
    }

    @Override
    public void onError(int i, String s) {
        adLoader.callFailed(i, s);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        adLoader.rewardVideoAd = ttRewardVideoAd;
        adLoader.callSuccess(BiddingEcpmHelper.getEcpm(ttRewardVideoAd,slotId));
    }

    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
    }
}
