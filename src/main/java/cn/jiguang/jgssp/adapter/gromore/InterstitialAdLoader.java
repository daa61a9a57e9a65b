package cn.jiguang.jgssp.adapter.gromore;

import cn.jiguang.jgssp.ad.adapter.loader.ADInterstitialLoader;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Full-screen video interstitial adapter. The ad field is filled by InterstitialVideoLoadListener.
 */
public class InterstitialAdLoader extends ADInterstitialLoader {

    public TTFullScreenVideoAd fullScreenVideoAd;
}
