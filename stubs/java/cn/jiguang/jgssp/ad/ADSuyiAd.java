package cn.jiguang.jgssp.ad;

import android.app.Activity;

import cn.jiguang.jgssp.ADJgSdk;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterLoader;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterParams;
import cn.jiguang.jgssp.ad.entity.ADJgExtraParams;
import cn.jiguang.jgssp.ad.error.ADJgError;
import cn.jiguang.jgssp.ad.listener.ADJgAdListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JiGuang ad SDK's base ad object (ad services are not rebuilt). A request goes to the ready
 * platforms in turn, each through its adapter loader cn.jiguang.jgssp.adapter.&lt;platform&gt;.&lt;Type&gt;AdLoader; a
 * platform's failure moves the request on to the next one, and the last failure reaches the app's listener. With no
 * platform the request fails as a real SDK does without fill.
 */
public abstract class ADSuyiAd {

    private final Activity activity;
    private final List<ADSuyiAdapterLoader> loaders = new ArrayList<>();
    private ADJgExtraParams localExtraParams;
    private boolean released;

    protected ADSuyiAd(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public ADJgExtraParams getLocalExtraParams() {
        return localExtraParams;
    }

    public void setLocalExtraParams(ADJgExtraParams localExtraParams) {
        this.localExtraParams = localExtraParams;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
        for (ADSuyiAdapterLoader loader : loaders) {
            loader.release();
        }
        loaders.clear();
    }

    protected <T extends ADJgAdListener> void request(String posId, int count, String loaderName, Class<T> type, T listener) {
        next(ADJgSdk.getInstance().getReadyPlatforms(), 0, posId, count, loaderName, type, listener,
                new ADJgError(ADJgError.NO_AD, "暂无广告填充"));
    }

    private <T extends ADJgAdListener> void next(final List<String> platforms, final int index, final String posId,
                                                 final int count, final String loaderName, final Class<T> type,
                                                 final T listener, ADJgError error) {
        if (released || listener == null) {
            return;
        }
        if (index >= platforms.size()) {
            listener.onAdFailed(error);
            return;
        }
        String platform = platforms.get(index);
        ADSuyiAdapterLoader loader;
        try {
            loader = (ADSuyiAdapterLoader) Class.forName(ADJgSdk.ADAPTER_PACKAGE + platform + "." + loaderName)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            next(platforms, index + 1, posId, count, loaderName, type, listener, error);
            return;
        }
        Object relay = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("onAdFailed")) {
                next(platforms, index + 1, posId, count, loaderName, type, listener, (ADJgError) args[0]);
                return null;
            }
            try {
                return method.invoke(listener, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
        loaders.add(loader);
        loader.loadAd(this, new ADSuyiAdapterParams(platform, posId, count), (ADJgAdListener) relay);
    }
}
