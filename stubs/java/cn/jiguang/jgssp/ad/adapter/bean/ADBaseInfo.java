package cn.jiguang.jgssp.ad.adapter.bean;

import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterParams;
import cn.jiguang.jgssp.ad.data.ADJgAdInfo;

/** Stand-in for the JiGuang ad SDK's adapter-side loaded-ad object (ad services are not rebuilt). */
public class ADBaseInfo implements ADJgAdInfo {
    private final String posId;
    private double bidECPMYuan;

    public ADBaseInfo(ADSuyiAdapterParams params) {
        posId = params.getPlatformPosId().getPlatformPosId();
    }

    @Override
    public String getPosId() {
        return posId;
    }

    public void setBidECPMYuan(double bidECPMYuan) {
        this.bidECPMYuan = bidECPMYuan;
    }
}
