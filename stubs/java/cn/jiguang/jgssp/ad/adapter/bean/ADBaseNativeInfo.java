package cn.jiguang.jgssp.ad.adapter.bean;

import cn.jiguang.jgssp.ad.adapter.listener.ADBaseListener;
import cn.jiguang.jgssp.ad.error.ADJgError;
import cn.jiguang.jgssp.ad.listener.ADJgNativeAdListener;

/**
 * Stand-in for the JiGuang ad SDK's adapter-side native ad, wrapping one platform ad (ad services are not rebuilt).
 * Its events go to the listener of the request that delivered it. The app registers no video listener, so video
 * events go nowhere.
 */
public class ADBaseNativeInfo<T> implements cn.jiguang.jgssp.ad.data.ADJgNativeAdInfo {
    private final T adInfo;
    private int ecpm;
    private boolean released;
    private ADBaseListener<ADJgNativeAdListener> listener;

    public ADBaseNativeInfo(T adInfo) {
        this.adInfo = adInfo;
    }

    public T getAdInfo() {
        return adInfo;
    }

    public void setAdListener(ADBaseListener<ADJgNativeAdListener> listener) {
        this.listener = listener;
    }

    @Override
    public String getPosId() {
        return listener == null ? null : listener.getPosId();
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public double getECPM() {
        return ecpm;
    }

    @Override
    public void release() {
        if (!released) {
            released = true;
            releaseAdapter();
        }
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    public void releaseAdapter() {
    }

    public void callClick() {
        if (listener != null) {
            listener.onAdClick(this);
        }
    }

    public void callClose() {
        if (listener != null) {
            listener.onAdClose(this);
        }
    }

    public void callExpose() {
        if (listener != null) {
            listener.onAdExpose(this);
        }
    }

    public void callRenderFailed(int code, String error) {
        if (listener != null && listener.getAdListener() != null) {
            listener.getAdListener().onRenderFailed(this, new ADJgError(code, error));
        }
    }

    public void callVideoStart() {
    }

    public void callVideoPause() {
    }

    public void callVideoFinish() {
    }

    public void callVideoError(int code, String error) {
    }
}
