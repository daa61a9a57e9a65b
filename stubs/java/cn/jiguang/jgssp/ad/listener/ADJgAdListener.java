package cn.jiguang.jgssp.ad.listener;

import cn.jiguang.jgssp.ad.data.ADJgAdInfo;
import cn.jiguang.jgssp.ad.error.ADJgError;

/** Stand-in for the JiGuang ad SDK's base ad listener (ad services are not rebuilt). */
public interface ADJgAdListener<T extends ADJgAdInfo> {
    void onAdExpose(T info);

    void onAdClick(T info);

    void onAdClose(T info);

    void onAdFailed(ADJgError error);
}
