package cn.haorui.sdk.core.ad.recycler;

import cn.haorui.sdk.core.loader.AdListener;

import java.util.List;

/** Stand-in for the Huiying (haorui) ad SDK's native listener (ad services are not rebuilt). */
public interface RecyclerMixAdListener extends AdListener<List<RecyclerAdData>> {
}
