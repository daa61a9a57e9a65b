/*
 * Forwards reward-video events to the caller's listener, holding back the video-cache event until
 * the ad has been reported as received, so the caller sees receive before cache whichever order
 * the platform reports them in.
 */
package cn.jiguang.jgssp.ad.adapter.listener;

import cn.jiguang.jgssp.ad.adapter.bean.ADRewardInfo;
import cn.jiguang.jgssp.ad.error.ADJgError;
import cn.jiguang.jgssp.ad.listener.ADJgRewardVodAdListener;

public class ADRewardListener extends ADBaseListener<ADJgRewardVodAdListener> {
    public boolean adReceived;
    public boolean videoCacheReady;

    public ADRewardListener(String posId, String platform, ADJgRewardVodAdListener l) {
        super(posId, platform, l);
    }

    @Override
    public void onAdFailed(int code, String error) {
        super.onAdFailed(code, error);
    }

    public void onAdReceive(ADRewardInfo info) {
        if (getAdListener() != null) {
            adReceived = true;
            getAdListener().onAdReceive(info);
            // Replays a cache event that arrived first: onVideoCache set the flag but could not
            // forward it yet.
            if (videoCacheReady) {
                getAdListener().onVideoCache(info);
            }
        }
    }

    public void onReward(ADRewardInfo info) {
        if (getAdListener() != null) {
            getAdListener().onReward(info);
        }
    }

    public void onVideoCache(ADRewardInfo info) {
        // Set even when no listener is present, so a later onAdReceive can still forward it; with
        // one call of each, the cache event is forwarded exactly once in either order.
        videoCacheReady = true;
        if (getAdListener() != null && adReceived) {
            getAdListener().onVideoCache(info);
        }
    }

    public void onVideoComplete(ADRewardInfo info) {
        if (getAdListener() != null) {
            getAdListener().onVideoComplete(info);
        }
    }

    public void onVideoError(ADRewardInfo info, int code, String error) {
        if (getAdListener() != null) {
            getAdListener().onVideoError(info, new ADJgError(code, error));
        }
    }
}
