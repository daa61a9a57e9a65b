/*
 * Requests SDK-rendered feed ads through TTAdSdk. The image size and ad count come from the
 * ADExtraData built by the base loader. Results go to a NativeFeedLoadListener, which holds this
 * loader and the position id.
 */
package cn.jiguang.jgssp.adapter.gromore;

import android.content.Context;

import cn.jiguang.jgssp.ad.adapter.bean.ADBaseNativeInfo;
import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.loader.ADNativeLoader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.List;

/**
 * Feed ads, rendered by the SDK. The list is filled by NativeFeedLoadListener.
 */
public class NativeAdLoader extends ADNativeLoader {

    public List<ADBaseNativeInfo> nativeInfoList;

    @Override
    public void adapterLoadExpressAd(Context context, String posId, ADExtraData adExtraData) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setImageAcceptedSize(adExtraData.getAdWidth(), adExtraData.getAdHeight())
                .setAdCount(adExtraData.getAdCount())
                .build();
        // A new ad-native client is created for each load, bound to the context that was passed
        // in.
        TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(adSlot, new NativeFeedLoadListener(this, context, posId));
    }
}
