/*
 * Passes interstitial clicks from the SDK to the InterstitialAdLoader's callClick.
 */
package cn.jiguang.jgssp.adapter.huiying;

import cn.haorui.sdk.core.loader.InteractionListener;

class InterstitialInteractionListener implements InteractionListener {

    public final InterstitialAdLoader loader;

    public InterstitialInteractionListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked() {
        loader.callClick();
    }
}
