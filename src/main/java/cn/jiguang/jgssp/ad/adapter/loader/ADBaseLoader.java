/*
 * Drives one platform ad load in one of three modes and routes the outcome to the right receiver.
 * In normal mode loadAd creates the listener and calls requestAd; in bid mode init sets the ad,
 * params and listener, then bid stores the callback and requests; in parallel mode parallelLoad
 * does both at once. Subclasses report back through callSuccess or callFailed, which answer the
 * bid callback first, else the parallel callback, else the listener. After a bid or parallel
 * success, the later loadAd call only delivers the already created info through notifyAdReceived.
 */
package cn.jiguang.jgssp.ad.adapter.loader;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.jgssp.internal.util.EcpmConverter;
import cn.jiguang.jgssp.ad.ADSuyiAd;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterLoader;
import cn.jiguang.jgssp.ad.adapter.ADSuyiAdapterParams;
import cn.jiguang.jgssp.ad.adapter.bean.ADBaseInfo;
import cn.jiguang.jgssp.ad.adapter.bean.ADExtraData;
import cn.jiguang.jgssp.ad.adapter.listener.ADBaseListener;
import cn.jiguang.jgssp.ad.data.ADSuyiPlatformPosId;
import cn.jiguang.jgssp.ad.error.ADJgError;
import cn.jiguang.jgssp.ad.listener.ADJgAdListener;
import cn.jiguang.jgssp.bid.ADSuyiBidAdapterCallback;
import cn.jiguang.jgssp.bid.ADSuyiBidParams;
import cn.jiguang.jgssp.bid.manager.ADSuyiBidManager;
import cn.jiguang.jgssp.parallel.interf.ADSuyiParallelCallback;
import cn.jiguang.jgssp.parallel.interf.ADSuyiPreLoadParams;
import cn.jiguang.jgssp.parallel.interf.ParallelAdLoadController;

import java.util.ArrayList;

public class ADBaseLoader<R extends ADSuyiAd, T extends ADJgAdListener, SB extends ADBaseListener, G extends ADBaseInfo>
        implements ADSuyiAdapterLoader<R, T>, ADSuyiBidManager, ParallelAdLoadController {

    public R mADSSPAd;
    /**
     * A non-null value marks bid mode (see isBid); release clears it.
     */
    public ADSuyiBidAdapterCallback bidCallback;
    /**
     * Non-null only in parallel mode; checked after the bid callback wherever both are tested.
     */
    public ADSuyiParallelCallback parallelCallback;


    public ADBaseListener adListener;

    public ADSuyiAdapterParams adapterParams;
    public String posId;
    public String posName;


    public ADBaseInfo adInfo;
    /**
     * Price in yuan: set by setEcpmYuan, or replaced in bid mode by the converted cpm given to
     * callSuccess.
     */
    public double ecpm;

    /**
     * 发起竞价请求
     *
     * @param callback 竞价回调
     */
    @Override
    public final void bid(ADSuyiBidAdapterCallback callback) {
        this.bidCallback = callback;
        requestAd();

    }

    /**
     * 创建竞价模式的监听
     *
     * @param adJgAdListener 监听
     */
    public void createBidListener(ADJgAdListener adJgAdListener) {

    }


    /**
     * 创建并行加载模式的监听
     *
     * @param adJgAdListener 监听
     */
    public void createParallelListener(ADJgAdListener adJgAdListener) {

    }


    /**
     * 创建普通加载模式的监听
     *
     * @param adJgAdListener 监听
     */
    public void createListener(ADJgAdListener adJgAdListener) {

    }

    /**
     * 请求广告
     */
    public void requestAd() {

    }


    /**
     * 初始化广告信息
     *
     * @apiNote 这用于初始化用户的包装广告信息实体
     */
    public void createInfo() {

    }


    /**
     * 获取对应渠道加载的广告数据，通知上层
     */
    public void notifyAdReceived() {

    }


    /**
     * 获取广告对象
     */
    public final R getADSSPAd() {
        return mADSSPAd;
    }


    /**
     * 获取对应渠道的回馈监听
     */
    public final SB getAdListener() {
        return (SB) adListener;
    }


    /**
     * 获取对应渠道的posid
     */
    public final String getPosId() {
        // Resolved once from the params and cached; release does not clear the cache, so the id
        // stays readable after the params are dropped.
        if (!TextUtils.isEmpty(posId)) {
            return posId;
        }
        if (adapterParams != null && adapterParams.getPlatformPosId() != null) {
            posId = adapterParams.getPlatformPosId().getPlatformPosId();
        }
        return posId;
    }

    /**
     * 获取对应渠道的名称
     */
    public final String getPosName() {
        if (!TextUtils.isEmpty(posName)) {
            return posName;
        }
        if (adapterParams != null && adapterParams.getPlatform() != null) {
            posName = adapterParams.getPlatform().getPlatform();
        }
        return posName;
    }


    /**
     * 加载广告
     *
     * @param adJgAdListener 监听
     */
    @Override
    public final void loadAd(R ad, ADSuyiAdapterParams adSuyiAdapterParams, T adJgAdListener) {
        this.mADSSPAd = ad;
        this.adapterParams = adSuyiAdapterParams;
        // Bid and parallel modes already requested the ad and built its info in callSuccess, so
        // here it is only handed to the listener; the loaders' notifyAdReceived returns when no
        // info exists yet.
        if (isBid() || parallelCallback != null) {
            notifyAdReceived();
            return;
        }
        //缓存回调  这是正常的模式
        createListener(adJgAdListener);
        requestAd();
    }


    /**
     * 当前暂停模式
     */
    @Override
    public void onPaused() {

    }

    /**
     * 当前恢复模式
     */
    @Override
    public void onResumed() {

    }


    /**
     * 检查
     */
    @Override
    public final boolean checkAdapterBid() {
        return adapterCanLoad();
    }


    /**
     * 检查
     */
    @Override
    public final boolean checkAdapterLoad() {
        return adapterCanLoad();
    }


    /**
     * 检查是否符合预加载要求
     */
    @Override
    public boolean checkAdapterParallelLoad() {
        return adapterCanLoad();
    }


    @Override
    public final void init(ADSuyiPlatformPosId platformPosId, String ad, ADSuyiBidParams adSuyiBidParams) {
        // Bid mode setup only; bid must follow, since it sets the callback and starts the request.
        mADSSPAd = (R) adSuyiBidParams.getSuyiAd();
        adapterParams = adSuyiBidParams.getAdapterParams();
        createBidListener(adSuyiBidParams.getListener());

    }


    @Override
    public final void parallelLoad(ADSuyiPreLoadParams preLoadParams, String extra, ADSuyiParallelCallback callback) {
        mADSSPAd = (R) preLoadParams.getSuyiAd();
        adapterParams = preLoadParams.getAdapterParams();
        this.parallelCallback = callback;
        createParallelListener(preLoadParams.getListener());
        // The callback is stored before requesting, so a success or failure reported during the
        // request already reaches it.
        requestAd();
    }


    /**
     * 释放
     */
    @Override
    public void release() {
        // Clearing both callbacks returns the loader to normal-mode routing, and with adListener
        // null the call* methods and callFailed deliver nothing.
        bidCallback = null;
        parallelCallback = null;
        adapterParams = null;
        adListener = null;
    }


    public final void setEcpmYuan(double ecpmYuan) {
        ecpm = ecpmYuan;
    }


    // ---------------------------------------------------------------------------------


    /**
     * 渠道是否可以请求广告的检查
     */
    public boolean adapterCanLoad() {
        // Default answer for all three check methods; a platform that cannot load overrides it to
        // return false.
        return true;
    }


    /**
     * 渠道请求广告
     */
    public void adapterLoadAd(Context context, String posId, ADExtraData adExtraData) {
    }


    public void adapterRelease() {

    }


    /**
     * 调用点击
     */
    public final void callClick() {
        if (adListener == null) {
            return;
        }
        adListener.onAdClick(adInfo);
    }


    /**
     * 调用关闭
     */
    public final void callClose() {
        if (adListener == null) {
            return;
        }
        adListener.onAdClose(adInfo);
    }


    /**
     * 调用曝光
     */
    public final void callExpose() {
        if (adListener == null) {
            return;
        }
        adListener.onAdExpose(adInfo);
    }


    /**
     * 调用失败回调
     **/
    public void callFailed(int code, String error) {
        // The bid and parallel callbacks get the error as one string from ADJgError.toString,
        // while the listener gets code and message separately.
        if (isBid()) {
            bidCallback.onFailed(getPosId(), getPosName(), new ADJgError(code, error).toString());
            return;
        }
        if (parallelCallback != null) {
            parallelCallback.onFailed(getPosName(), new ADJgError(code, error).toString());
            return;
        }
        if (adListener == null) {
            return;
        }
        adListener.onAdFailed(code, error);
    }


    /**
     * 调用成功回调
     **/
    public final void callSuccess() {
        // keeps a price the adapter set through setEcpmYuan (0 when it set none)
        callSuccess((int) Math.round(ecpm * 100));
    }

    /**
     * 调用成功回调
     **/
    public final void callSuccess(int cpm) {
        // Info is created before any branch, so bid and parallel modes keep it for the later
        // loadAd call, and in bid mode it also carries the price.
        createInfo();
        if (isBid()) {
            // The cpm argument is converted back to yuan; callSuccess() sends ecpm times 100
            // rounded, so 1.5 yuan is sent as 150 and 0.004 yuan as 0.
            this.ecpm = EcpmConverter.toYuan(cpm);
            if (adInfo != null) {
                adInfo.setBidECPMYuan(this.ecpm);
            }
            // The response object reads the price and ids from this loader whenever the manager
            // asks.
            bidCallback.onSuccess(new ADBaseLoader$1(this));
            return;
        }
        if (parallelCallback != null) {
            parallelCallback.onSuccess();
            return;
        }
        notifyAdReceived();
    }


    /**
     * 判断是否是竞价
     */
    public final boolean isBid() {
        return bidCallback != null;
    }


    /**
     * bidding 渠道竞价结果通知
     * 当前方法默认不做处理，如有需要，可自行覆盖重写实现通知
     *
     * @param winCpm    竞价失败时为获胜出价，竞价胜出时为结果码
     * @param loseCpm   出价的cpm集合
     */
    public void adapterBiddingResult(int winCpm, ArrayList<Double> loseCpm) {

    }


    public boolean hasExpired() {
        return false;
    }
}
