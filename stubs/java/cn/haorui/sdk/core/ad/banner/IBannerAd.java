package cn.haorui.sdk.core.ad.banner;

import android.view.ViewGroup;

import cn.haorui.sdk.core.loader.IAd;

/** Stand-in for the Huiying (haorui) ad SDK's banner ad (ad services are not rebuilt). */
public interface IBannerAd extends IAd {
    void showAd(ViewGroup container);
}
