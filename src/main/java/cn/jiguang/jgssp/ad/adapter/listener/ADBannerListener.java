/*
 * Forwards a received banner to the app's banner listener, or does nothing when no listener was
 * given.
 */
package cn.jiguang.jgssp.ad.adapter.listener;

import cn.jiguang.jgssp.ad.adapter.bean.ADBannerInfo;
import cn.jiguang.jgssp.ad.listener.ADJgBannerAdListener;

public class ADBannerListener extends ADBaseListener<ADJgBannerAdListener> {

    public ADBannerListener(String posId, String platform, ADJgBannerAdListener l) {
        super(posId, platform, l);
    }

    public void onAdReceive(ADBannerInfo info) {
        if (getAdListener() != null) {
            getAdListener().onAdReceive(info);
        }
    }
}
