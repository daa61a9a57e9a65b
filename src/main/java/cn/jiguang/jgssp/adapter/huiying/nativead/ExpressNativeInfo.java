/*
 * Wraps one template-rendered SDK ad. The view, rendering and cleanup are all delegated to that
 * ad.
 */
package cn.jiguang.jgssp.adapter.huiying.nativead;

import android.view.View;
import android.view.ViewGroup;

import cn.haorui.sdk.core.ad.recycler.RecyclerAdData;
import cn.jiguang.jgssp.ad.adapter.bean.ADNativeExpressInfo;

/**
 * One template native ad of the SDK, which renders its own view.
 */
public class ExpressNativeInfo extends ADNativeExpressInfo<RecyclerAdData> {

    public ExpressNativeInfo(RecyclerAdData adData) {
        super(adData);
    }

    @Override
    public View getNativeExpressAdView(ViewGroup container) {
        // The container is ignored; the view always comes from the SDK ad.
        return getAdInfo().getAdView();
    }

    @Override
    public void render(ViewGroup container) {
        getAdInfo().render();
    }

    @Override
    public void releaseAdapter() {
        // Releasing the wrapper destroys the SDK ad it holds.
        getAdInfo().destroy();
    }
}
