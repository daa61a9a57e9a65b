package cn.jiguang.jgssp.adapter.jgads;

import cn.jiguang.jgssp.ad.adapter.loader.ADBaseLoader;
import cn.jiguang.jgssp.adapter.jgads.nativead.NativeAdWrapper;

/**
 * Floating single native ad. adWrapper is set by SuspendAdListenerImpl.onAdReceive.
 */
public class SuspendAdLoader extends ADBaseLoader {

    public NativeAdWrapper adWrapper;
}
