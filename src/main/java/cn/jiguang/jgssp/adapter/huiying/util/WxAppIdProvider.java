package cn.jiguang.jgssp.adapter.huiying.util;

/**
 * The WeChat app id for ads that open a mini program. The app registers none with the ad platforms.
 */
public class WxAppIdProvider {

    public static String getWxAppId() {
        return null;
    }
}
