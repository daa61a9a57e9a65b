package cn.jiguang.jgssp.internal.manager;

/** Stand-in for the JiGuang ad SDK's internal close bookkeeping (ad services are not rebuilt): it keeps no state. */
public class ContentsSetter {
    private static final ContentsSetter instance = new ContentsSetter();

    public static ContentsSetter getInstance() {
        return instance;
    }

    public void notifyAdClosed(String posId) {
    }
}
