package cn.jiguang.jgssp.bid;

/** Stand-in for the JiGuang ad SDK's client-bidding callback (ad services are not rebuilt). */
public interface ADSuyiBidAdapterCallback {
    void onSuccess(ADSuyiBidResponsed response);

    void onFailed(String posId, String platform, String error);
}
