/*
 * Wraps one feed ad as a native express info item and serves as its own render and dislike
 * listener, so ad events reach the base class callbacks. getNativeExpressAdView registers both
 * listeners and returns the ad's view, render asks the ad to render, and releaseAdapter destroys
 * the ad.
 */
package cn.jiguang.jgssp.adapter.gromore.express;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.jiguang.jgssp.ad.adapter.bean.ADNativeExpressInfo;
import cn.jiguang.jgssp.util.ADJgViewUtil;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public class NativeExpressAdapter extends ADNativeExpressInfo<TTFeedAd> implements MediationExpressRenderListener, TTAdDislike.DislikeInteractionCallback {

    public final Context context;

    public NativeExpressAdapter(TTFeedAd adInfo, Context context) {
        super(adInfo);
        this.context = context;
    }

    @Override
    public View getNativeExpressAdView(@NonNull ViewGroup container) {
        ADJgViewUtil.releaseClickTouchListener(container);
        if (getAdInfo() != null) {
            // The dislike callback needs an Activity, so with any other context no dislike events
            // reach this adapter.
            if (context != null && context instanceof Activity) {
                getAdInfo().setDislikeCallback((Activity) context, this);
            }
            // With no ad info no listeners are set and null is returned instead of a view.
            getAdInfo().setExpressRenderListener(this);
            return getAdInfo().getAdView();
        }
        return null;
    }

    @Override
    public void render(@NonNull ViewGroup container) {
        if (getAdInfo() != null) {
            getAdInfo().render();
        }
    }

    //*****************************监听******************************/

    @Override
    public void onAdClick() {
        callClick();
    }

    @Override
    public void onAdShow() {
        callExpose();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
    }

    @Override
    public void onRenderSuccess(View view, float width, float height, boolean reRender) {
    }

    /**
     * Besides onAdShow from the render listener, the dislike callback's onShow also reports an
     * exposure.
     */
    @Override
    public void onShow() {
        callExpose();
    }

    @Override
    public void onSelected(int i, String s, boolean b) {
        // Picking a dislike reason closes the item, while cancelling the dialog leaves it open.
        callClose();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void releaseAdapter() {
        if (getAdInfo() != null) {
            getAdInfo().destroy();
        }
    }
}
