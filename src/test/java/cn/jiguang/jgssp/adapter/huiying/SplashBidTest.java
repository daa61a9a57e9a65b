/*
 * Tests the splash loader's bidding path for one platform. biddingLoader builds a loader with
 * fixed adapter params and a bid callback that records failures and bid responses in this test's
 * lists. splashAd builds an ISplashAd whose data returns a given ecpm string and whose win and
 * loss notices are recorded. The tests pass a ready ad through the listener, then check the bid
 * price and what the notices deliver.
 */
package cn.jiguang.jgssp.adapter.huiying;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.haorui.sdk.core.ad.splash.ISplashAd;
import cn.haorui.sdk.core.loader.AdData;
import cn.haorui.sdk.core.loader.InteractionListener;
import cn.jiguang.jgssp.ad.ADJgSplashAd;
import cn.jiguang.jgssp.ad.ADSuyiAd;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterParams;
import cn.jiguang.jgssp.ad.listener.ADJgAdListener;
import cn.jiguang.jgssp.bid.ADSuyiBidAdapterCallback;
import cn.jiguang.jgssp.bid.ADSuyiBidParams;
import cn.jiguang.jgssp.bid.ADSuyiBidResponsed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashBidTest {

    /**
     * Filled by the bid callback and the built ad; JUnit creates a new instance for each test, so
     * each test starts with empty lists.
     */
    private final List<String> failures = new ArrayList<>();
    private final List<ADSuyiBidResponsed> bids = new ArrayList<>();
    private final List<String> notices = new ArrayList<>();

    @Test
    public void bidPriceIsTheEcpmInYuanAndTheResultReachesTheSdk() {
        SplashAdLoader loader = biddingLoader();
        // the platform had no fill for the bid request
        assertEquals(Arrays.asList("pos-1/huiying: code: -1, error: 无广告填充"), failures);

        // An ecpm of "250" becomes a bid of 2.5.
        new SplashAdListenerImpl(loader).onAdReady(splashAd("250"));
        assertEquals(1, bids.size());
        assertEquals(2.5, bids.get(0).getCPM(), 0);
        assertEquals("huiying", bids.get(0).getPlatform());

        // With prices 1.2 and 1.5 the ad receives 150.
        bids.get(0).getNotice().sendWinNotice(new ArrayList<>(Arrays.asList(1.2, 1.5)));
        // The loss notice arrives as the given 300.
        bids.get(0).getNotice().sendLossNotice(300, new ArrayList<>(Arrays.asList(3.0)));
        assertEquals(Arrays.asList("win 150", "loss 300"), notices);
    }

    @Test
    public void aPriceSetBeforeASuccessWithoutPriceIsTheBid() {
        SplashAdLoader loader = biddingLoader();
        loader.setEcpmYuan(4.0);
        new SplashAdListenerImpl(loader).onAdReady(splashAd("4.0")); // not a whole number: no price
        // The bid is the loader's 4.0 as set.
        assertEquals(4.0, bids.get(0).getCPM(), 0);
    }

    private SplashAdLoader biddingLoader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ADJgSplashAd ad = new ADJgSplashAd(activity, new FrameLayout(activity));
        // Platform huiying at position pos-1; the failure text and the bid's platform both come
        // from these params.
        final ADSuyiAdapterParams params = new ADSuyiAdapterParams("huiying", "pos-1", 1);
        SplashAdLoader loader = new SplashAdLoader();
        // getListener returns null, so results are observed only through the bid callback.
        loader.init(params.getPlatformPosId(), "", new ADSuyiBidParams() {
            public ADSuyiAd getSuyiAd() {
                return ad;
            }

            public ADSuyiAdapterParams getAdapterParams() {
                return params;
            }

            public ADJgAdListener getListener() {
                return null;
            }
        });
        // bid starts the request; the no-fill arrives through onFailed before bid returns, which
        // the first assertion of the first test relies on.
        loader.bid(new ADSuyiBidAdapterCallback() {
            public void onSuccess(ADSuyiBidResponsed response) {
                bids.add(response);
            }

            public void onFailed(String posId, String platform, String error) {
                failures.add(posId + "/" + platform + ": " + error);
            }
        });
        return loader;
    }

    private ISplashAd splashAd(final String ecpm) {
        return new ISplashAd() {
            public void showAd(ViewGroup container) {
            }

            public AdData getData() {
                // AdData is given as a lambda, so it has one method, which here returns the ecpm
                // string.
                return () -> ecpm;
            }

            public void setInteractionListener(InteractionListener listener) {
            }

            // Reports the ad as valid.
            public boolean isAdValid() {
                return true;
            }

            public void sendWinNotice(int secondPrice) {
                notices.add("win " + secondPrice);
            }

            public void sendLossNotice(int winPrice) {
                notices.add("loss " + winPrice);
            }
        };
    }
}
