package cn.jiguang.jgssp.adapter.jgads;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.Window;

import cn.jiguang.jgssp.ad.adapter.loader.ADInterstitialLoader;
import cn.jiguang.jgssp.ad.widget.ADSSPAutoCloseView;

import com.dalnerio.ad.bean.InterstitialAdInfo;

/**
 * Interstitial adapter. Its adInfo, the SDK's interstitial, hides the base loader's field. With autoClose on, a
 * countdown of autoCloseConfig seconds is shown over the activity once the ad is exposed.
 */
public class InterstitialAdLoader extends ADInterstitialLoader {

    public InterstitialAdInfo adInfo;
    public boolean autoClose;
    public int autoCloseConfig;
    public Activity activity;

    /**
     * Takes the countdown off the activity; detaching it stops its timer.
     */
    public void releaseAutoClose() {
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) instanceof ADSSPAutoCloseView) {
                content.removeViewAt(i);
            }
        }
    }
}
