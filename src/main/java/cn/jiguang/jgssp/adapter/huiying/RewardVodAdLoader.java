/*
 * Loads a rewarded video through the SDK's RewardVideoLoader, shows it with a listener that
 * reports clicks, and passes the bidding outcome back through BiddingReporter.
 * RewardVodAdListenerImpl sets the ad field once the video is ready.
 */
package cn.jiguang.jgssp.adapter.huiying;

import android.content.Context;

import cn.haorui.sdk.core.ad.reward.RewardVideoAd;
import cn.haorui.sdk.core.ad.reward.RewardVideoLoader;
import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.loader.ADRewardLoader;
import cn.jiguang.jgssp.adapter.huiying.bidding.BiddingReporter;

import java.util.ArrayList;

public class RewardVodAdLoader extends ADRewardLoader {

    public RewardVideoAd ad;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData adExtraData) {
        // Unlike the banner and interstitial loaders, this accepts any Context and does no
        // Activity check.
        RewardVideoLoader loader = new RewardVideoLoader(context, posId, new RewardVodAdListenerImpl(this));
        loader.loadAd();
    }

    @Override
    public void adapterShow(Context context) {
        // Before the ad is ready, show does nothing; the context argument is not used.
        if (ad != null) {
            ad.setInteractionListener(new RewardVodInteractionListener(this));
            ad.showAd();
        }
    }

    @Override
    public void adapterRelease() {

    }

    @Override
    public boolean hasExpired() {
        // With no ad loaded yet, the video counts as expired.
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
