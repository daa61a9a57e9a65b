/*
 * Passes a received interstitial on to the app's interstitial listener, and skips the call when
 * that listener is null.
 */
package cn.jiguang.jgssp.ad.adapter.listener;

import cn.jiguang.jgssp.ad.adapter.bean.ADInterstitialInfo;
import cn.jiguang.jgssp.ad.listener.ADJgInterstitialAdListener;

public class ADInterstitialListener extends ADBaseListener<ADJgInterstitialAdListener> {

    public ADInterstitialListener(String posId, String platform, ADJgInterstitialAdListener l) {
        super(posId, platform, l);
    }

    public void onAdReceive(ADInterstitialInfo info) {
        if (getAdListener() != null) {
            getAdListener().onAdReceive(info);
        }
    }
}
