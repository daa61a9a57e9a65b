package cn.jiguang.jgssp.ad.data;

import cn.jiguang.jgssp.ad.entity.ADJgAdSize;

/**
 * Stand-in for the JiGuang ad SDK's platform placement (ad services are not rebuilt). The backend that maps an app
 * placement to each platform's own is not rebuilt: the platform placement is the app's, with no configured size,
 * type, content size or orientation.
 */
public class ADSuyiPlatformPosId {
    private final String platformPosId;

    public ADSuyiPlatformPosId(String platformPosId) {
        this.platformPosId = platformPosId;
    }

    public String getPlatformPosId() {
        return platformPosId;
    }

    public ADJgAdSize getAdSize() {
        return null;
    }

    public int getAdType() {
        return 0;
    }

    public int getContentSize() {
        return 0;
    }

    public int getScreenOrientation() {
        return 0;
    }
}
