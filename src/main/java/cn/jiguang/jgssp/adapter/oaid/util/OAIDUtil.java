package cn.jiguang.jgssp.adapter.oaid.util;

public class OAIDUtil {
    /**
     * Whether the MSA OAID SDK is packaged with the app.
     */
    public static boolean isImportOAID() {
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
