/*
 * Each load method calls the listener's failure callback inside the call and ignores the slot and
 * timeout, whereas the real SDK answers later, after a network request.
 */
package com.bytedance.sdk.openadsdk;

import java.util.List;

/** Stand-in for the Pangle (CSJ/GroMore) ad SDK's ad requests (ad services are not rebuilt): every request has no fill. */
public class TTAdNative {
    public static final int NO_FILL = 20001;
    public static final String NO_FILL_MESSAGE = "没有广告";

    public void loadCSJSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeoutMillis) {
        listener.onSplashLoadFail(new CSJAdError(NO_FILL, NO_FILL_MESSAGE));
    }

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        listener.onError(NO_FILL, NO_FILL_MESSAGE);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
