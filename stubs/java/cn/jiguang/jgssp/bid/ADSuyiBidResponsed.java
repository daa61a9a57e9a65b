package cn.jiguang.jgssp.bid;

/** Stand-in for the JiGuang ad SDK's client-bidding bid (ad services are not rebuilt). */
public interface ADSuyiBidResponsed {
    String getToken();

    String getPlatform();

    String getPlatformPosId();

    double getCPM();

    ADSuyiBidNotice getNotice();
}
