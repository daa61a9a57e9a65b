/*
 * Starts the DalneRioAd SDK with the app id and reports success right away.
 */
package cn.jiguang.jgssp.adapter.jgads;

import android.content.Context;

import cn.jiguang.jgssp.ad.adapter.ADBaseIniter;
import cn.jiguang.jgssp.config.ADJgInitConfig;

import com.dalnerio.ad.DalneRioAd;

/**
 * 类描述: 入口初始化类
 */
public class ADSuyiIniter extends ADBaseIniter {

    @Override
    public void init(Context context, String appId, String mediaId, ADJgInitConfig config) {
        DalneRioAd.init(context, appId);
        callInitSuccess();
    }
}
