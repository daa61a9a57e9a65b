package cn.jiguang.jgssp.ad.adapter;

import cn.jiguang.jgssp.ad.ADSuyiAd;
import cn.jiguang.jgssp.ad.listener.ADJgAdListener;

/** Stand-in for the JiGuang ad SDK's contract for a platform's ad loader (ad services are not rebuilt). */
public interface ADSuyiAdapterLoader<R extends ADSuyiAd, T extends ADJgAdListener> {
    void loadAd(R ad, ADSuyiAdapterParams params, T listener);

    void onPaused();

    void onResumed();

    void release();

    boolean checkAdapterLoad();
}
