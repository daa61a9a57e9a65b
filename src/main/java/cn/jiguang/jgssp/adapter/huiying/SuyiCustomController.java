/*
 * Answers the SDK's privacy and device-identifier questions from the framework's current state.
 * Personal recommendation follows the initer's flag, identifiers come from ADJgSdk, and each
 * permission check reads ADJgSdk's config at the moment it is asked.
 */
package cn.jiguang.jgssp.adapter.huiying;

import cn.haorui.sdk.core.HRConfig;
import cn.jiguang.jgssp.ADJgSdk;
import cn.jiguang.jgssp.config.ADJgInitConfig;

/**
 * 类描述:  CustomController 在 AdSdk.init 时进行设置
 */
class SuyiCustomController extends HRConfig.CustomController {
    /**
     * Kept so that enablePersonalRecommend can read the initer's live flag.
     */
    public final ADSuyiIniter initer;

    public SuyiCustomController(ADSuyiIniter initer) {
        this.initer = initer;
    }

    @Override
    public boolean enablePersonalRecommend() {
        return initer.personalizedAdEnabled;
    }

    @Override
    public String getAndroidId() {
        // When ADJgSdk has no context, null is returned without asking for the Android id.
        return ADJgSdk.getInstance().getContext() != null ? ADJgSdk.getInstance().getAndroidId(ADJgSdk.getInstance().getContext()) : null;
    }

    @Override
    public String getOaid() {
        return ADJgSdk.getInstance().getOAID();
    }

    @Override
    public boolean canUseMacAddress() {
        ADJgInitConfig config = ADJgSdk.getInstance().getConfig();
        // A missing config allows MAC address use; otherwise the Wi-Fi state flag decides.
        return config == null || config.isCanUseWifiState();
    }

    @Override
    public boolean isCanUseLocation() {
        ADJgInitConfig config = ADJgSdk.getInstance().getConfig();
        // A missing config allows location use; otherwise the config's location flag decides.
        return config == null || config.isCanUseLocation();
    }

    @Override
    public boolean isCanUseAndroidId() {
        ADJgInitConfig config = ADJgSdk.getInstance().getConfig();
        // The Android id is gated by the phone-state flag, and a missing config allows it.
        return config == null || config.isCanUsePhoneState();
    }

    @Override
    public boolean isCanUseImsi() {
        ADJgInitConfig config = ADJgSdk.getInstance().getConfig();
        // IMSI use follows the same phone-state flag as the Android id, and a missing config
        // allows it.
        return config == null || config.isCanUsePhoneState();
    }

}
