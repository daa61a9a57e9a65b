// Stand-in for the ByteDance SDK's internal logger that app.util.AppUtils calls: ji logs a throwable.
package com.bytedance.sdk.component.utils;

import android.util.Log;

public final class j {
    private j() {}

    public static void ji(Throwable t) {
        Log.w("AppUtils", t);
    }
}
