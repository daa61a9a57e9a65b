/*
 * Adapts an express ad, one the SDK renders itself, to the ADNativeExpressInfo base: view lookup,
 * rendering, release, expiry and bidding results are passed straight to the wrapped
 * NativeExpressAdInfo. Video ads get an ExpressVideoListener at construction, so playback events
 * come back through this adapter's video callbacks.
 */
package cn.jiguang.jgssp.adapter.jgads.nativead;

import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.jgssp.ad.adapter.bean.ADNativeExpressInfo;
import cn.jiguang.jgssp.adapter.jgads.bidding.BiddingReporter;

import com.dalnerio.ad.bean.NativeExpressAdInfo;

import java.util.ArrayList;

public class NativeExpressAdapter extends ADNativeExpressInfo<NativeExpressAdInfo> {

    public NativeExpressAdapter(NativeExpressAdInfo adInfo) {
        super(adInfo);
        if (adInfo != null) {
            setIsVideo(adInfo.isVideo());
            // The listener is attached only for video ads; for other ads no playback events are
            // forwarded.
            if (adInfo.isVideo()) {
                adInfo.setVideoListener(new ExpressVideoListener(this));
            }
        }
    }

    @Override
    public View getNativeExpressAdView(ViewGroup viewGroup) {
        if (getAdInfo() != null) {
            return getAdInfo().getNativeExpressAdView();
        }
        return null;
    }

    @Override
    public void render(ViewGroup viewGroup) {
        if (getAdInfo() != null) {
            getAdInfo().render();
        }
    }

    @Override
    public void releaseAdapter() {
        if (getAdInfo() != null) {
            getAdInfo().release();
        }
    }

    @Override
    public boolean hasExpired() {
        if (getAdInfo() != null) {
            return !getAdInfo().isAvailable();
        }
        // A null ad counts as expired.
        return true;
    }

    @Override
    public void adapterBiddingResult(int result, ArrayList<Double> eCPMs) {
        if (getAdInfo() == null) {
            return;
        }
        // Result code 10009 is reported as a win; any other code is reported as a loss together
        // with the eCPM list.
        if (result == 10009) {
            BiddingReporter.reportSuccess(getAdInfo());
        } else {
            BiddingReporter.reportFailureAndFinal(getAdInfo(), result, eCPMs);
        }
    }
}
