package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

/** Stand-in for the Pangle (CSJ/GroMore) ad SDK's feed ad (ad services are not rebuilt). */
public interface TTFeedAd extends TTClientBidding {
    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setExpressRenderListener(MediationExpressRenderListener listener);

    View getAdView();

    void render();

    void destroy();
}
