/*
 * Starts the TTAdSdk with only the app id. The media id and init config are not passed on.
 */
package cn.jiguang.jgssp.adapter.gromore;

import android.content.Context;

import cn.jiguang.jgssp.ad.adapter.ADBaseIniter;
import cn.jiguang.jgssp.config.ADJgInitConfig;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 类描述: 入口初始化类
 */
public class ADSuyiIniter extends ADBaseIniter {

    @Override
    public void init(Context context, String appId, String mediaId, ADJgInitConfig config) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).build());
        // Success is reported right after the init call, without waiting for any SDK callback.
        callInitSuccess();
    }
}
