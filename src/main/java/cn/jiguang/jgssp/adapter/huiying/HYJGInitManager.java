/*
 * Holds a process-wide HYJGCustomController whose answers decide whether the boot-id and
 * install-broadcast features are enabled. ADSuyiIniter.init reads both values while building the
 * SDK config, so a controller must be set before init to take effect.
 */
package cn.jiguang.jgssp.adapter.huiying;

public class HYJGInitManager {
    /**
     * Becomes true once setCustomController is called, even with null, and isUse returns it.
     */
    public boolean customControllerSet;
    public HYJGCustomController customController;

    public HYJGInitManager() {
        customController = new HYJGCustomController();
    }

    /**
     * getInstance creates this lazily, checking for null both outside and inside a lock on the
     * class.
     */
    public static HYJGInitManager instance = null;

    public static HYJGInitManager getInstance() {
        if (instance == null) {
            synchronized (HYJGInitManager.class) {
                if (instance == null) {
                    instance = new HYJGInitManager();
                }
            }
        }
        return instance;
    }

    public boolean enableInstallBroadcast() {
        // A null controller, which setCustomController(null) can produce, means the feature is
        // enabled.
        if (customController != null) {
            return customController.enableInstallBroadcast();
        }
        return true;
    }

    public boolean enableBootId() {
        if (customController != null) {
            return customController.enableBootId();
        }
        return true;
    }

    public void setCustomController(HYJGCustomController customController) {
        this.customControllerSet = true;
        this.customController = customController;
    }

    public boolean isUse() {
        return this.customControllerSet;
    }

}
