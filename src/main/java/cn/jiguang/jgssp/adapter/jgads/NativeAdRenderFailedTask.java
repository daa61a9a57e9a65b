/*
 * A deferred render-failure report for one native ad. When run, it finds the wrapper that matches
 * the SDK ad in the loader's nativeAdList as it is at that moment, then passes the error code and
 * message to that wrapper.
 */
package cn.jiguang.jgssp.adapter.jgads;

import cn.jiguang.jgssp.ad.adapter.bean.ADBaseNativeInfo;

import com.dalnerio.ad.bean.NativeAdInfo;
import com.dalnerio.ad.error.DalneRioError;

class NativeAdRenderFailedTask implements Runnable {

    public final NativeAdListenerImpl listener;
    public final NativeAdInfo info;
    public final DalneRioError error;

    public NativeAdRenderFailedTask(NativeAdListenerImpl listener,
                                    NativeAdInfo info,
                                    DalneRioError error) {
        this.listener = listener;
        this.info = info;
        this.error = error;
    }

    @Override
    public void run() {
        if (info != null) {
            ADBaseNativeInfo ad = NativeAdLoader.findNativeAdInfo(listener.loader,
                    listener.loader.nativeAdList, info);
            // Nothing is reported if the error is null or the ad is not in the list, for example
            // after a newer receive replaced the list.
            if (ad != null && error != null) {
                ad.callRenderFailed(error.getCode(), error.getError());
            }
        }
    }
}
