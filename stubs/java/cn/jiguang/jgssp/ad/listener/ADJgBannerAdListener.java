package cn.jiguang.jgssp.ad.listener;

import cn.jiguang.jgssp.ad.data.ADJgAdInfo;

/** Stand-in for the JiGuang ad SDK's banner ad listener (ad services are not rebuilt). */
public interface ADJgBannerAdListener extends ADJgAdListener<ADJgAdInfo> {
    void onAdReceive(ADJgAdInfo info);
}
