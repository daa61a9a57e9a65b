/*
 * Passes banner clicks from the SDK to the BannerAdLoader's callClick; one is attached each time
 * the banner is shown.
 */
package cn.jiguang.jgssp.adapter.huiying;

import cn.haorui.sdk.core.loader.InteractionListener;

class BannerInteractionListener implements InteractionListener {

    public final BannerAdLoader loader;

    public BannerInteractionListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked() {
        loader.callClick();
    }
}
