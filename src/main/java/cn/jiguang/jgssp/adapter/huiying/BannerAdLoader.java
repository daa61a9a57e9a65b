/*
 * Loads a banner through the SDK's banner loader and shows it in a given ViewGroup.
 * BannerAdListenerImpl fills the ad field once the banner is ready, and show attaches a
 * BannerInteractionListener so that clicks reach callClick.
 */
package cn.jiguang.jgssp.adapter.huiying;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.haorui.sdk.core.ad.banner.IBannerAd;
import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.loader.ADBannerLoader;

public class BannerAdLoader extends ADBannerLoader {

    public IBannerAd ad;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData adExtraData) {
        // The SDK banner loader is built with an Activity, so any other context fails at once with
        // code -1.
        if (!(context instanceof Activity)) {
            callFailed(-1, "当前传入的context非activity");
            return;
        }
        cn.haorui.sdk.core.ad.banner.BannerAdLoader loader = new cn.haorui.sdk.core.ad.banner.BannerAdLoader((Activity) context, posId, new BannerAdListenerImpl(this));
        loader.loadAd();
    }

    @Override
    public void adapterShow(ViewGroup view) {
        // Before the ad is ready, show does nothing.
        if (ad != null) {
            ad.setInteractionListener(new BannerInteractionListener(this));
            ad.showAd(view);
        }
    }

    @Override
    public boolean hasExpired() {
        // With no ad loaded yet, the banner counts as expired.
        return ad != null ? !ad.isAdValid() : true;
    }

}
