/*
 * Apart from logging, only close and failure act, and both run the same onFinished continuation;
 * receive, exposure, clicks and skips change nothing.
 */
package app.loading.compose

import android.util.Log
import cn.jiguang.jgssp.ad.data.ADJgAdInfo
import cn.jiguang.jgssp.ad.error.ADJgError
import cn.jiguang.jgssp.ad.listener.ADJgSplashAdListener

/**
 * Splash ad callbacks: once the ad is closed (after a skip too) or has failed, [onFinished] moves on.
 */
class SplashAdListener2(private val onFinished: () -> Unit) : ADJgSplashAdListener {

    override fun onAdReceive(info: ADJgAdInfo?) {
        Log.d(TAG, "onAdReceive")
    }

    override fun onAdExpose(info: ADJgAdInfo?) {
        Log.d(TAG, "onAdExpose")
    }

    override fun onAdClick(info: ADJgAdInfo?) {
        Log.d(TAG, "onAdClick")
    }

    override fun onAdSkip(info: ADJgAdInfo?) {
        Log.d(TAG, "onAdSkip")
    }

    /**
     * The countdown is neither logged nor shown.
     */
    override fun onAdTick(countdown: Long) {
    }

    override fun onAdClose(info: ADJgAdInfo?) {
        Log.d(TAG, "onAdClose")
        onFinished()
    }

    override fun onAdFailed(error: ADJgError?) {
        // The error is logged in its string form, which reads null when the SDK passes none.
        Log.e(TAG, "onAdFailed: $error")
        onFinished()
    }

    private companion object {
        const val TAG = "SplashAdListener2"
    }
}
