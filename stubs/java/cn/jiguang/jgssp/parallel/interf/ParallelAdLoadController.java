package cn.jiguang.jgssp.parallel.interf;

/** Stand-in for the JiGuang ad SDK's contract for a parallel pre-loading adapter (ad services are not rebuilt). */
public interface ParallelAdLoadController {
    void parallelLoad(ADSuyiPreLoadParams params, String extra, ADSuyiParallelCallback callback);

    boolean checkAdapterParallelLoad();
}
