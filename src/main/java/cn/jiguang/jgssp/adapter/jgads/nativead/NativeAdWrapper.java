/*
 * Holds one native ad from the ad SDK and shows it as a floating image view; each method tolerates
 * a null ad, doing nothing or returning a default value.
 */
package cn.jiguang.jgssp.adapter.jgads.nativead;

import android.view.ViewGroup;

import cn.jiguang.jgssp.adapter.jgads.suspend.SuspendAdView;
import cn.jiguang.jgssp.util.ADJgViewUtil;

import com.dalnerio.ad.bean.NativeAdInfo;

public class NativeAdWrapper {
    public final NativeAdInfo adInfo;

    public NativeAdWrapper(NativeAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public NativeAdInfo getAdInfo() {
        return adInfo;
    }

    public boolean isAvailable() {
        // With no ad to check, the wrapper reports itself available rather than expired.
        return adInfo != null ? adInfo.isAvailable() : true;
    }

    public void release() {
        if (adInfo != null) {
            adInfo.release();
        }
    }

    public void showSuspendView(ViewGroup suspendAdContainer, int width, int height) {
        if (adInfo == null || suspendAdContainer == null) {
            return;
        }
        // Earlier content is cleared so the container holds only this ad; a width or height of
        // zero or less falls back to the view's 80dp default.
        suspendAdContainer.removeAllViews();
        SuspendAdView suspendAdView = new SuspendAdView(suspendAdContainer.getContext(), width, height);
        suspendAdView.loadImage(adInfo.getImageUrl());
        ADJgViewUtil.addAdViewToAdContainer(suspendAdContainer, suspendAdView);
        adInfo.registerCloseView(suspendAdView.getCloseView());
        adInfo.registerView(suspendAdView, suspendAdView);
    }

    public int getBidPrice() {
        return adInfo != null ? adInfo.getBidPrice() : 0;
    }
}
