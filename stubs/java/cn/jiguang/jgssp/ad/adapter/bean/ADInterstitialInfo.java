package cn.jiguang.jgssp.ad.adapter.bean;

import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterParams;
import cn.jiguang.jgssp.ad.adapter.loader.ADInterstitialLoader;

/** Stand-in for the JiGuang ad SDK's loaded interstitial ad (ad services are not rebuilt). */
public class ADInterstitialInfo extends ADBaseInfo {
    public ADInterstitialInfo(ADSuyiAdapterParams params, ADInterstitialLoader loader) {
        super(params);
    }

    public void release() {
    }
}
