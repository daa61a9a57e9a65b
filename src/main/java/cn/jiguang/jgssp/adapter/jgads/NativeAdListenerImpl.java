/*
 * Passes the SDK's native ad callbacks on to NativeAdLoader. Each receive rebuilds the loader's
 * nativeAdList with one wrapper per SDK ad and reports that list as success. Later click, close
 * and expose events look up the wrapper that matches the SDK object in that list and forward to
 * it, so they depend on the list from the last receive. Render failures are posted to a Handler
 * and resolved in the same way.
 */
package cn.jiguang.jgssp.adapter.jgads;

import android.os.Handler;

import cn.jiguang.jgssp.ad.adapter.bean.ADBaseNativeInfo;
import cn.jiguang.jgssp.adapter.jgads.nativead.NativeAdInfoWrapper;

import com.dalnerio.ad.bean.NativeAdInfo;
import com.dalnerio.ad.error.DalneRioError;
import com.dalnerio.ad.listener.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

class NativeAdListenerImpl implements NativeAdListener {

    public final NativeAdLoader loader;

    public NativeAdListenerImpl(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClick(NativeAdInfo nativeAdInfo) {
        ADBaseNativeInfo ad = NativeAdLoader.findNativeAdInfo(loader,
                loader.nativeAdList, nativeAdInfo);
        if (ad != null) {
            ad.callClick();
        }
    }

    @Override
    public void onAdClose(NativeAdInfo nativeAdInfo) {
        ADBaseNativeInfo ad = NativeAdLoader.findNativeAdInfo(loader,
                loader.nativeAdList, nativeAdInfo);
        if (ad != null) {
            ad.callClose();
        }
    }

    @Override
    public void onAdExpose(NativeAdInfo nativeAdInfo) {
        ADBaseNativeInfo ad = NativeAdLoader.findNativeAdInfo(loader,
                loader.nativeAdList, nativeAdInfo);
        if (ad != null) {
            ad.callExpose();
        }
    }

    @Override
    public void onAdFailed(DalneRioError dalneRioError) {
        // A null error is dropped, so no failure is reported for it.
        if (dalneRioError != null) {
            loader.callFailed(dalneRioError.getCode(), dalneRioError.getError());
        }
    }

    @Override
    public void onAdReceive(List<NativeAdInfo> jNativeAdInfo) {
        // A new list replaces the earlier one, so ads from a previous load stop being matched;
        // null or empty input still reports success with an empty list.
        loader.nativeAdList = new ArrayList<>();
        if (jNativeAdInfo != null && jNativeAdInfo.size() > 0) {
            for (int i = 0; i < jNativeAdInfo.size(); i++) {
                ADBaseNativeInfo<NativeAdInfo> info = new NativeAdInfoWrapper(jNativeAdInfo.get(i));
                // The SDK bid price becomes each wrapper's eCPM, which keeps the price with each
                // ad rather than one price for the whole batch.
                info.setEcpm(jNativeAdInfo.get(i).getBidPrice());
                loader.nativeAdList.add(info);
            }
        }
        loader.callSuccess(loader.nativeAdList);
    }

    @Override
    public void onRenderFailed(NativeAdInfo nativeAdInfo, DalneRioError dalneRioError) {
        // The no-argument Handler uses the current thread's Looper, so the lookup runs later on
        // this thread rather than inside the SDK callback.
        new Handler().post(new NativeAdRenderFailedTask(this, nativeAdInfo, dalneRioError));
    }
}
