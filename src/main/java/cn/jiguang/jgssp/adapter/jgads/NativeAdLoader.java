package cn.jiguang.jgssp.adapter.jgads;

import android.content.Context;

import cn.jiguang.jgssp.ad.adapter.bean.ADBaseNativeInfo;
import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.loader.ADNativeLoader;

import com.dalnerio.ad.DalneRioAd;
import com.dalnerio.ad.bean.NativeAdInfo;
import com.dalnerio.ad.bean.NativeExpressAdInfo;

import java.util.List;

/**
 * Native adapter. The listeners fill the lists with wrappers of the SDK's ads and look the wrappers up again
 * when the SDK reports on one of its ads.
 */
public class NativeAdLoader extends ADNativeLoader {

    public List<ADBaseNativeInfo> nativeAdList;
    public List<ADBaseNativeInfo> expressAdList;

    @Override
    public void adapterLoadExpressAd(Context context, String posId, ADExtraData adExtraData) {
        DalneRioAd.loadNativeExpressAd(context, posId, adExtraData.getAdWidth(), adExtraData.getAdHeight(),
                adExtraData.getAdCount(), new NativeExpressAdListenerImpl(this));
    }

    public static ADBaseNativeInfo findNativeAdInfo(NativeAdLoader loader, List<ADBaseNativeInfo> list, NativeAdInfo info) {
        return find(list, info);
    }

    public static ADBaseNativeInfo findExpressAdInfo(NativeAdLoader loader, List<ADBaseNativeInfo> list, NativeExpressAdInfo info) {
        return find(list, info);
    }

    /**
     * The wrapper of this very SDK ad, or null when the list is missing or holds none.
     */
    private static ADBaseNativeInfo find(List<ADBaseNativeInfo> list, Object info) {
        if (list != null) {
            for (ADBaseNativeInfo wrapper : list) {
                if (wrapper.getAdInfo() == info) {
                    return wrapper;
                }
            }
        }
        return null;
    }
}
