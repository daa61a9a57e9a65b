package cn.jiguang.jgssp.util;

import android.content.res.Resources;

/** Stand-in for the JiGuang ad SDK's display util (ad services are not rebuilt). */
public class ADJgDisplayUtil {
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
