package com.dalnerio.ad.listener;

import com.dalnerio.ad.bean.NativeExpressAdInfo;
import com.dalnerio.ad.error.DalneRioError;

import java.util.List;

/** Stand-in for the DalneRio (jgads) ad SDK's template native ad listener (ad services are not rebuilt). */
public interface NativeExpressAdListener {
    void onAdClick(NativeExpressAdInfo info);

    void onAdClose(NativeExpressAdInfo info);

    void onAdExpose(NativeExpressAdInfo info);

    void onAdFailed(DalneRioError error);

    void onAdReceive(List<NativeExpressAdInfo> infos);

    void onRenderFailed(NativeExpressAdInfo info, DalneRioError error);
}
