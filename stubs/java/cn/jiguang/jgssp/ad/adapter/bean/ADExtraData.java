package cn.jiguang.jgssp.ad.adapter.bean;

import java.util.Map;

/** Stand-in for the JiGuang ad SDK's request data handed to a platform adapter (ad services are not rebuilt). */
public class ADExtraData {
    private int adWidth;
    private int adHeight;
    private int adCount;
    private boolean mute;
    private boolean adShakeDisable;
    private int adType;
    private int contentSize;
    private int screenOrientation;
    private Map<String, Object> extraMap;

    public int getAdWidth() {
        return adWidth;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setAdShakeDisable(boolean adShakeDisable) {
        this.adShakeDisable = adShakeDisable;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setExtraMap(Map<String, Object> extraMap) {
        this.extraMap = extraMap;
    }
}
