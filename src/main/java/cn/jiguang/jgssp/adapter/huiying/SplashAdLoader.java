package cn.jiguang.jgssp.adapter.huiying;

import android.content.Context;
import android.view.ViewGroup;

import cn.haorui.sdk.core.ad.splash.ISplashAd;
import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.loader.ADSplashLoader;
import cn.jiguang.jgssp.adapter.huiying.bidding.BiddingReporter;

import java.util.ArrayList;

/**
 * Loads a splash ad through the SDK splash loader at the size from the extra data, then shows it
 * in a container. SplashAdListenerImpl fills splashAd and reportedTicks, and the bidding outcome
 * goes back through BiddingReporter.
 */
public class SplashAdLoader extends ADSplashLoader {

    /**
     * The listener sets this once the splash is ready; it is null until then.
     */
    public ISplashAd splashAd;
    /**
     * Holds the most recent SDK splash loader; each load replaces it.
     */
    public cn.haorui.sdk.core.ad.splash.SplashAdLoader splashLoader;
    /**
     * Holds the rounded tick values already passed to callTick. The listener creates it on the
     * first tick and reads it to skip repeats.
     */
    public ArrayList reportedTicks;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        splashLoader = new cn.haorui.sdk.core.ad.splash.SplashAdLoader(context, posId, new SplashAdListenerImpl(this), 5000);
        splashLoader.setAdSize(extraData.getAdWidth(), extraData.getAdHeight());
        splashLoader.loadAdOnly();
    }

    @Override
    public void adapterShow(ViewGroup viewGroup) {
        // Showing needs both a container and a ready ad; otherwise nothing happens.
        if (viewGroup != null && splashAd != null) {
            splashAd.setInteractionListener(new SplashInteractionListener(this));
            splashAd.showAd(viewGroup);
        }
    }

    @Override
    public boolean hasExpired() {
        // With no ad loaded yet, the splash counts as expired.
        return splashAd != null ? !splashAd.isAdValid() : true;
    }

    @Override
    public void adapterBiddingResult(int result, ArrayList<Double> prices) {
        // Without a loaded ad there is nothing to report against, so the result is dropped.
        if (splashAd == null) {
            return;
        }
        // Result code 10009 is reported as a win with the prices, and every other code as a loss
        // with that code passed along.
        if (result == 10009) {
            BiddingReporter.reportWin(splashAd, prices);
        } else {
            BiddingReporter.reportLoss(splashAd, result, prices);
        }
    }

}
