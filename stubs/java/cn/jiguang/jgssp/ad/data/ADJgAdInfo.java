package cn.jiguang.jgssp.ad.data;

/** Stand-in for the JiGuang ad SDK's loaded-ad object (ad services are not rebuilt). */
public interface ADJgAdInfo {
    String getPosId();
}
