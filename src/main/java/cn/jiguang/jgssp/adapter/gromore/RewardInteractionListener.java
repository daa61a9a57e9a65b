/*
 * Relays reward video playback events to RewardVodAdLoader and turns both reward callbacks into
 * string-keyed maps passed to callReward. Show, bar click, close and completion map one to one
 * onto loader calls, and skipping is ignored.
 */
package cn.jiguang.jgssp.adapter.gromore;

import android.os.Bundle;

import cn.jiguang.jgssp.adapter.gromore.express.RewardBundleInfo;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;

class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public final RewardVodAdLoader adLoader;

    public RewardInteractionListener(RewardVodAdLoader adLoader) {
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

    @Override
    public void onVideoComplete() {
        adLoader.callVideoComplete();
    }

    @Override
    public void onVideoError() {
        // The callback carries no details, so a fixed code of -1 and a fixed message are reported.
        adLoader.callVideoError(-1, "未知错误");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // The keys mirror the callback parameters so the receiver reads values by name, and each
        // call builds a new map.
        HashMap<String, Object> map = new HashMap<>();
        map.put("rewardVerify", rewardVerify);
        map.put("rewardAmount", rewardAmount);
        map.put("rewardName", rewardName);
        map.put("errorCode", errorCode);
        map.put("errorMsg", errorMsg);
        adLoader.callReward(map);
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("isRewardValid", isRewardValid);
        map.put("rewardType", rewardType);
        // Without an extra bundle only the validity flag and reward type are sent. The error
        // fields use server-prefixed keys, unlike the errorCode and errorMsg keys of
        // onRewardVerify.
        if (extraInfo != null) {
            RewardBundleInfo bundleInfo = new RewardBundleInfo(extraInfo);
            map.put("rewardName", bundleInfo.getRewardName());
            map.put("rewardAmount", bundleInfo.getRewardAmount());
            map.put("rewardPropose", bundleInfo.getRewardPropose());
            map.put("serverErrorCode", bundleInfo.getErrorCode());
            map.put("serverErrorMsg", bundleInfo.getErrorMsg());
        }
        adLoader.callReward(map);
    }


}
