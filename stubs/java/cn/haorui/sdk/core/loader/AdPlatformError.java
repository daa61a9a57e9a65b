package cn.haorui.sdk.core.loader;

/** Stand-in for the Huiying (haorui) ad SDK's error of an underlying platform (ad services are not rebuilt). */
public class AdPlatformError {
}
