package cn.haorui.sdk.core.ad.recycler;

import android.view.View;

import cn.haorui.sdk.core.loader.AdData;

/** Stand-in for the Huiying (haorui) ad SDK's native ad (ad services are not rebuilt). */
public interface RecyclerAdData {
    AdData getData();

    View getAdView();

    void render();

    void destroy();
}
