/*
 * Loads an interstitial through the SDK loader, shows it with an InteractionListener that reports
 * clicks, and passes the bidding outcome back through BiddingReporter. InterstitialAdListenerImpl
 * sets the ad field once the interstitial is ready.
 */
package cn.jiguang.jgssp.adapter.huiying;

import android.app.Activity;
import android.content.Context;

import cn.haorui.sdk.core.ad.interstitial.InterstitialAd;
import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.loader.ADInterstitialLoader;
import cn.jiguang.jgssp.adapter.huiying.bidding.BiddingReporter;

import java.util.ArrayList;

public class InterstitialAdLoader extends ADInterstitialLoader {

    public InterstitialAd ad;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData adExtraData) {
        // The SDK interstitial loader is built with an Activity, so any other context fails at
        // once with code -1.
        if (!(context instanceof Activity)) {
            callFailed(-1, "当前传入的context非activity");
            return;
        }
        cn.haorui.sdk.core.ad.interstitial.InterstitialAdLoader loader = new cn.haorui.sdk.core.ad.interstitial.InterstitialAdLoader((Activity) context, posId, new InterstitialAdListenerImpl(this));
        loader.loadAd();
    }

    @Override
    public void adapterShow(Context activity) {
        // Before the ad is ready, show does nothing.
        if (ad != null) {
            ad.setInteractionListener(new InterstitialInteractionListener(this));
            ad.showAd();
        }
    }

    @Override
    public void adapterRelease() {

    }

    @Override
    public boolean hasExpired() {
        // With no ad loaded yet, the interstitial counts as expired.
        return ad != null ? !ad.isAdValid() : true;
    }

    @Override
    public void adapterBiddingResult(int result, ArrayList<Double> prices) {
        // Without a loaded ad there is nothing to report against, so the result is dropped.
        if (ad == null) {
            return;
        }
        // Result code 10009 is reported as a win with the prices, and every other code as a loss
        // with that code passed along.
        if (result == 10009) {
            BiddingReporter.reportWin(ad, prices);
        } else {
            BiddingReporter.reportLoss(ad, result, prices);
        }
    }

}
