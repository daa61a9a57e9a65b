package cn.jiguang.jgssp.ad.data;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the JiGuang ad SDK's template (express) native ad, rendered by its platform (ad services are not rebuilt). */
public interface ADJgNativeExpressAdInfo extends ADJgNativeAdInfo {
    View getNativeExpressAdView(ViewGroup container);

    void render(ViewGroup container);
}
