package com.dalnerio.ad.bean;

import android.view.ViewGroup;

/** Stand-in for the DalneRio (jgads) ad SDK's splash ad (ad services are not rebuilt). */
public interface SplashAdInfo {
    int getBidPrice();

    void showAd(ViewGroup container);
}
