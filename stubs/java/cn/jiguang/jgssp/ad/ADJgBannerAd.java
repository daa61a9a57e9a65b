package cn.jiguang.jgssp.ad;

import android.app.Activity;

/** Stand-in for the JiGuang ad SDK's banner ad, a type the adapters name (ad services are not rebuilt). */
public class ADJgBannerAd extends ADSuyiAd {
    public ADJgBannerAd(Activity activity) {
        super(activity);
    }
}
