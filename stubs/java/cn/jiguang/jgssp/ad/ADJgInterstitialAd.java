package cn.jiguang.jgssp.ad;

import android.app.Activity;

/** Stand-in for the JiGuang ad SDK's interstitial ad, a type the adapters name (ad services are not rebuilt). */
public class ADJgInterstitialAd extends ADSuyiAd {
    public ADJgInterstitialAd(Activity activity) {
        super(activity);
    }

    /** Nothing sets sound on, so interstitial videos play muted. */
    public boolean isMute() {
        return true;
    }
}
