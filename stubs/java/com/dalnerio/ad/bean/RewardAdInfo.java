package com.dalnerio.ad.bean;

/** Stand-in for the DalneRio (jgads) ad SDK's reward video (ad services are not rebuilt). */
public interface RewardAdInfo {
    int getBidPrice();

    String getTransId();
}
