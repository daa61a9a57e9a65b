package cn.jiguang.jgssp.ad.listener;

import cn.jiguang.jgssp.ad.data.ADJgAdInfo;
import cn.jiguang.jgssp.ad.error.ADJgError;

/** Stand-in for the JiGuang ad SDK's reward video listener (ad services are not rebuilt). */
public interface ADJgRewardVodAdListener extends ADJgAdListener<ADJgAdInfo> {
    void onAdReceive(ADJgAdInfo info);

    void onVideoCache(ADJgAdInfo info);

    void onReward(ADJgAdInfo info);

    void onVideoComplete(ADJgAdInfo info);

    void onVideoError(ADJgAdInfo info, ADJgError error);
}
