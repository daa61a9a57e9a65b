/*
 * Requests ads through a RecyclerMixAdLoader for both native and express formats. The listener
 * passed in decides where results land: NativeAdListener2 fills nativeAds and
 * NativeExpressAdListener2 fills expressAds.
 */
package cn.jiguang.jgssp.adapter.huiying;

import android.content.Context;

import cn.haorui.sdk.core.ad.recycler.RecyclerMixAdLoader;
import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.loader.ADNativeLoader;

import java.util.ArrayList;

public class NativeAdLoader extends ADNativeLoader {

    /**
     * The express listener replaces this list on each ready batch.
     */
    public ArrayList expressAds = new ArrayList<>();
    /**
     * Holds the most recent SDK loader; each load call replaces it.
     */
    public RecyclerMixAdLoader recyclerLoader;
    /**
     * The native listener replaces this list on each ready batch.
     */
    public ArrayList nativeAds = new ArrayList<>();

    @Override
    public void adapterLoadExpressAd(Context context, String posId, ADExtraData adExtraData) {
        // Only express loads pass a width and height from the extra data to the SDK; native loads
        // set no size.
        int width = adExtraData.getAdWidth();
        int height = adExtraData.getAdHeight();
        recyclerLoader = new RecyclerMixAdLoader(context, posId, 1, new NativeExpressAdListener2(this));
        recyclerLoader.setAdSize(width, height);
        recyclerLoader.loadAd();
    }

    @Override
    public void adapterLoadNativeAd(Context context, String posId, ADExtraData adExtraData) {
        recyclerLoader = new RecyclerMixAdLoader(context, posId, 1, new NativeAdListener2(this));
        recyclerLoader.loadAd();
    }

    @Override
    public void adapterRelease() {

    }

}
