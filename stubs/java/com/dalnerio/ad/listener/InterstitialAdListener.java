package com.dalnerio.ad.listener;

import com.dalnerio.ad.bean.InterstitialAdInfo;
import com.dalnerio.ad.error.DalneRioError;

/** Stand-in for the DalneRio (jgads) ad SDK's interstitial listener (ad services are not rebuilt). */
public interface InterstitialAdListener {
    void onAdClick(InterstitialAdInfo info);

    void onAdClose(InterstitialAdInfo info);

    void onAdExpose(InterstitialAdInfo info);

    void onAdFailed(DalneRioError error);

    void onAdReceive(InterstitialAdInfo info);

    void onVideoError(InterstitialAdInfo info);

    void onVideoFinish(InterstitialAdInfo info);

    void onVideoPause(InterstitialAdInfo info);

    void onVideoStart(InterstitialAdInfo info);
}
