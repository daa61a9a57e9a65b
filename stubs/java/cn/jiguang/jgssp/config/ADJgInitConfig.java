package cn.jiguang.jgssp.config;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the JiGuang ad SDK's init config (ad services are not rebuilt). The real SDK learns from its backend
 * which platforms serve the app; here the config names them, by default the platforms whose adapters the app ships.
 */
public class ADJgInitConfig {

    private final Builder builder;

    private ADJgInitConfig(Builder builder) {
        this.builder = builder;
    }

    public String getAppId() {
        return builder.appId;
    }

    public boolean isDebug() {
        return builder.debug;
    }

    public boolean isCanUseLocation() {
        return builder.canUseLocation;
    }

    public boolean isCanUsePhoneState() {
        return builder.canUsePhoneState;
    }

    /** The app sets no wifi-state switch, so the default, allowed, holds. */
    public boolean isCanUseWifiState() {
        return true;
    }

    public ADJgCustomDeviceInfoController getCustomDeviceInfoController() {
        return builder.customDeviceInfoController;
    }

    public List<String> getPlatforms() {
        return builder.platforms;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private boolean canUseLocation = true;
        private boolean canUsePhoneState = true;
        private ADJgCustomDeviceInfoController customDeviceInfoController;
        private List<String> platforms = Arrays.asList("huiying", "gromore", "jgads");

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder isCanUseLocation(boolean can) {
            this.canUseLocation = can;
            return this;
        }

        public Builder isCanUsePhoneState(boolean can) {
            this.canUsePhoneState = can;
            return this;
        }

        // The stand-in reads nothing, and loads nothing, under the switches below.
        public Builder agreePrivacyStrategy(boolean agree) {
            return this;
        }

        public Builder isCanReadInstallList(boolean can) {
            return this;
        }

        public Builder isCanUseReadWriteExternal(boolean can) {
            return this;
        }

        public Builder isCanUseSensor(boolean can) {
            return this;
        }

        public Builder filterThirdQuestion(boolean filter) {
            return this;
        }

        public Builder setCustomDeviceInfoController(ADJgCustomDeviceInfoController controller) {
            this.customDeviceInfoController = controller;
            return this;
        }

        /** The ad platforms, by adapter package name, that serve requests, tried in this order. */
        public Builder platforms(String... platforms) {
            this.platforms = Arrays.asList(platforms);
            return this;
        }

        public ADJgInitConfig build() {
            return new ADJgInitConfig(this);
        }
    }
}
