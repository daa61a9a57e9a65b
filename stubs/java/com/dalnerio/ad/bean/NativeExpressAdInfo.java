package com.dalnerio.ad.bean;

import android.view.View;

import com.dalnerio.ad.listener.VideoListener;
import com.dalnerio.ad.model.INativeAd;

/** Stand-in for the DalneRio (jgads) ad SDK's template native ad (ad services are not rebuilt). */
public interface NativeExpressAdInfo extends INativeAd {
    boolean isVideo();

    void setVideoListener(VideoListener listener);

    View getNativeExpressAdView();

    void render();

    void sendWinNotice(int price);

    void sendLossNotice(int winPrice);
}
