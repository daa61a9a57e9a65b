package cn.jiguang.jgssp.ad.data;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the JiGuang ad SDK's self-rendered native ad (ad services are not rebuilt). */
public interface ADJgNativeFeedAdInfo extends ADJgNativeAdInfo {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    String getPlatformIcon();

    boolean hasMediaView();

    View getMediaView(ViewGroup container);

    void registerViewForInteraction(ViewGroup container, View... clickViews);

    void registerCloseView(View closeView);
}
