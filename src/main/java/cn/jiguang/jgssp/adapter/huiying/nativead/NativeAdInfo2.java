package cn.jiguang.jgssp.adapter.huiying.nativead;

import cn.haorui.sdk.core.ad.recycler.RecyclerAdData;
import cn.jiguang.jgssp.ad.adapter.bean.ADBaseNativeInfo;

/**
 * One self-rendered native ad of the SDK.
 */
public class NativeAdInfo2 extends ADBaseNativeInfo<RecyclerAdData> {

    public NativeAdInfo2(RecyclerAdData adData) {
        super(adData);
    }
}
