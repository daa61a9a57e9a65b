package com.dalnerio.ad.model;

/** Stand-in for the DalneRio (jgads) ad SDK's native ad (ad services are not rebuilt). */
public interface INativeAd {
    int getBidPrice();

    boolean isAvailable();

    void release();
}
