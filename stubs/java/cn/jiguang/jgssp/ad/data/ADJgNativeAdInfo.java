package cn.jiguang.jgssp.ad.data;

/** Stand-in for the JiGuang ad SDK's native ad (ad services are not rebuilt). */
public interface ADJgNativeAdInfo extends ADJgAdInfo {
    boolean isNativeExpress();

    double getECPM();

    void release();

    boolean isReleased();
}
