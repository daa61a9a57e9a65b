package cn.jiguang.jgssp.adapter.jgads.nativead;

import cn.jiguang.jgssp.ad.adapter.bean.ADBaseNativeInfo;

import com.dalnerio.ad.bean.NativeAdInfo;

/**
 * One self-rendered native ad of the SDK.
 */
public class NativeAdInfoWrapper extends ADBaseNativeInfo<NativeAdInfo> {

    public NativeAdInfoWrapper(NativeAdInfo adInfo) {
        super(adInfo);
    }
}
