/*
 * Passes the SDK's native ad callbacks on to SuspendAdLoader, which handles a single ad rather
 * than a list. When ads arrive, the first one is wrapped in a NativeAdWrapper, stored on the
 * loader, and reported as success with its bid price. Click, close and expose go straight to the
 * loader without any lookup.
 */
package cn.jiguang.jgssp.adapter.jgads;

import cn.jiguang.jgssp.adapter.jgads.nativead.NativeAdWrapper;

import com.dalnerio.ad.bean.NativeAdInfo;
import com.dalnerio.ad.error.DalneRioError;
import com.dalnerio.ad.listener.NativeAdListener;

import java.util.List;

class SuspendAdListenerImpl implements NativeAdListener {

    public final SuspendAdLoader loader;

    public SuspendAdListenerImpl(SuspendAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClick(NativeAdInfo nativeAdInfo) {
        loader.callClick();
    }

    @Override
    public void onAdClose(NativeAdInfo nativeAdInfo) {
        loader.callClose();
    }

    @Override
    public void onAdExpose(NativeAdInfo nativeAdInfo) {
        loader.callExpose();
    }

    @Override
    public void onAdFailed(DalneRioError dalneRioError) {
        // A null error is dropped without notifying the loader.
        if (dalneRioError != null) {
            loader.callFailed(dalneRioError.getCode(), dalneRioError.getError());
        }
    }

    @Override
    public void onAdReceive(List<NativeAdInfo> jNativeAdInfoList) {
        // Only the first ad of the list is used
        if (jNativeAdInfoList != null && jNativeAdInfoList.size() > 0) {
            // The wrapper is stored before success so its bid price can be read from it.
            loader.adWrapper = new NativeAdWrapper(jNativeAdInfoList.get(0));
            loader.callSuccess(loader.adWrapper.getBidPrice());
        } else {
            // A null or empty list counts as a load failure with code -1, unlike the native
            // listener, which reports success with an empty list.
            loader.callFailed(-1, "list is null");
        }
    }

    /**
     * Render failures are ignored for this ad type.
     */
    @Override
    public void onRenderFailed(NativeAdInfo nativeAdInfo, DalneRioError dalneRioError) {

    }
}
