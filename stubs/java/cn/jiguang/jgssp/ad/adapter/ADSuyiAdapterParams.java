package cn.jiguang.jgssp.ad.adapter;

import cn.jiguang.jgssp.ad.data.ADSuyiPlatformPosId;

/** Stand-in for the JiGuang ad SDK's per-platform request parameters (ad services are not rebuilt). */
public class ADSuyiAdapterParams {
    private final Platform platform;
    private final ADSuyiPlatformPosId platformPosId;
    private final int count;

    public ADSuyiAdapterParams(String platform, String posId, int count) {
        this.platform = new Platform(platform);
        this.platformPosId = new ADSuyiPlatformPosId(posId);
        this.count = count;
    }

    public Platform getPlatform() {
        return platform;
    }

    public ADSuyiPlatformPosId getPlatformPosId() {
        return platformPosId;
    }

    public int getCount() {
        return count;
    }

    public static class Platform {
        private final String platform;

        Platform(String platform) {
            this.platform = platform;
        }

        public String getPlatform() {
            return platform;
        }
    }
}
