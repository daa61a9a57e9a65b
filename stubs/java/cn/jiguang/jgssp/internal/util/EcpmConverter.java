package cn.jiguang.jgssp.internal.util;

/** Stand-in for the JiGuang ad SDK's price util (ad services are not rebuilt): platforms bid in fen, the SDK counts in yuan. */
public class EcpmConverter {
    public static double toYuan(int fen) {
        return fen / 100.0;
    }
}
