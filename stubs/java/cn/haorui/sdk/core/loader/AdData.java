package cn.haorui.sdk.core.loader;

/** Stand-in for the Huiying (haorui) ad SDK's ad data (ad services are not rebuilt). */
public interface AdData {
    String getEcpm();
}
