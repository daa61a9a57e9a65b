package cn.jiguang.jgssp.ad.adapter;

import cn.jiguang.jgssp.ad.error.ADJgError;
import cn.jiguang.jgssp.ad.listener.ADJgAdListener;

/** Stand-in for the JiGuang ad SDK's adapter-side listener base (ad services are not rebuilt). */
public class ADSuyiAdapterBaseAdListener<T extends ADJgAdListener> {
    private final String posId;
    private final T adListener;

    public ADSuyiAdapterBaseAdListener(String posId, T adListener) {
        this.posId = posId;
        this.adListener = adListener;
    }

    public String getPosId() {
        return posId;
    }

    public T getAdListener() {
        return adListener;
    }

    public String getPlatform() {
        return null;
    }

    public void onAdFailed(int code, String error) {
        if (adListener != null) {
            adListener.onAdFailed(new ADJgError(code, error));
        }
    }
}
