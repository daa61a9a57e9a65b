/*
 * Passes the SDK's native express ad callbacks on to NativeAdLoader, using the loader's
 * expressAdList instead of nativeAdList. Each receive wraps every SDK ad in a
 * NativeExpressAdapter, stores its bid price as eCPM, and reports the whole list as success.
 * Click, close and expose events find the wrapper that matches the SDK object through
 * findExpressAdInfo and forward to it. Render failures are queued on a Handler and reported to the
 * matching wrapper later.
 */
package cn.jiguang.jgssp.adapter.jgads;

import android.os.Handler;

import cn.jiguang.jgssp.ad.adapter.bean.ADBaseNativeInfo;
import cn.jiguang.jgssp.adapter.jgads.nativead.NativeExpressAdapter;

import com.dalnerio.ad.bean.NativeExpressAdInfo;
import com.dalnerio.ad.error.DalneRioError;
import com.dalnerio.ad.listener.NativeExpressAdListener;

import java.util.ArrayList;
import java.util.List;

class NativeExpressAdListenerImpl implements NativeExpressAdListener {

    public final NativeAdLoader loader;

    public NativeExpressAdListenerImpl(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClick(NativeExpressAdInfo nativeExpressAdInfo) {
        ADBaseNativeInfo ad = NativeAdLoader.findExpressAdInfo(loader,
                loader.expressAdList, nativeExpressAdInfo);
        if (ad != null) {
            ad.callClick();
        }
    }

    @Override
    public void onAdClose(NativeExpressAdInfo nativeExpressAdInfo) {
        ADBaseNativeInfo ad = NativeAdLoader.findExpressAdInfo(loader,
                loader.expressAdList, nativeExpressAdInfo);
        if (ad != null) {
            ad.callClose();
        }
    }

    @Override
    public void onAdExpose(NativeExpressAdInfo nativeExpressAdInfo) {
        ADBaseNativeInfo ad = NativeAdLoader.findExpressAdInfo(loader,
                loader.expressAdList, nativeExpressAdInfo);
        if (ad != null) {
            ad.callExpose();
        }
    }

    @Override
    public void onAdFailed(DalneRioError dalneRioError) {
        // A null error is ignored, so no failure reaches the loader.
        if (dalneRioError != null) {
            loader.callFailed(dalneRioError.getCode(), dalneRioError.getError());
        }
    }

    @Override
    public void onAdReceive(List<NativeExpressAdInfo> jNativeExpressAdInfo) {
        // Replacing the list means events for ads from an earlier load find no match; null or
        // empty input still yields success with an empty list.
        loader.expressAdList = new ArrayList<>();
        if (jNativeExpressAdInfo != null && jNativeExpressAdInfo.size() > 0) {
            for (int i = 0; i < jNativeExpressAdInfo.size(); i++) {
                ADBaseNativeInfo<NativeExpressAdInfo> info = new NativeExpressAdapter(jNativeExpressAdInfo.get(i));
                // Each wrapper carries its own ad's bid price as eCPM.
                info.setEcpm(jNativeExpressAdInfo.get(i).getBidPrice());
                loader.expressAdList.add(info);
            }
        }
        loader.callSuccess(loader.expressAdList);
    }

    @Override
    public void onRenderFailed(NativeExpressAdInfo nativeExpressAdInfo, DalneRioError jError) {
        // Posting through a Handler on the calling thread's Looper defers the lookup until after
        // this callback returns.
        new Handler().post(new NativeExpressRenderFailedTask(this, nativeExpressAdInfo, jError));
    }
}
