/*
 * Keeps the interstitial loader's activity field set to the most recently created activity, which
 * the exposure callback reads when binding auto-close. Destroy, pause and resume are ignored, so
 * the field is never cleared.
 */
package cn.jiguang.jgssp.adapter.jgads;

import android.app.Activity;

import cn.jiguang.jgssp.ad.manager.LifecycleManager;

class InterstitialLifecycleListener implements LifecycleManager.LifecycleListener {

    public final InterstitialAdLoader loader;

    public InterstitialLifecycleListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onCreated(Activity activity) {
        loader.activity = activity;
    }

    @Override
    public void onDestroyed(Activity activity) {

    }

    @Override
    public void onPaused(Activity activity) {

    }

    @Override
    public void onResumed(Activity activity) {

    }
}
