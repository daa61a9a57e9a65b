package com.dalnerio.ad;

import android.content.Context;

import com.dalnerio.ad.error.DalneRioError;
import com.dalnerio.ad.listener.NativeExpressAdListener;
import com.dalnerio.ad.listener.SplashAdListener;

/** Stand-in for the DalneRio (jgads) ad SDK's entry point and requests (ad services are not rebuilt): init succeeds, every request has no fill. */
public class DalneRioAd {
    public static final int NO_FILL = 40001;
    public static final String NO_FILL_MESSAGE = "无广告返回";

    public static void init(Context context, String appId) {
    }

    public static void loadSplashAd(Context context, String posId, SplashAdListener listener) {
        listener.onAdFailed(new DalneRioError(NO_FILL, NO_FILL_MESSAGE));
    }

    public static void loadNativeExpressAd(Context context, String posId, int width, int height, int count,
                                           NativeExpressAdListener listener) {
        listener.onAdFailed(new DalneRioError(NO_FILL, NO_FILL_MESSAGE));
    }
}
