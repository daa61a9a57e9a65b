package com.dalnerio.ad.bean;

/** Stand-in for the DalneRio (jgads) ad SDK's interstitial ad (ad services are not rebuilt). */
public interface InterstitialAdInfo {
    int getBidPrice();
}
