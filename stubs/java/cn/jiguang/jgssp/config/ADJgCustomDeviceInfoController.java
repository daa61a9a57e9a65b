package cn.jiguang.jgssp.config;

/**
 * Stand-in for the JiGuang ad SDK's custom device-info controller (ad services are not rebuilt): the app supplies the
 * device ids the SDK may not read itself. Null means none.
 */
public abstract class ADJgCustomDeviceInfoController {
    public String getAndroidId() {
        return null;
    }

    public String getOaid() {
        return null;
    }
}
