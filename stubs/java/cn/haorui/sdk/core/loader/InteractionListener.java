package cn.haorui.sdk.core.loader;

/** Stand-in for the Huiying (haorui) ad SDK's click listener (ad services are not rebuilt). */
public interface InteractionListener {
    void onAdClicked();
}
