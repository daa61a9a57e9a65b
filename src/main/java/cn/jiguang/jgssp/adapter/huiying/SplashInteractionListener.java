package cn.jiguang.jgssp.adapter.huiying;

import cn.haorui.sdk.core.loader.InteractionListener;

/**
 * Attached at show time. It forwards clicks to the splash loader.
 */
class SplashInteractionListener implements InteractionListener {

    public final SplashAdLoader loader;

    public SplashInteractionListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked() {
        loader.callClick();
    }
}
