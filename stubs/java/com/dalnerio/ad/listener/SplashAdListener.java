package com.dalnerio.ad.listener;

import com.dalnerio.ad.bean.SplashAdInfo;
import com.dalnerio.ad.error.DalneRioError;

/** Stand-in for the DalneRio (jgads) ad SDK's splash listener (ad services are not rebuilt). */
public interface SplashAdListener {
    void onAdClick(SplashAdInfo info);

    void onAdClose(SplashAdInfo info);

    void onAdExpose(SplashAdInfo info);

    void onAdFailed(DalneRioError error);

    void onAdReceive(SplashAdInfo info);

    void onAdSkip(SplashAdInfo info);

    void onAdTick(long millisUntilFinished);
}
