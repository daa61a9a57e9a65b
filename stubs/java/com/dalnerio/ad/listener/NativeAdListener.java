package com.dalnerio.ad.listener;

import com.dalnerio.ad.bean.NativeAdInfo;
import com.dalnerio.ad.error.DalneRioError;

import java.util.List;

/** Stand-in for the DalneRio (jgads) ad SDK's self-rendered native ad listener (ad services are not rebuilt). */
public interface NativeAdListener {
    void onAdClick(NativeAdInfo info);

    void onAdClose(NativeAdInfo info);

    void onAdExpose(NativeAdInfo info);

    void onAdFailed(DalneRioError error);

    void onAdReceive(List<NativeAdInfo> infos);

    void onRenderFailed(NativeAdInfo info, DalneRioError error);
}
