/*
 * Passes rewarded-video clicks from the SDK to the RewardVodAdLoader's callClick.
 */
package cn.jiguang.jgssp.adapter.huiying;

import cn.haorui.sdk.core.loader.InteractionListener;

class RewardVodInteractionListener implements InteractionListener {

    public final RewardVodAdLoader loader;

    public RewardVodInteractionListener(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked() {
        loader.callClick();
    }

}
