package cn.jiguang.jgssp.adapter.jgads;

import android.content.Context;
import android.view.ViewGroup;

import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.loader.ADSplashLoader;

import com.dalnerio.ad.DalneRioAd;
import com.dalnerio.ad.bean.SplashAdInfo;

/**
 * Splash adapter. Its adInfo, the SDK's splash ad, hides the base loader's field and is set by
 * SplashAdListenerImpl.onAdReceive.
 */
public class SplashAdLoader extends ADSplashLoader {

    public SplashAdInfo adInfo;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        DalneRioAd.loadSplashAd(context, posId, new SplashAdListenerImpl(this));
    }

    @Override
    public void adapterShow(ViewGroup viewGroup) {
        if (viewGroup != null && adInfo != null) {
            adInfo.showAd(viewGroup);
        }
    }
}
