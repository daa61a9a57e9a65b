package cn.jiguang.jgssp.parallel.interf;

import cn.jiguang.jgssp.ad.ADSuyiAd;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterParams;
import cn.jiguang.jgssp.ad.listener.ADJgAdListener;

/** Stand-in for the JiGuang ad SDK's parallel pre-load request (ad services are not rebuilt). */
public interface ADSuyiPreLoadParams {
    ADSuyiAd getSuyiAd();

    ADSuyiAdapterParams getAdapterParams();

    ADJgAdListener getListener();
}
