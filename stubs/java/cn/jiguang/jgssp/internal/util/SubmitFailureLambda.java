package cn.jiguang.jgssp.internal.util;

import android.app.Activity;

/** Stand-in for the JiGuang ad SDK's screen util (ad services are not rebuilt). */
public class SubmitFailureLambda {
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
