/*
 * Singleton that reads an Android system property by name through reflection on
 * SystemProperties.get(String).
 */
package com.dalnerio.biz.utils.j1;

import java.lang.reflect.Method;

public class SystemProps {


    private SystemProps() {
    }


    public static final SystemProps getInstance() {
        return InstanceHolder.getInstance();
    }


    public static class InstanceHolder {

        /**
         * The holder class is initialized on first access, so the instance is created lazily and
         * safely across threads.
         */
        private static final SystemProps INSTANCE = new SystemProps();

        public static SystemProps getInstance() {
            return INSTANCE;
        }
    }


    public String getProperty(String name) {
        String value = null;
        try {
            Method m = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            // Returns whatever get yields for the name.
            if (null != (value = (String) m.invoke(null, name))) {
                return value;
            }
        } catch (Throwable e) {
            // Any Throwable during lookup or invocation makes the method return null.
            return value;
        }
        return value;
    }
}
