/*
 * Loads an interstitial ad through a platform adapter: listener creation is identical for the
 * three load modes, requestAd gathers mute, shake, content size, orientation, count and caller
 * extras into ADExtraData for adapterLoadAd, and notifyAdReceived hands the wrapped info to the
 * listener after a success. adapterShow is the hook a platform subclass fills in to display the
 * ad.
 */
package cn.jiguang.jgssp.ad.adapter.loader;

import android.content.Context;

import cn.jiguang.jgssp.ad.ADJgInterstitialAd;
import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.bean.ADInterstitialInfo;
import cn.jiguang.jgssp.ad.adapter.listener.ADInterstitialListener;
import cn.jiguang.jgssp.ad.entity.ADJgExtraParams;
import cn.jiguang.jgssp.ad.listener.ADJgAdListener;
import cn.jiguang.jgssp.ad.listener.ADJgInterstitialAdListener;
import cn.jiguang.jgssp.util.ADJgAdUtil;

import java.util.Map;

public class ADInterstitialLoader extends ADBaseLoader<ADJgInterstitialAd, ADJgInterstitialAdListener, ADInterstitialListener, ADInterstitialInfo> {

    @Override
    public final void createInfo() {
        adInfo = new ADInterstitialInfo(adapterParams, this);
    }


    @Override
    public final void createBidListener(ADJgAdListener adJgAdListener) {
        ADJgInterstitialAdListener l = (ADJgInterstitialAdListener) adJgAdListener;
        adListener = new ADInterstitialListener(getPosId(), getPosName(), l);
    }


    @Override
    public final void createParallelListener(ADJgAdListener adJgAdListener) {
        ADJgInterstitialAdListener l = (ADJgInterstitialAdListener) adJgAdListener;
        adListener = new ADInterstitialListener(getPosId(), getPosName(), l);
    }


    @Override
    public final void createListener(ADJgAdListener adJgAdListener) {
        ADJgInterstitialAdListener l = (ADJgInterstitialAdListener) adJgAdListener;
        adListener = new ADInterstitialListener(getPosId(), getPosName(), l);
    }


    @Override
    public final void requestAd() {

        // The guards return without calling callFailed, so a released ad, missing params or
        // missing listener leaves the request silent.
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

        boolean adShakeDisable = false;
        Map<String, Object> extraMap = null;

        if (extraParams != null) {
            // Unlike the banner loader, which always sends false, the caller can turn off shake
            // here; without extra params it stays false.
            adShakeDisable = extraParams.isAdShakeDisable();
            extraMap = extraParams.getExtraMap();
        }

        //广告加载数据
        ADExtraData adExtraData = new ADExtraData();
        adExtraData.setAdShakeDisable(adShakeDisable);
        // Mute comes from the ad object itself, while content size and orientation come from the
        // platform position settings.
        adExtraData.setMute(mADSSPAd.isMute());
        adExtraData.setContentSize(adapterParams.getPlatformPosId().getContentSize());
        adExtraData.setExtraMap(extraMap);
        adExtraData.setScreenOrientation(adapterParams.getPlatformPosId().getScreenOrientation());
        adExtraData.setAdCount(adapterParams.getCount());
        // Hyphens are removed from the position id before it reaches the platform.
        adapterLoadAd(mADSSPAd.getActivity(), getPosId().replaceAll("-", ""), adExtraData);

    }


    /**
     * 渠道展示广告
     *
     * @param context 上下文
     */
    public void adapterShow(Context context) {

    }


    @Override
    public final void callFailed(int code, String error) {
        super.callFailed(code, error);
    }


    @Override
    public final void notifyAdReceived() {
        // Returns quietly when no info was created yet, as when loadAd arrives before a bid or
        // parallel success.
        if (adInfo == null || adListener == null) {
            return;
        }
        ((ADInterstitialListener) adListener).onAdReceive((ADInterstitialInfo) adInfo);
    }


    @Override
    public final void release() {
        // The platform release runs before the info release and before the base clears the
        // listener and params.
        adapterRelease();
        if (adInfo != null) {
            ((ADInterstitialInfo) adInfo).release();
        }
        super.release();
    }

}
