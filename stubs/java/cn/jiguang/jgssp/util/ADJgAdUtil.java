package cn.jiguang.jgssp.util;

import cn.jiguang.jgssp.ad.ADSuyiAd;
import cn.jiguang.jgssp.ad.data.ADJgNativeAdInfo;

/** Stand-in for the JiGuang ad SDK's ad util (ad services are not rebuilt). */
public class ADJgAdUtil {
    public static boolean isReleased(ADSuyiAd ad) {
        return ad == null || ad.isReleased();
    }

    public static boolean adInfoIsRelease(ADJgNativeAdInfo adInfo) {
        return adInfo == null || adInfo.isReleased();
    }
}
