/*
 * Sets up the launch screen, whose Compose content receives this activity and calls back into it.
 * showSplashAd builds a full-width splash ad inside a container the content provides and parks it
 * on LoadingViewModel. navigateNext waits delayMillis, then opens the main or login screen and
 * finishes. The container state must be filled before showSplashAd runs.
 */
package com.fenrivex.bamai.ui.loading

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import app.loading.compose.LoadingActions
import app.loading.compose.LoadingScreenContent
import app.loading.compose.SplashAdListener2
import cn.jiguang.jgssp.ad.ADJgSplashAd
import cn.jiguang.jgssp.ad.entity.ADJgAdSize
import cn.jiguang.jgssp.ad.entity.ADJgExtraParams
import com.fenrivex.bamai.MainActivity
import com.fenrivex.bamai.data.userManager
import com.fenrivex.bamai.ui.login.LoginActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 启动页: the privacy consent on first launch, then the splash ad (non-VIP) or a short wait (VIP),
 * then the next screen.
 */
class LoadingActivity : ComponentActivity() {

    /**
     * viewModels() creates the view model on first .value; a ViewModel survives configuration
     * changes, so the splashAd stored on it does too.
     */
    val viewModelLazy: Lazy<LoadingViewModel> = viewModels()

    // How long navigateNext waits before leaving this screen
    var delayMillis: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LoadingScreenContent(0, this)
        }
    }

    /**
     * adContainer must already hold a FrameLayout; the !! throws NullPointerException when it is
     * null.
     */
    fun showSplashAd(activity: Activity, adContainer: MutableState<FrameLayout?>) {
        val viewModel = viewModelLazy.value
        val container = adContainer.value!!
        val screenWidth = activity.applicationContext.resources.displayMetrics.widthPixels
        val screenHeight = activity.applicationContext.resources.displayMetrics.heightPixels
        Log.d("LoadingActivity", "initSplashAd: 初始化开屏广告")
        val splashAd = ADJgSplashAd(activity, container)
        splashAd.setImmersive(true)
        // The ad is as wide as the screen and 100dp shorter, converted with rounding. At density
        // 3.0, 100dp becomes 300.5 and truncates to 300px, so a 2400px screen gets a 2100px-high
        // ad.
        splashAd.setLocalExtraParams(ADJgExtraParams.Builder().adSize(ADJgAdSize(screenWidth, screenHeight - (100.0f * activity.resources.displayMetrics.density + 0.5f).toInt())).build())
        splashAd.setListener(SplashAdListener2(LoadingActions(this, 3)))
        // Stored on the view model first, so the ad stays reachable after loadAd starts.
        viewModel.splashAd = splashAd
        viewModel.splashAd?.loadAd("YOUR_SPLASH_AD_ID")
    }

    companion object {
        /**
         * Leaves the loading screen after delayMillis: for the main screen, or for the login
         * screen when no one is logged in.
         */
        fun navigateNext(activity: LoadingActivity) {
            // lifecycleScope cancels this coroutine if the activity is destroyed during the delay,
            // and then no navigation happens.
            activity.lifecycleScope.launch {
                delay(activity.delayMillis)
                // Login is checked after the delay, so a login that finished during the wait is
                // seen.
                val next = if (userManager.isLoggedIn()) MainActivity::class.java else LoginActivity::class.java
                activity.startActivity(Intent(activity, next))
                // Finishing removes the loading screen, so back does not return to it.
                activity.finish()
            }
        }
    }
}
