/*
 * Loads splash ads and passes their lifecycle to the app's splash listener, using the state kept
 * by the base loader. requestAd runs the same release, params and listener checks as the other
 * loaders. It builds an ADExtraData with the requested size, extra map and count, and no screen
 * orientation. When an ad arrives, notifyAdReceived reports it and then calls adapterShow with the
 * ad's container. Subclasses override adapterShow, which is empty here.
 */
package cn.jiguang.jgssp.ad.adapter.loader;

import android.view.ViewGroup;

import cn.jiguang.jgssp.ad.ADJgSplashAd;
import cn.jiguang.jgssp.ad.adapter.bean.ADBaseInfo;
import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.listener.ADBaseListener;
import cn.jiguang.jgssp.ad.entity.ADJgAdSize;
import cn.jiguang.jgssp.ad.entity.ADJgExtraParams;
import cn.jiguang.jgssp.ad.listener.ADJgAdListener;
import cn.jiguang.jgssp.ad.listener.ADJgSplashAdListener;
import cn.jiguang.jgssp.util.ADJgAdUtil;

public class ADSplashLoader extends ADBaseLoader<ADJgSplashAd, ADJgSplashAdListener, ADBaseListener<ADJgSplashAdListener>, ADBaseInfo> {

    /**
     * 广告显示
     *
     * @param container 承载广告的容器
     */
    public void adapterShow(ViewGroup container) {

    }


    @Override
    public final void createInfo() {
        adInfo = new ADBaseInfo(adapterParams);
    }


    @Override
    public final void createListener(ADJgAdListener adJgAdListener) {
        adListener = new ADBaseListener<>(getPosId(), getPosName(), (ADJgSplashAdListener) adJgAdListener);
    }


    @Override
    public final void createBidListener(ADJgAdListener adJgAdListener) {
        adListener = new ADBaseListener<>(getPosId(), getPosName(), (ADJgSplashAdListener) adJgAdListener);
    }


    @Override
    public final void createParallelListener(ADJgAdListener adJgAdListener) {
        adListener = new ADBaseListener<>(getPosId(), getPosName(), (ADJgSplashAdListener) adJgAdListener);
    }


    @Override
    public final void requestAd() {
        if (ADJgAdUtil.isReleased(mADSSPAd)) {
            return;
        }
        if (adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null) {
            return;
        }
        if (adListener == null) {
            return;
        }
        ADJgExtraParams extraParams = mADSSPAd.getLocalExtraParams();
        //广告加载数据
        ADExtraData adExtraData = new ADExtraData();
        if (extraParams != null) {
            ADJgAdSize size = extraParams.getAdSize();
            // Width and height are set only when the app gave a size; otherwise they keep the
            // ADExtraData defaults.
            if (size != null) {
                adExtraData.setAdWidth(size.getWidth());
                adExtraData.setAdHeight(size.getHeight());
            }
            adExtraData.setExtraMap(extraParams.getExtraMap());
        }
        adExtraData.setAdCount(adapterParams.getCount());
        // Dashes are stripped from the position id, as in the reward loader.
        adapterLoadAd(mADSSPAd.getActivity(), getPosId().replaceAll("-", ""), adExtraData);
    }


    /**
     * A splash ad is shown in the ad's container as soon as it is received.
     */
    @Override
    public final void notifyAdReceived() {
        if (adInfo == null || adListener == null) {
            return;
        }
        // The outer ADBaseListener wraps the app's splash listener, and these calls go straight to
        // that inner listener. Receipt is reported before the view is attached.
        getAdListener().getAdListener().onAdReceive(adInfo);
        adapterShow(mADSSPAd.getContainer());
    }


    public final void callSkip() {
        if (adListener == null) {
            return;
        }
        getAdListener().getAdListener().onAdSkip(adInfo);
    }


    public final void callTick(long countdown) {
        if (adListener == null) {
            return;
        }
        // The countdown value reaches the app unchanged.
        getAdListener().getAdListener().onAdTick(countdown);
    }


    @Override
    public final void release() {
        adapterRelease();
        super.release();
    }

}
