package cn.haorui.sdk.core;

import android.content.Context;

/** Stand-in for the Huiying (haorui) ad SDK's entry point (ad services are not rebuilt): init succeeds and keeps nothing. */
public class AdSdk {
    public static void init(Context context, HRConfig config) {
    }
}
