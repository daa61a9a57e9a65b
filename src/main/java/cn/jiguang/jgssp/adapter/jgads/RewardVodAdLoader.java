package cn.jiguang.jgssp.adapter.jgads;

import cn.jiguang.jgssp.ad.adapter.loader.ADRewardLoader;

import com.dalnerio.ad.bean.RewardAdInfo;

/**
 * Reward video adapter. Its adInfo, the SDK's reward video, hides the base loader's field and is set by
 * RewardVodAdListenerImpl.onAdReceive.
 */
public class RewardVodAdLoader extends ADRewardLoader {

    public RewardAdInfo adInfo;
}
