/*
 * Loads reward-video ads and relays their playback events to the app's reward listener, using the
 * state kept by the base loader. requestAd stops early if the ad is released or if the params,
 * platform, platform position or listener are missing. Otherwise it builds an ADExtraData from the
 * local extra params and the platform position, then passes it to adapterLoadAd. The normal, bid
 * and parallel listener factories all build the same ADRewardListener, so every request type
 * reports the same way. Each call* method does nothing until a listener exists.
 */
package cn.jiguang.jgssp.ad.adapter.loader;

import android.content.Context;

import cn.jiguang.jgssp.ad.ADSuyiAd;
import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.bean.ADRewardInfo;
import cn.jiguang.jgssp.ad.adapter.listener.ADRewardListener;
import cn.jiguang.jgssp.ad.entity.ADJgExtraParams;
import cn.jiguang.jgssp.ad.listener.ADJgAdListener;
import cn.jiguang.jgssp.ad.listener.ADJgRewardVodAdListener;
import cn.jiguang.jgssp.util.ADJgAdUtil;

import java.util.Map;

public class ADRewardLoader extends ADBaseLoader<ADSuyiAd, ADJgRewardVodAdListener, ADRewardListener, ADRewardInfo> {

    @Override
    public final void createInfo() {
        adInfo = new ADRewardInfo(adapterParams);
    }


    @Override
    public final void createListener(ADJgAdListener adJgAdListener) {
        adListener = new ADRewardListener(getPosId(), getPosName(), (ADJgRewardVodAdListener) adJgAdListener);
    }


    @Override
    public final void createBidListener(ADJgAdListener adJgAdListener) {
        adListener = new ADRewardListener(getPosId(), getPosName(), (ADJgRewardVodAdListener) adJgAdListener);
    }


    @Override
    public final void createParallelListener(ADJgAdListener adJgAdListener) {
        adListener = new ADRewardListener(getPosId(), getPosName(), (ADJgRewardVodAdListener) adJgAdListener);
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
        // Without local extra params, the shake flag and extra map keep their ADExtraData
        // defaults, but orientation and count are still set.
        if (extraParams != null) {
            adExtraData.setAdShakeDisable(extraParams.isAdShakeDisable());
            adExtraData.setExtraMap(extraParams.getExtraMap());
        }
        adExtraData.setScreenOrientation(adapterParams.getPlatformPosId().getScreenOrientation());
        adExtraData.setAdCount(adapterParams.getCount());
        // Dashes are stripped from the position id before it reaches the platform, so "ab-12-cd"
        // is sent as "ab12cd".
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
    public final void notifyAdReceived() {
        // Both the info and the listener must exist, because the listener is handed the info
        // object itself.
        if (adInfo == null || adListener == null) {
            return;
        }
        getAdListener().onAdReceive((ADRewardInfo) adInfo);
    }


    public final void callVideoCache() {
        if (adListener == null) {
            return;
        }
        getAdListener().onVideoCache((ADRewardInfo) adInfo);
    }


    public final void callReward(Map<String, Object> rewardMap) {
        if (adListener == null) {
            return;
        }
        ((ADRewardInfo) adInfo).rewardMap = rewardMap;
        // The map is stored on the shared info first, so the listener reads the reward details
        // from the same object it receives.
        getAdListener().onReward((ADRewardInfo) adInfo);
    }


    public final void callVideoComplete() {
        if (adListener == null) {
            return;
        }
        getAdListener().onVideoComplete((ADRewardInfo) adInfo);
    }


    public final void callVideoError(int code, String error) {
        if (adListener == null) {
            return;
        }
        getAdListener().onVideoError((ADRewardInfo) adInfo, code, error);
    }


    @Override
    public final void release() {
        // The subclass frees its platform objects through adapterRelease before the base release
        // runs.
        adapterRelease();
        super.release();
    }

}
