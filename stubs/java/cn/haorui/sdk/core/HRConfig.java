package cn.haorui.sdk.core;

/** Stand-in for the Huiying (haorui) ad SDK's init config (ad services are not rebuilt). */
public class HRConfig {
    private HRConfig() {
    }

    public static class Builder {
        // The stand-in reads none of these settings.
        public Builder appId(String appId) {
            return this;
        }

        public Builder enableDebug(boolean debug) {
            return this;
        }

        public Builder enableBootId(boolean enable) {
            return this;
        }

        public Builder enableInstallBroadcast(boolean enable) {
            return this;
        }

        public Builder downloadConfirm(int type) {
            return this;
        }

        public Builder customController(CustomController controller) {
            return this;
        }

        public Builder setWxAppid(String wxAppId) {
            return this;
        }

        public HRConfig build() {
            return new HRConfig();
        }
    }

    /** The app's privacy switches and device ids, asked for by the SDK. */
    public abstract static class CustomController {
        public boolean enablePersonalRecommend() {
            return true;
        }

        public String getAndroidId() {
            return null;
        }

        public String getOaid() {
            return null;
        }

        public boolean canUseMacAddress() {
            return true;
        }

        public boolean isCanUseLocation() {
            return true;
        }

        public boolean isCanUseAndroidId() {
            return true;
        }

        public boolean isCanUseImsi() {
            return true;
        }
    }
}
