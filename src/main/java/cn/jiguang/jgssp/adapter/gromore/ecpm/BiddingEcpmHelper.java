/*
 * Reads an integer eCPM for a loaded ad by scanning it with EcpmScanner for the given slot id.
 */
package cn.jiguang.jgssp.adapter.gromore.ecpm;

import android.util.Pair;

import cn.jiguang.jgssp.util.ADJgLogUtil;

import com.bytedance.sdk.openadsdk.TTClientBidding;

public class BiddingEcpmHelper {

    /**
     * Returns 0 for a null ad or when the scan throws. Otherwise it returns the scanned value
     * truncated toward zero, so 12.9 gives 12.
     */
    public static int getEcpm(TTClientBidding advertiserInfo, String slotInfo) {
        int ecpm = 0;
        if (advertiserInfo != null) {
            try {
                Pair<Double, String> ecpmObject = EcpmScanner.findEcpmPair(advertiserInfo, slotInfo);
                ecpm = ecpmObject.first.intValue();
            } catch (Throwable e) {
            }
            ADJgLogUtil.d("=================Robin Ecpm: " + ecpm);
        }
        ADJgLogUtil.d("ecpm: " + ecpm);
        return ecpm;
    }
}
