/*
 * Loads a banner ad through a platform adapter: the three create*Listener methods wrap the
 * caller's banner listener the same way for normal, bid and parallel modes, requestAd works out
 * the ad's pixel size and hands it with the caller's extras to adapterLoadAd, and notifyAdReceived
 * passes the wrapped info to the listener once a load succeeds. adapterShow is the hook a platform
 * subclass fills in to place the ad in a container.
 */
package cn.jiguang.jgssp.ad.adapter.loader;

import android.view.ViewGroup;

import cn.jiguang.jgssp.internal.util.SubmitFailureLambda;
import cn.jiguang.jgssp.ad.ADJgBannerAd;
import cn.jiguang.jgssp.ad.adapter.bean.ADBannerInfo;
import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.listener.ADBannerListener;
import cn.jiguang.jgssp.ad.entity.ADJgAdSize;
import cn.jiguang.jgssp.ad.entity.ADJgExtraParams;
import cn.jiguang.jgssp.ad.listener.ADJgAdListener;
import cn.jiguang.jgssp.ad.listener.ADJgBannerAdListener;
import cn.jiguang.jgssp.util.ADJgAdUtil;

import java.util.Map;

public class ADBannerLoader extends ADBaseLoader<ADJgBannerAd, ADJgBannerAdListener, ADBannerListener, ADBannerInfo> {

    /**
     * 广告显示
     *
     * @param container 承载广告的容器
     */
    public void adapterShow(ViewGroup container) {

    }


    @Override
    public final void createInfo() {
        adInfo = new ADBannerInfo(adapterParams, this);
    }


    @Override
    public final void createListener(ADJgAdListener adJgAdListener) {
        ADJgBannerAdListener l = (ADJgBannerAdListener) adJgAdListener;
        adListener = new ADBannerListener(getPosId(), getPosName(), l);
    }


    @Override
    public final void createBidListener(ADJgAdListener adJgAdListener) {
        ADJgBannerAdListener l = (ADJgBannerAdListener) adJgAdListener;
        adListener = new ADBannerListener(getPosId(), getPosName(), l);
    }


    @Override
    public final void createParallelListener(ADJgAdListener adJgAdListener) {
        ADJgBannerAdListener l = (ADJgBannerAdListener) adJgAdListener;
        adListener = new ADBannerListener(getPosId(), getPosName(), l);
    }


    @Override
    public final void requestAd() {
        // Each guard returns silently, so a released ad, missing platform data or a listener not
        // yet created ends the request without any failure callback.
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
        // Width defaults to the screen width and is replaced only by a positive width from the
        // caller's ad size.
        int width = SubmitFailureLambda.getScreenWidth(mADSSPAd.getActivity());
        Map<String, Object> extraMap = null;
        if (extraParams != null) {
            ADJgAdSize size = extraParams.getAdSize();
            if (size != null && size.getWidth() > 0) {
                width = size.getWidth();
            }
            extraMap = extraParams.getExtraMap();
        }
        ADJgAdSize adSize = adapterParams.getPlatformPosId().getAdSize() == null ? new ADJgAdSize(640, 100) : adapterParams.getPlatformPosId().getAdSize();
        // Height keeps the platform's aspect ratio at the chosen width: with the 640x100 default
        // and a width of 1080, 640/100 = 6.4 and 1080 / 6.4 = 168.75, truncated to 168.
        int height = (int) (width / ((float) adSize.getWidth() / adSize.getHeight()));
        //广告加载数据
        ADExtraData adExtraData = new ADExtraData();
        adExtraData.setAdShakeDisable(false);
        adExtraData.setAdWidth(width);
        adExtraData.setAdHeight(height);
        adExtraData.setAdType(adapterParams.getPlatformPosId().getAdType());
        adExtraData.setExtraMap(extraMap);
        adExtraData.setAdCount(adapterParams.getCount());
        // Hyphens are stripped from the position id, so "ab-12-cd" is passed to the platform as
        // "ab12cd".
        adapterLoadAd(mADSSPAd.getActivity(), getPosId().replaceAll("-", ""), adExtraData);

    }


    @Override
    public final void callFailed(int code, String error) {
        super.callFailed(code, error);
    }


    @Override
    public final void notifyAdReceived() {
        if (adInfo == null || adListener == null) {
            return;
        }
        ((ADBannerListener) adListener).onAdReceive((ADBannerInfo) adInfo);
    }


    @Override
    public final void release() {
        // The platform's own release runs first, while the listener and params are still set; the
        // base release then clears them.
        adapterRelease();
        if (adInfo != null) {
            ((ADBannerInfo) adInfo).release();
        }
        super.release();
    }

}
