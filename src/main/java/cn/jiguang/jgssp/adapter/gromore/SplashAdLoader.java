/*
 * Loads a splash ad through TTAdSdk and, once the listener has stored it, shows it in the given
 * container.
 */
package cn.jiguang.jgssp.adapter.gromore;

import android.content.Context;
import android.view.ViewGroup;

import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.loader.ADSplashLoader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Splash adapter. The ad field is filled by SplashLoadListener.onSplashLoadSuccess.
 */
public class SplashAdLoader extends ADSplashLoader {

    public CSJSplashAd splashAd;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setImageAcceptedSize(extraData.getAdWidth(), extraData.getAdHeight())
                .build();
        // The last argument is the load timeout in milliseconds.
        TTAdSdk.getAdManager().createAdNative(context).loadCSJSplashAd(adSlot, new SplashLoadListener(this, posId), 5000);
    }

    @Override
    public void adapterShow(ViewGroup viewGroup) {
        // Nothing is shown without a container or before splashAd is set. The interaction listener
        // is attached before showSplashView, so it receives events from the first display.
        if (viewGroup != null && splashAd != null) {
            splashAd.setSplashAdListener(new SplashInteractionListener(this));
            splashAd.showSplashView(viewGroup);
        }
    }
}
