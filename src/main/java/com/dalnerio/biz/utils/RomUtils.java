/*
 * Reads Android system properties through reflection and guesses the device maker from Build
 * fields and a few maker-specific properties. The four maker checks match case-insensitively, and
 * two of them also accept a non-empty property value as proof.
 */
package com.dalnerio.biz.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class RomUtils {

    public static String getSystemProperty(String propName, String defaultValue) {
        String value = null;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", new Class<?>[]{String.class,
                    String.class});
            // SystemProperties.get is static, so the class object passed as receiver is ignored.
            value = (String) get.invoke(clazz, new Object[]{propName, defaultValue});
        } catch (Exception ignored) {
        }
        // A failed lookup or a null result gives an empty string, not defaultValue.
        return null == value ? "" : value;
    }

    public static boolean isOppo() {
        // Any one match is enough: the manufacturer, either of two brands, or a non-empty ROM
        // version property.
        return Build.MANUFACTURER.equalsIgnoreCase("OPPO") || Build.BRAND.equalsIgnoreCase("OPPO") || Build.BRAND.equalsIgnoreCase("REALME") || !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom", ""));
    }

    public static boolean isVivo() {
        return Build.MANUFACTURER.equalsIgnoreCase("VIVO") || Build.BRAND.equalsIgnoreCase("VIVO") || !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version", ""));
    }

    public static boolean isXiaomi() {
        return Build.MANUFACTURER.equalsIgnoreCase("XIAOMI") || Build.BRAND.equalsIgnoreCase("XIAOMI") || Build.BRAND.equalsIgnoreCase("REDMI");
    }


    public static boolean isHuawei() {
        return Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("HONOR");
    }

}
