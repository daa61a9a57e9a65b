/*
 * Wraps a caller's ad listener for one platform, forwarding click, close and expose events to it
 * and turning an ADJgError failure into the code-and-message failure path of the parent adapter
 * listener; the platform name given at construction is fixed and returned by getPlatform.
 */
package cn.jiguang.jgssp.ad.adapter.listener;

import cn.jiguang.jgssp.internal.manager.ContentsSetter;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterBaseAdListener;
import cn.jiguang.jgssp.ad.data.ADJgAdInfo;
import cn.jiguang.jgssp.ad.error.ADJgError;
import cn.jiguang.jgssp.ad.listener.ADJgAdListener;

public class ADBaseListener<T extends ADJgAdListener> extends ADSuyiAdapterBaseAdListener<T> implements ADJgAdListener {
    public final String platform;

    public ADBaseListener(String posId, String platform, T l) {
        super(posId, l);
        this.platform = platform;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public void onAdClick(ADJgAdInfo info) {
        getAdListener().onAdClick(info);
    }

    @Override
    public void onAdClose(ADJgAdInfo info) {
        // A close with no info skips the ContentsSetter notice but is still forwarded to the
        // caller's listener below.
        if (info != null) {
            ContentsSetter.getInstance().notifyAdClosed(info.getPosId());
        }
        getAdListener().onAdClose(info);
    }

    @Override
    public void onAdExpose(ADJgAdInfo info) {
        getAdListener().onAdExpose(info);
    }

    @Override
    public void onAdFailed(ADJgError error) {
        super.onAdFailed(error.getCode(), error.getError());
    }

}
