package cn.jiguang.jgssp.ad.listener;

import cn.jiguang.jgssp.ad.data.ADJgAdInfo;

/** Stand-in for the JiGuang ad SDK's interstitial ad listener (ad services are not rebuilt). */
public interface ADJgInterstitialAdListener extends ADJgAdListener<ADJgAdInfo> {
    void onAdReceive(ADJgAdInfo info);
}
