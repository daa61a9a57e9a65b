package cn.jiguang.jgssp.ad.adapter.bean;

import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterParams;
import cn.jiguang.jgssp.ad.adapter.loader.ADBannerLoader;

/** Stand-in for the JiGuang ad SDK's loaded banner ad (ad services are not rebuilt). */
public class ADBannerInfo extends ADBaseInfo {
    public ADBannerInfo(ADSuyiAdapterParams params, ADBannerLoader loader) {
        super(params);
    }

    public void release() {
    }
}
