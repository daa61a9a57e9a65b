package cn.jiguang.jgssp.adapter.huiying.bidding;

import cn.haorui.sdk.core.loader.IAd;

import java.util.ArrayList;

/**
 * Tells the SDK how its ad fared in client bidding.
 */
public class BiddingReporter {

    /**
     * The price to beat was the highest other bid, given in yuan and reported in fen; 0 when there was none.
     */
    public static void reportWin(IAd ad, ArrayList<Double> otherPrices) {
        double secondPrice = 0;
        if (otherPrices != null) {
            for (Double price : otherPrices) {
                if (price != null && price > secondPrice) {
                    secondPrice = price;
                }
            }
        }
        ad.sendWinNotice((int) Math.round(secondPrice * 100));
    }

    public static void reportLoss(IAd ad, int winPrice, ArrayList<Double> otherPrices) {
        ad.sendLossNotice(winPrice);
    }
}
