package cn.jiguang.jgssp.bid;

import java.util.ArrayList;

/** Stand-in for the JiGuang ad SDK's client-bidding result notice (ad services are not rebuilt). */
public interface ADSuyiBidNotice {
    void sendLossNotice(int winCPM, ArrayList<Double> otherBidCPMs);

    void sendWinNotice(ArrayList<Double> otherBidCPMs);
}
