/*
 * A deferred render-failure report for one express ad. When run, it looks up the wrapper that
 * matches the SDK ad in the loader's current expressAdList and passes the error's code and message
 * to it.
 */
package cn.jiguang.jgssp.adapter.jgads;

import cn.jiguang.jgssp.ad.adapter.bean.ADBaseNativeInfo;

import com.dalnerio.ad.bean.NativeExpressAdInfo;
import com.dalnerio.ad.error.DalneRioError;

class NativeExpressRenderFailedTask implements Runnable {

    public final NativeExpressAdListenerImpl listener;
    public final NativeExpressAdInfo info;
    public final DalneRioError error;

    public NativeExpressRenderFailedTask(NativeExpressAdListenerImpl listener,
                                         NativeExpressAdInfo info,
                                         DalneRioError error) {
        this.listener = listener;
        this.info = info;
        this.error = error;
    }

    @Override
    public void run() {
        // A null ad is skipped before lookup.
        if (info != null) {
            ADBaseNativeInfo ad = NativeAdLoader.findExpressAdInfo(listener.loader,
                    listener.loader.expressAdList, info);
            // If the error is null or the ad is no longer in the list, for example after a newer
            // receive rebuilt it, nothing is reported.
            if (ad != null && error != null) {
                ad.callRenderFailed(error.getCode(), error.getError());
            }
        }
    }
}
