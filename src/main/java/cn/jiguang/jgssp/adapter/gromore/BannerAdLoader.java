package cn.jiguang.jgssp.adapter.gromore;

import cn.jiguang.jgssp.ad.adapter.loader.ADBannerLoader;

/**
 * Banner adapter. BannerDislikeListener closes the banner through it.
 */
public class BannerAdLoader extends ADBannerLoader {
}
