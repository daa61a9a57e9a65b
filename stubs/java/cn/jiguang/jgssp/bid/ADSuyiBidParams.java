package cn.jiguang.jgssp.bid;

import cn.jiguang.jgssp.ad.ADSuyiAd;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterParams;
import cn.jiguang.jgssp.ad.listener.ADJgAdListener;

/** Stand-in for the JiGuang ad SDK's client-bidding request (ad services are not rebuilt). */
public interface ADSuyiBidParams {
    ADSuyiAd getSuyiAd();

    ADSuyiAdapterParams getAdapterParams();

    ADJgAdListener getListener();
}
