package cn.haorui.sdk.core.ad.splash;

import android.view.ViewGroup;

import cn.haorui.sdk.core.loader.IAd;

/** Stand-in for the Huiying (haorui) ad SDK's splash ad (ad services are not rebuilt). */
public interface ISplashAd extends IAd {
    void showAd(ViewGroup container);
}
