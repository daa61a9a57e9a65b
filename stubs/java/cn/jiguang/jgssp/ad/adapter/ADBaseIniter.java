package cn.jiguang.jgssp.ad.adapter;

import android.content.Context;

import cn.jiguang.jgssp.config.ADJgInitConfig;

/** Stand-in for the JiGuang ad SDK's base of a platform adapter's initer (ad services are not rebuilt). */
public abstract class ADBaseIniter {
    private boolean initSuccess;

    public String getAdapterVersion() {
        return null;
    }

    public boolean isClientBid() {
        return false;
    }

    public boolean isParallelLoad() {
        return false;
    }

    public abstract void init(Context context, String appId, String mediaId, ADJgInitConfig config);

    public void setPersonalizedAdEnabled(boolean personalizedAdEnabled) {
    }

    /** The platform is ready: the SDK sends it requests from now on. */
    public final void callInitSuccess() {
        initSuccess = true;
    }

    public final boolean isInitSuccess() {
        return initSuccess;
    }
}
