/*
 * Writes debug messages to logcat under one fixed tag.
 */
package cn.jiguang.jgssp.adapter.oaid.util;

import android.util.Log;

public class OAIDLogUtil {
    public static void d(String message) {
        Log.d("ADJgOAID", message);
    }
}
