package cn.jiguang.jgssp.ad.listener;

import cn.jiguang.jgssp.ad.data.ADJgAdInfo;

/** Stand-in for the JiGuang ad SDK's splash ad listener (ad services are not rebuilt). */
public interface ADJgSplashAdListener extends ADJgAdListener<ADJgAdInfo> {
    void onAdReceive(ADJgAdInfo info);

    void onAdSkip(ADJgAdInfo info);

    void onAdTick(long countdown);
}
