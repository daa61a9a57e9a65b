package cn.jiguang.jgssp.ad.adapter.bean;

import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterParams;

import java.util.Map;

/** Stand-in for the JiGuang ad SDK's loaded reward video (ad services are not rebuilt). */
public class ADRewardInfo extends ADBaseInfo {
    /** The platform's reward arguments, once the reward is given. */
    public Map<String, Object> rewardMap;

    public ADRewardInfo(ADSuyiAdapterParams params) {
        super(params);
    }
}
