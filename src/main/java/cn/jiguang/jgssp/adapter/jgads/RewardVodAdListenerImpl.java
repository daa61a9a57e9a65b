/*
 * Passes the SDK's rewarded video events on to RewardVodAdLoader, one loader call per callback.
 * When an ad arrives, it is stored on the loader before success is reported with its bid price.
 * Rewards go out as a map of arguments, and video errors go out with a fixed code.
 */
package cn.jiguang.jgssp.adapter.jgads;

import com.dalnerio.ad.bean.RewardAdInfo;
import com.dalnerio.ad.error.DalneRioError;
import com.dalnerio.ad.listener.RewardAdListener;

import java.util.HashMap;

class RewardVodAdListenerImpl implements RewardAdListener {

    public final RewardVodAdLoader loader;

    public RewardVodAdListenerImpl(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClick(RewardAdInfo rewardInfo) {
        loader.callClick();
    }

    @Override
    public void onAdClose(RewardAdInfo rewardInfo) {
        loader.callClose();
    }

    @Override
    public void onAdExpose(RewardAdInfo rewardInfo) {
        loader.callExpose();
    }

    @Override
    public void onAdFailed(DalneRioError dalneRioError) {
        // A null error is dropped without notifying the loader.
        if (dalneRioError != null) {
            loader.callFailed(dalneRioError.getCode(), dalneRioError.getError());
        }
    }

    @Override
    public void onAdReceive(RewardAdInfo rewardInfo) {
        // The ad is stored first so that it is available once success is reported; a null ad would
        // throw at getBidPrice.
        loader.adInfo = rewardInfo;
        loader.callSuccess(rewardInfo.getBidPrice());
    }

    @Override
    public void onAdReward(RewardAdInfo rewardInfo) {
        // The reward is always reported; the map is empty when rewardInfo is null, otherwise it
        // holds the SDK transaction id under "transId".
        HashMap<String, Object> rewardArgs = new HashMap<>();
        if (rewardInfo != null) {
            rewardArgs.put("transId", rewardInfo.getTransId());
        }
        loader.callReward(rewardArgs);
    }

    @Override
    public void onVideoCompleted(RewardAdInfo rewardInfo) {
        loader.callVideoComplete();
    }

    @Override
    public void onVideoError(RewardAdInfo rewardInfo, String s) {
        // The SDK gives only a message here, so -1 serves as the error code.
        loader.callVideoError(-1, s);
    }

    /**
     * Skips are not forwarded to the loader.
     */
    @Override
    public void onVideoSkip(RewardAdInfo rewardInfo) {

    }
}
