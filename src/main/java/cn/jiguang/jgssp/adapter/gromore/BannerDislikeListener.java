/*
 * Forwards the outcome of a banner ad's dislike dialog to its BannerAdLoader. Choosing a reason
 * and cancelling both close the ad, and the dialog being shown reports nothing.
 */
package cn.jiguang.jgssp.adapter.gromore;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class BannerDislikeListener implements TTAdDislike.DislikeInteractionCallback {

    public final BannerAdLoader adLoader;

    public BannerDislikeListener(BannerAdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSelected(int i, String s, boolean b) {
        adLoader.callClose();
    }

    @Override
    public void onCancel() {
        adLoader.callClose();
    }
}
