/*
 * Loads native ads for one platform position. A create*Listener call wraps the app's
 * ADJgNativeAdListener, and requestAd turns the local extra params into ADExtraData for the
 * template hook adapterLoadExpressAd. The platform side reports back through callSuccess, which
 * keeps the ads and bids their highest eCPM. notifyAdReceived then attaches the wrapper to each
 * kept ad and hands the ads to the app, but it does nothing until a list and a listener both
 * exist.
 */
package cn.jiguang.jgssp.ad.adapter.loader;

import android.content.Context;

import cn.jiguang.jgssp.ad.ADJgNativeAd;
import cn.jiguang.jgssp.ad.adapter.bean.ADBaseInfo;
import cn.jiguang.jgssp.ad.adapter.bean.ADBaseNativeInfo;
import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.listener.ADBaseListener;
import cn.jiguang.jgssp.ad.data.ADJgNativeAdInfo;
import cn.jiguang.jgssp.ad.entity.ADJgAdSize;
import cn.jiguang.jgssp.ad.entity.ADJgExtraParams;
import cn.jiguang.jgssp.ad.listener.ADJgAdListener;
import cn.jiguang.jgssp.ad.listener.ADJgNativeAdListener;
import cn.jiguang.jgssp.util.ADJgAdUtil;

import java.util.ArrayList;
import java.util.List;

public class ADNativeLoader extends ADBaseLoader<ADJgNativeAd, ADJgNativeAdListener, ADBaseListener<ADJgNativeAdListener>, ADBaseInfo> {

    public List<ADBaseNativeInfo> receivedAds;

    /**
     * 渠道请求模板广告
     */
    public void adapterLoadExpressAd(Context context, String posId, ADExtraData adExtraData) {

    }

    /**
     * 渠道请求自渲染广告
     */
    public void adapterLoadNativeAd(Context context, String posId, ADExtraData adExtraData) {

    }


    @Override
    public final void createListener(ADJgAdListener adJgAdListener) {
        // All three create methods build the same wrapper, so the last call wins. The cast throws
        // ClassCastException for a listener that is not an ADJgNativeAdListener.
        adListener = new ADBaseListener<>(getPosId(), getPosName(), (ADJgNativeAdListener) adJgAdListener);
    }


    @Override
    public final void createBidListener(ADJgAdListener adJgAdListener) {
        adListener = new ADBaseListener<>(getPosId(), getPosName(), (ADJgNativeAdListener) adJgAdListener);
    }


    @Override
    public final void createParallelListener(ADJgAdListener adJgAdListener) {
        adListener = new ADBaseListener<>(getPosId(), getPosName(), (ADJgNativeAdListener) adJgAdListener);
    }


    /**
     * The app's cards render template ads, so template ads are requested.
     */
    @Override
    public final void requestAd() {
        // Each guard returns without any callback, so a released ad, missing platform settings or
        // a missing listener leaves the request unsent.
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
        // Without local extra params, size, mute and the extra map keep ADExtraData's defaults;
        // only the count is set in every case.
        if (extraParams != null) {
            ADJgAdSize size = extraParams.getAdSize();
            if (size != null) {
                adExtraData.setAdWidth(size.getWidth());
                adExtraData.setAdHeight(size.getHeight());
            }
            adExtraData.setMute(extraParams.isNativeAdPlayWithMute());
            adExtraData.setExtraMap(extraParams.getExtraMap());
        }
        adExtraData.setAdCount(adapterParams.getCount());
        // Hyphens are stripped from the position id, so a-b-c becomes abc.
        adapterLoadExpressAd(mADSSPAd.getActivity(), getPosId().replaceAll("-", ""), adExtraData);
    }


    /**
     * Reports the platform's ads; the bid is the highest of their prices.
     */
    public final void callSuccess(List<ADBaseNativeInfo> ads) {
        receivedAds = ads;
        int cpm = 0;
        for (ADBaseNativeInfo ad : ads) {
            // eCPM is truncated to int, and the maximum starts at 0. Prices 12.7 and 30.2 bid 30,
            // while an empty list or only negative prices bid 0.
            cpm = Math.max(cpm, (int) ad.getECPM());
        }
        callSuccess(cpm);
    }


    @Override
    public final void notifyAdReceived() {
        if (receivedAds == null || adListener == null) {
            return;
        }
        for (ADBaseNativeInfo ad : receivedAds) {
            ad.setAdListener(getAdListener());
        }
        // The app's listener receives a new list copy rather than receivedAds itself.
        getAdListener().getAdListener().onAdReceive(new ArrayList<ADJgNativeAdInfo>(receivedAds));
    }


    @Override
    public final void release() {
        // The platform-side release runs before the base release.
        adapterRelease();
        super.release();
    }

}
