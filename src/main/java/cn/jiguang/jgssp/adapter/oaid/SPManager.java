/*
 * Thin SharedPreferences helper for the identifier values, using the context held by OAIDManager,
 * so OAIDManager.init must have run before any read or write.
 */
package cn.jiguang.jgssp.adapter.oaid;

import android.content.SharedPreferences;

public class SPManager {

    public static SharedPreferences getSharedPreferences(String spName) {
        SharedPreferences sharedPreferences;
        // A null name opens the base preference file; otherwise the name is appended after a dot,
        // so "oaid" opens "cn.jiguang.jgssp.oaid". Mode 0 keeps the file private to the app.
        if (spName == null) {
            sharedPreferences = OAIDManager.getInstance().getContext().getSharedPreferences("cn.jiguang.jgssp", 0);
        } else {
            sharedPreferences = OAIDManager.getInstance().getContext().getSharedPreferences("cn.jiguang.jgssp." + spName, 0);
        }

        return sharedPreferences;
    }

    public String getString(String spName, String key) {
        try {
            String value = null;
            SharedPreferences sharedPreferences = getSharedPreferences(spName);
            // Returns null when the key is absent or when opening the file fails.
            value = sharedPreferences.getString(key, (String) null);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void putString(String spName, String key, String value) {

        try {
            // apply updates the in-memory values at once and saves to disk in the background.
            getSharedPreferences(spName).edit().putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static SPManager instance;

    public static SPManager getInstance() {
        if (instance == null) {
            synchronized (SPManager.class) {
                if (instance == null) {
                    instance = new SPManager();
                }
            }
        }
        return instance;
    }
}
