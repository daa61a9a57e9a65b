package cn.haorui.sdk.core.ad.reward;

import cn.haorui.sdk.core.loader.IAd;

/** Stand-in for the Huiying (haorui) ad SDK's reward video (ad services are not rebuilt). */
public interface RewardVideoAd extends IAd {
    void showAd();
}
