package cn.jiguang.jgssp.adapter.jgads.bidding;

import com.dalnerio.ad.bean.NativeExpressAdInfo;

import java.util.ArrayList;

/**
 * Tells the SDK how its ad fared in client bidding.
 */
public class BiddingReporter {

    /**
     * A winning ad pays its own bid.
     */
    public static void reportSuccess(NativeExpressAdInfo adInfo) {
        adInfo.sendWinNotice(adInfo.getBidPrice());
    }

    public static void reportFailureAndFinal(NativeExpressAdInfo adInfo, int winPrice, ArrayList<Double> otherPrices) {
        adInfo.sendLossNotice(winPrice);
    }
}
