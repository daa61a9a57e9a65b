package cn.jiguang.jgssp.bid.manager;

import cn.jiguang.jgssp.ad.data.ADSuyiPlatformPosId;
import cn.jiguang.jgssp.bid.ADSuyiBidAdapterCallback;
import cn.jiguang.jgssp.bid.ADSuyiBidParams;

/** Stand-in for the JiGuang ad SDK's contract for a client-bidding adapter (ad services are not rebuilt). */
public interface ADSuyiBidManager {
    void init(ADSuyiPlatformPosId platformPosId, String ad, ADSuyiBidParams params);

    void bid(ADSuyiBidAdapterCallback callback);

    boolean checkAdapterBid();
}
