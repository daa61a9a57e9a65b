package cn.jiguang.jgssp.adapter.gromore;

import cn.jiguang.jgssp.ad.adapter.loader.ADRewardLoader;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Reward video adapter. The ad field is filled by RewardVideoLoadListener.
 */
public class RewardVodAdLoader extends ADRewardLoader {

    public TTRewardVideoAd rewardVideoAd;
}
