package cn.jiguang.jgssp.ad.listener;

import cn.jiguang.jgssp.ad.data.ADJgNativeAdInfo;
import cn.jiguang.jgssp.ad.error.ADJgError;

import java.util.List;

/** Stand-in for the JiGuang ad SDK's native ad listener (ad services are not rebuilt). */
public interface ADJgNativeAdListener extends ADJgAdListener<ADJgNativeAdInfo> {
    void onAdReceive(List<ADJgNativeAdInfo> adInfos);

    void onRenderSuccess(ADJgNativeAdInfo info);

    void onRenderFailed(ADJgNativeAdInfo info, ADJgError error);
}
