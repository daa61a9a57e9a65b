package cn.jiguang.jgssp.util;

import android.util.Log;

/** Stand-in for the JiGuang ad SDK's log util (ad services are not rebuilt). */
public class ADJgLogUtil {
    public static void d(String message) {
        Log.d("ADJgSdk", message);
    }
}
