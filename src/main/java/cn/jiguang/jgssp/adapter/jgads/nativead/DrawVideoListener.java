/*
 * Relays the ad SDK's video playback events to the wrapped NativeAdInfoWrapper, one call per
 * event; the INativeAd argument is ignored, and a playback error is passed on as code -1 with a
 * fixed message.
 */
package cn.jiguang.jgssp.adapter.jgads.nativead;

import com.dalnerio.ad.listener.VideoListener;
import com.dalnerio.ad.model.INativeAd;

class DrawVideoListener implements VideoListener {

    public final NativeAdInfoWrapper target;

    public DrawVideoListener(NativeAdInfoWrapper target) {
        this.target = target;
    }

    @Override
    public void onVideoStart(INativeAd nativeAd) {
        target.callVideoStart();
    }

    @Override
    public void onVideoPause(INativeAd nativeAd) {
        target.callVideoPause();
    }

    @Override
    public void onVideoFinish(INativeAd nativeAd) {
        target.callVideoFinish();
    }

    @Override
    public void onVideoError(INativeAd nativeAd) {
        target.callVideoError(-1, "视频播放异常");
    }
}
