/*
 * Copies the reward details out of a reward callback's extra Bundle into plain fields that are
 * read through getters.
 */
package cn.jiguang.jgssp.adapter.gromore.express;

import android.os.Bundle;

public class RewardBundleInfo {

    public String rewardName;
    public int rewardAmount;
    public float rewardPropose;
    public int errorCode;
    public String errorMsg;

    public RewardBundleInfo(Bundle bundle) {
        // With a null bundle every field keeps its default of null or 0. Missing keys also give
        // null or 0, because the Bundle getters return those defaults.
        if (bundle != null) {
            errorCode = bundle.getInt("reward_extra_key_error_code");
            errorMsg = bundle.getString("reward_extra_key_error_msg");
            rewardName = bundle.getString("reward_extra_key_reward_name");
            rewardAmount = bundle.getInt("reward_extra_key_reward_amount");
            rewardPropose = bundle.getFloat("reward_extra_key_reward_propose");
        }
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public float getRewardPropose() {
        return rewardPropose;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
