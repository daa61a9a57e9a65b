package cn.jiguang.jgssp.adapter.huiying;

/**
 * The boot-id and install-broadcast switches handed to the SDK at init. Both are on unless a subclass turns them off.
 */
public class HYJGCustomController {

    public boolean enableInstallBroadcast() {
        return true;
    }

    public boolean enableBootId() {
        return true;
    }
}
