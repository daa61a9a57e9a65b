/*
 * Relays the ad SDK's video playback events for an express ad back to the NativeExpressAdapter
 * that registered it; the INativeAd argument is unused.
 */
package cn.jiguang.jgssp.adapter.jgads.nativead;

import com.dalnerio.ad.listener.VideoListener;
import com.dalnerio.ad.model.INativeAd;

class ExpressVideoListener implements VideoListener {

    public final NativeExpressAdapter expressAdapter;

    public ExpressVideoListener(NativeExpressAdapter expressAdapter) {
        this.expressAdapter = expressAdapter;
    }

    @Override
    public void onVideoStart(INativeAd nativeAd) {
        expressAdapter.callVideoStart();
    }

    @Override
    public void onVideoPause(INativeAd nativeAd) {
        expressAdapter.callVideoPause();
    }

    @Override
    public void onVideoFinish(INativeAd nativeAd) {
        expressAdapter.callVideoFinish();
    }

    @Override
    public void onVideoError(INativeAd nativeAd) {
        // The SDK callback carries no error detail, so a fixed code of -1 and a fixed message are
        // reported.
        expressAdapter.callVideoError(-1, "视频播放异常");
    }
}
