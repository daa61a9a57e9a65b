package com.dalnerio.ad.listener;

import com.dalnerio.ad.model.INativeAd;

/** Stand-in for the DalneRio (jgads) ad SDK's video playback listener (ad services are not rebuilt). */
public interface VideoListener {
    void onVideoStart(INativeAd ad);

    void onVideoPause(INativeAd ad);

    void onVideoFinish(INativeAd ad);

    void onVideoError(INativeAd ad);
}
