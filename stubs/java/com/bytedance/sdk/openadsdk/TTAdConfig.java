package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle (CSJ/GroMore) ad SDK's init config (ad services are not rebuilt). */
public class TTAdConfig {
    private TTAdConfig() {
    }

    public static class Builder {
        // The stand-in reads no setting.
        public Builder appId(String appId) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
