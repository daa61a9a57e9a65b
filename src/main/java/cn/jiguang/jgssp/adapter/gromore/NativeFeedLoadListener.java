/*
 * Turns a loaded batch of feed ads into native info items for NativeAdLoader. Each ad is wrapped
 * in a NativeExpressAdapter bound to the context and tagged with its eCPM for the slot. The item
 * is then added to a fresh list on the loader, and that list is handed to callSuccess. Load errors
 * go to callFailed.
 */
package cn.jiguang.jgssp.adapter.gromore;

import android.content.Context;

import cn.jiguang.jgssp.ad.adapter.bean.ADBaseNativeInfo;
import cn.jiguang.jgssp.adapter.gromore.ecpm.BiddingEcpmHelper;
import cn.jiguang.jgssp.adapter.gromore.express.NativeExpressAdapter;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.ArrayList;
import java.util.List;

class NativeFeedLoadListener implements TTAdNative.FeedAdListener {

    public final NativeAdLoader adLoader;
    public final Context context;
    public final String slotId;

    public NativeFeedLoadListener(NativeAdLoader adLoader, Context context, String slotId) {
        this.adLoader = adLoader;
        this.context = context;
        this.slotId = slotId;
    }

    @Override
    public void onError(int i, String s) {
        adLoader.callFailed(i, s);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        // The list is replaced on every load, and a null or empty batch still reports success,
        // with an empty list.
        adLoader.nativeInfoList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ADBaseNativeInfo<TTFeedAd> adNativeInfo = new NativeExpressAdapter(list.get(i), context);
                adNativeInfo.setEcpm(BiddingEcpmHelper.getEcpm(list.get(i),slotId));
                adLoader.nativeInfoList.add(adNativeInfo);
            }
        }
        adLoader.callSuccess(adLoader.nativeInfoList);
    }
}
