package cn.jiguang.jgssp.internal.util;

import android.util.Log;

/** Stand-in for the JiGuang ad SDK's internal log (ad services are not rebuilt). */
public class AboutAppScreenUpdater {
    public static void log(String message) {
        Log.d("ADJgSdk", message);
    }
}
