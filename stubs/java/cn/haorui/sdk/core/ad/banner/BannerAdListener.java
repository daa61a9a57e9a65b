package cn.haorui.sdk.core.ad.banner;

import cn.haorui.sdk.core.loader.AdListener;

/** Stand-in for the Huiying (haorui) ad SDK's banner listener (ad services are not rebuilt). */
public interface BannerAdListener extends AdListener<IBannerAd> {
}
