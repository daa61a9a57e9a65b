package com.dalnerio.ad.bean;

import android.view.View;
import android.view.ViewGroup;

import com.dalnerio.ad.model.INativeAd;

/** Stand-in for the DalneRio (jgads) ad SDK's self-rendered native ad (ad services are not rebuilt). */
public interface NativeAdInfo extends INativeAd {
    String getImageUrl();

    void registerCloseView(View closeView);

    void registerView(ViewGroup container, View clickView);
}
