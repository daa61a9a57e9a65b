package cn.jiguang.jgssp.parallel.interf;

/** Stand-in for the JiGuang ad SDK's parallel pre-load callback (ad services are not rebuilt). */
public interface ADSuyiParallelCallback {
    void onSuccess();

    void onFailed(String platform, String error);
}
