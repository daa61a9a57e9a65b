package cn.jiguang.jgssp.adapter.jgads.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import cn.jiguang.jgssp.ad.widget.ADSSPAutoCloseView;

public class ExposureHelper {

    /**
     * Shows a countdown of the given seconds in the top end corner of the activity and starts it.
     */
    public static void bindAutoClose(Activity activity, int countDownTime, ADSSPAutoCloseView.AutoCloseListener listener) {
        if (activity == null) {
            return;
        }
        ADSSPAutoCloseView view = new ADSSPAutoCloseView(activity, countDownTime);
        view.setAutoCloseListener(listener);
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.start();
    }
}
