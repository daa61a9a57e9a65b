package cn.jiguang.jgssp.ad.adapter.bean;

import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.jgssp.ad.data.ADJgNativeExpressAdInfo;

import java.util.ArrayList;

/** Stand-in for the JiGuang ad SDK's adapter-side template native ad (ad services are not rebuilt). */
public class ADNativeExpressInfo<T> extends ADBaseNativeInfo<T> implements ADJgNativeExpressAdInfo {
    private boolean video;

    public ADNativeExpressInfo(T adInfo) {
        super(adInfo);
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    public void setIsVideo(boolean video) {
        this.video = video;
    }

    @Override
    public View getNativeExpressAdView(ViewGroup container) {
        return null;
    }

    @Override
    public void render(ViewGroup container) {
    }

    public boolean hasExpired() {
        return false;
    }

    public void adapterBiddingResult(int result, ArrayList<Double> prices) {
    }
}
