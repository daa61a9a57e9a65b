/*
 * When the auto-close view reports a close or a skip, this listener ends the interstitial through
 * its loader. Both paths first release the auto-close view and then report a close, so a skip
 * behaves exactly like a close.
 */
package cn.jiguang.jgssp.adapter.jgads;

import cn.jiguang.jgssp.ad.widget.ADSSPAutoCloseView;

class InterstitialAutoCloseListener implements ADSSPAutoCloseView.AutoCloseListener {

    public final InterstitialAdLoader loader;

    public InterstitialAutoCloseListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClose() {
       loader.releaseAutoClose();
       loader.callClose();
    }

    @Override
    public void onSkip() {
        loader.releaseAutoClose();
        loader.callClose();
    }
}
