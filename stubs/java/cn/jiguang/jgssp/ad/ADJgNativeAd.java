package cn.jiguang.jgssp.ad;

import android.app.Activity;

import cn.jiguang.jgssp.ad.listener.ADJgNativeAdListener;

/** Stand-in for the JiGuang ad SDK's native (feed) ad request (ad services are not rebuilt). */
public class ADJgNativeAd extends ADSuyiAd {

    private ADJgNativeAdListener listener;

    public ADJgNativeAd(Activity activity) {
        super(activity);
    }

    public void setListener(ADJgNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String posId, int count) {
        request(posId, count, "NativeAdLoader", ADJgNativeAdListener.class, listener);
    }
}
