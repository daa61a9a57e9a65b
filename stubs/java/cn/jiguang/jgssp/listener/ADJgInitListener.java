package cn.jiguang.jgssp.listener;

/** Stand-in for the JiGuang ad SDK's init listener (ad services are not rebuilt). */
public interface ADJgInitListener {
    void onSuccess();

    void onFailed(String error);
}
