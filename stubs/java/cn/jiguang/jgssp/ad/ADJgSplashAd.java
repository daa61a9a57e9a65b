package cn.jiguang.jgssp.ad;

import android.app.Activity;
import android.view.ViewGroup;

import cn.jiguang.jgssp.ad.listener.ADJgSplashAdListener;

/** Stand-in for the JiGuang ad SDK's splash ad (ad services are not rebuilt): a loaded ad shows in the container. */
public class ADJgSplashAd extends ADSuyiAd {

    private final ViewGroup container;
    private ADJgSplashAdListener listener;

    public ADJgSplashAd(Activity activity, ViewGroup container) {
        super(activity);
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    /** The stand-in lays nothing out, so the immersive switch changes nothing. */
    public void setImmersive(boolean immersive) {
    }

    public void setListener(ADJgSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String posId) {
        request(posId, 1, "SplashAdLoader", ADJgSplashAdListener.class, listener);
    }
}
