package cn.haorui.sdk.core.ad.reward;

import cn.haorui.sdk.core.loader.AdListener;

import java.util.Map;

/** Stand-in for the Huiying (haorui) ad SDK's reward video listener (ad services are not rebuilt). */
public interface RewardVideoAdListener extends AdListener<RewardVideoAd> {
    void onVideoCached();

    void onReward(Map<String, Object> reward);
}
