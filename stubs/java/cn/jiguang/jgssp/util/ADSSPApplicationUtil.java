package cn.jiguang.jgssp.util;

import android.app.Application;

/** Stand-in for the JiGuang ad SDK's application util (ad services are not rebuilt): finds the running Application. */
public class ADSSPApplicationUtil {
    public static Application getApplicationByReflect() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
