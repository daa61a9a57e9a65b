package com.dalnerio.ad.listener;

import com.dalnerio.ad.bean.RewardAdInfo;
import com.dalnerio.ad.error.DalneRioError;

/** Stand-in for the DalneRio (jgads) ad SDK's reward video listener (ad services are not rebuilt). */
public interface RewardAdListener {
    void onAdClick(RewardAdInfo info);

    void onAdClose(RewardAdInfo info);

    void onAdExpose(RewardAdInfo info);

    void onAdFailed(DalneRioError error);

    void onAdReceive(RewardAdInfo info);

    void onAdReward(RewardAdInfo info);

    void onVideoCompleted(RewardAdInfo info);

    void onVideoError(RewardAdInfo info, String message);

    void onVideoSkip(RewardAdInfo info);
}
