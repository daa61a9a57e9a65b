/*
 * Reports a successful bid back to the bid manager, reading the platform name, position id and
 * price live from the loader, and routes the manager's later win or loss notice to the loader's
 * adapterBiddingResult.
 */
package cn.jiguang.jgssp.ad.adapter.loader;

import cn.jiguang.jgssp.internal.util.AboutAppScreenUpdater;
import cn.jiguang.jgssp.bid.ADSuyiBidNotice;
import cn.jiguang.jgssp.bid.ADSuyiBidResponsed;

import java.util.ArrayList;

class ADBaseLoader$1 implements ADSuyiBidResponsed {
    public final ADBaseLoader loader;

    public ADBaseLoader$1(ADBaseLoader loader) {
        this.loader = loader;
    }

    public String getToken() {
        return "";
    }

    public String getPlatform() {
        return this.loader.getPosName();
    }

    public String getPlatformPosId() {
        return this.loader.getPosId();
    }

    public double getCPM() {
        // Read at call time; callSuccess stores the converted price on the loader before creating
        // this object.
        return loader.ecpm;
    }

    public ADSuyiBidNotice getNotice() {
        return new ADSuyiBidNotice() {
            public void sendLossNotice(int winCPM, ArrayList<Double> otherBidCPMs) {
                AboutAppScreenUpdater.log("" + loader.getPosName() + "" + loader.getPosId() + "" + loader.getPosId() + "" + winCPM + "" + otherBidCPMs.toString());
                // On a loss the winning price is forwarded unchanged, after logging it together
                // with the platform and position.
                loader.adapterBiddingResult(winCPM, otherBidCPMs);
            }

            public void sendWinNotice(ArrayList<Double> otherBidCPMs) {
                // 竞价胜出的结果码
                loader.adapterBiddingResult(10009, otherBidCPMs);
            }
        };
    }
}
