package cn.jiguang.jgssp.util;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the JiGuang ad SDK's view util (ad services are not rebuilt). */
public class ADJgViewUtil {
    public static void releaseClickTouchListener(ViewGroup container) {
        container.setOnClickListener(null);
        container.setOnTouchListener(null);
    }

    public static void addAdViewToAdContainer(ViewGroup container, View adView) {
        addAdViewToAdContainer(container, adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The container holds only the ad view afterwards. */
    public static void addAdViewToAdContainer(ViewGroup container, View adView, ViewGroup.LayoutParams params) {
        if (container == null || adView == null) {
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView, params);
    }
}
