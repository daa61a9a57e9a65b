/*
 * Initializes the ad SDK for this adapter and tells the framework that it supports client-side
 * bidding and parallel loading. init builds an HRConfig from several inputs and then starts AdSdk.
 * Those inputs are the app id, the debug flag, the boot-id and install-broadcast switches held by
 * the HYJGInitManager singleton, a download-confirm type and a SuyiCustomController. That
 * controller reads the personalization flag back from this object.
 */
package cn.jiguang.jgssp.adapter.huiying;

import android.content.Context;
import android.text.TextUtils;

import cn.haorui.sdk.core.AdSdk;
import cn.haorui.sdk.core.HRConfig;
import cn.jiguang.jgssp.ADJgSdk;
import cn.jiguang.jgssp.ad.adapter.ADBaseIniter;
import cn.jiguang.jgssp.adapter.huiying.util.WxAppIdProvider;
import cn.jiguang.jgssp.config.ADJgInitConfig;

/**
 * 类描述: 入口初始化类
 */
public class ADSuyiIniter extends ADBaseIniter {

    /**
     * SuyiCustomController.enablePersonalRecommend reads this field on every call, so a later
     * setPersonalizedAdEnabled changes its answer. It stays true until then.
     */
    public boolean personalizedAdEnabled = true;

    @Override
    public String getAdapterVersion() {
        return "1.5.3.19.10152";
    }

    @Override
    public boolean isClientBid() {
        return true;
    }

    @Override
    public boolean isParallelLoad() {
        return true;
    }

    @Override
    public void init(Context context, String appId, String mediaId, ADJgInitConfig config) {

        HRConfig.Builder builder = new HRConfig.Builder()
                .appId(appId)
                .enableDebug(config == null || config.isDebug())
                .enableBootId(HYJGInitManager.getInstance().enableBootId())
                .enableInstallBroadcast(HYJGInitManager.getInstance().enableInstallBroadcast())
                .downloadConfirm(getDownloadTipsType())
                .customController(new SuyiCustomController(this));
        // The id from WxAppIdProvider is set only when it is non-empty; otherwise the builder
        // keeps its default.
        if (!TextUtils.isEmpty(WxAppIdProvider.getWxAppId())) {
            builder.setWxAppid(WxAppIdProvider.getWxAppId());
        }
        AdSdk.init(context, builder.build());
        // Success is reported as soon as AdSdk.init returns, without waiting on any SDK callback.
        callInitSuccess();
    }

    @Override
    public void setPersonalizedAdEnabled(boolean personalizedAdEnabled) {
        this.personalizedAdEnabled = personalizedAdEnabled;
    }

    /**
     * Any non-zero download tip from ADJgSdk maps to 1 and zero maps to 2. For example, tip 3
     * gives 1.
     */
    public int getDownloadTipsType() {
        if (ADJgSdk.getInstance().getDownloadTip() != 0) {
            return 1;
        }
        return 2;
    }
}
