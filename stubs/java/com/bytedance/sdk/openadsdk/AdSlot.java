package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle (CSJ/GroMore) ad SDK's request description (ad services are not rebuilt). */
public class AdSlot {
    private AdSlot() {
    }

    public static class Builder {
        // The stand-in reads no setting.
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
