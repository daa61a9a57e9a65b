/*
 * Turns a batch of recycler ads into NativeAdInfo2 entries on the loader's nativeAds list and
 * reports the list as a success. Later render-failure, exposure and close callbacks carry no ad
 * reference, so all of them go to the first entry of that list.
 */
package cn.jiguang.jgssp.adapter.huiying;

import cn.haorui.sdk.core.ad.recycler.RecyclerAdData;
import cn.haorui.sdk.core.ad.recycler.RecyclerMixAdListener;
import cn.haorui.sdk.core.loader.AdPlatformError;
import cn.jiguang.jgssp.ad.adapter.bean.ADBaseNativeInfo;
import cn.jiguang.jgssp.adapter.huiying.nativead.NativeAdInfo2;

import java.util.ArrayList;
import java.util.List;

class NativeAdListener2 implements RecyclerMixAdListener {

    public final NativeAdLoader loader;

    public NativeAdListener2(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdReady(List<RecyclerAdData> baseAdData) {
        // A fresh list replaces any earlier batch, so later callbacks reach only the newest
        // entries.
        loader.nativeAds = new ArrayList();
        // A null or empty batch still reports success, just with an empty list.
        if (baseAdData != null && baseAdData.size() > 0) {
            for (int i = 0; i < baseAdData.size(); i++) {
                ADBaseNativeInfo info = new NativeAdInfo2(baseAdData.get(i));
                // A missing or non-integer eCPM leaves the entry without a price, but it is still
                // added. For example, "20" sets 20, while "abc" sets nothing.
                try {
                    int ecpm = Integer.parseInt(baseAdData.get(i).getData().getEcpm());
                    info.setEcpm(ecpm);
                } catch (Exception e) {
                }
                loader.nativeAds.add(info);
            }
        }
        loader.callSuccess(loader.nativeAds);
    }

    @Override
    public void onAdLoaded(List<RecyclerAdData> baseAdData) {

    }

    @Override
    public void onAdRenderFail(String s, int i) {
        // Only the first entry gets the failure. An empty list, or one not yet built, drops it.
        if (loader.nativeAds != null && loader.nativeAds.size() > 0) {
            ((NativeAdInfo2) loader.nativeAds.get(0)).callRenderFailed(i, s);
        }
    }

    @Override
    public void onAdError() {
        loader.callFailed(-1, "无广告填充");
    }

    @Override
    public void onAdPlatformError(AdPlatformError adPlatformError) {

    }

    @Override
    public void onAdExposure() {
        // Exposure goes only to the first entry, and is skipped while the list is empty.
        if (loader.nativeAds != null && loader.nativeAds.size() > 0) {
            ((NativeAdInfo2) loader.nativeAds.get(0)).callExpose();
        }
    }

    @Override
    public void onAdClosed() {
        // Close goes only to the first entry, and is skipped while the list is empty.
        if (loader.nativeAds != null && loader.nativeAds.size() > 0) {
            ((NativeAdInfo2) loader.nativeAds.get(0)).callClose();
        }
    }

}
