package cn.jiguang.jgssp.ad.entity;

import java.util.Map;

/** Stand-in for the JiGuang ad SDK's per-request parameters (ad services are not rebuilt). */
public class ADJgExtraParams {
    private final ADJgAdSize adSize;
    private final boolean nativeAdPlayWithMute;

    private ADJgExtraParams(Builder builder) {
        adSize = builder.adSize;
        nativeAdPlayWithMute = builder.nativeAdPlayWithMute;
    }

    public ADJgAdSize getAdSize() {
        return adSize;
    }

    public boolean isNativeAdPlayWithMute() {
        return nativeAdPlayWithMute;
    }

    /** The app passes no extra map. */
    public Map<String, Object> getExtraMap() {
        return null;
    }

    /** The app leaves the shake interaction on. */
    public boolean isAdShakeDisable() {
        return false;
    }

    public static class Builder {
        private ADJgAdSize adSize;
        private boolean nativeAdPlayWithMute;

        public Builder adSize(ADJgAdSize adSize) {
            this.adSize = adSize;
            return this;
        }

        public Builder nativeAdPlayWithMute(boolean mute) {
            this.nativeAdPlayWithMute = mute;
            return this;
        }

        public ADJgExtraParams build() {
            return new ADJgExtraParams(this);
        }
    }
}
