/*
 * Builds the loading screen as a themed surface over a body. The body reads the first-launch flag
 * from MMKV and shows the privacy dialog while that flag is true. After that, it starts the ad SDK
 * and splash ad when isVip is 0, or moves on after a delay when isVip is 1. SplashScreen hands its
 * ad container back into adContainer through a callback. That container, isVip and the
 * first-launch flag are the keys that rerun the effect deciding what happens next.
 */
package app.loading.compose

import android.util.Log
import android.widget.FrameLayout
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ads.AdInitListener
import app.device.DeviceIdHelper
import com.fenrivex.bamai.ui.theme.BamaiTheme
import app.ui.components.PrivacyProtectionDialog
import cn.jiguang.jgssp.ADJgSdk
import cn.jiguang.jgssp.config.ADJgInitConfig
import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.data.userManager
import com.fenrivex.bamai.ui.loading.LoadingActivity
import com.fenrivex.bamai.ui.loading.LoadingViewModel
import com.tencent.mmkv.MMKV

@Composable
fun LoadingScreenContent(
    index: Int,
    activity: LoadingActivity
) {
    // 0 wraps the content in BamaiTheme, 1 in a full-size Surface, and any other index draws
    // the body, so callers pass 0 to get both layers.
    when (index) {
        0 -> {
            BamaiTheme(false) {
                LoadingScreenContent(1, activity)
            }
        }
        1 -> {
            Surface(modifier = Modifier.fillMaxSize()) {
                LoadingScreenContent(2, activity)
            }
        }
        else -> LoadingScreenBody(activity)
    }
}

@Composable
private fun LoadingScreenBody(loadingActivity: LoadingActivity) {
    // The flag is read once and kept by remember. A missing key gives true, so a fresh install
    // shows the privacy dialog.
    val firstLaunchState = remember {
        mutableStateOf(
            MMKV
                .mmkvWithID("bamai_app_config")
                .decodeBool("is_first_launch", true)
        )
    }
    val isFirstLaunch by firstLaunchState

    val activityCurrent = LocalActivity.current

    val isVip by userManager.isVip.collectAsState()

    // Set to true before the SDK call, so a rerun of the effect, for example after a new container
    // arrives, does not start ad setup a second time.
    var isInitializedAd = remember { mutableStateOf( false )}

    val adContainer = remember { mutableStateOf<FrameLayout?> (null)}

    // 隐私协议已同意后：非VIP用户初始化广告SDK，VIP用户延时后进入
    LaunchedEffect(adContainer.value, isVip, isFirstLaunch) {
        // Nothing runs while the dialog is shown. Once firstLaunchState turns false, the key
        // change reruns this block.
        if (isFirstLaunch) return@LaunchedEffect
        val viewGroup = adContainer.value
        if (viewGroup != null && (isVip == 0) && !isInitializedAd.value) {
            Log.d("LoadingActivity", "onCreate: 已经同意了隐私协议并加载广告")

            isInitializedAd.value = true

            val viewModel = loadingActivity.viewModelLazy.value as LoadingViewModel
            val activity = activityCurrent!!
            val onSuccess = { loadingActivity.showSplashAd(activity, adContainer) }
            val onFailed = LoadingActions(loadingActivity, 2)
            val app = BamaiApplication.instance
            DeviceIdHelper.init(app)
            // If the SDK is already initialised, init is skipped and onSuccess is called directly,
            // so the splash ad still shows.
            if (!ADJgSdk.getInstance().isInit()) {
                ADJgSdk.getInstance().init(
                    activity.applicationContext,
                    ADJgInitConfig.Builder()
                        .appId("YOUR_ADJG_APP_ID")
                        .debug(false)
                        .agreePrivacyStrategy(true)
                        .isCanUseLocation(false)
                        .isCanUsePhoneState(false)
                        .isCanReadInstallList(false)
                        .isCanUseReadWriteExternal(false)
                        .isCanUseSensor(false)
                        .filterThirdQuestion(false)
                        .setCustomDeviceInfoController(AdDeviceInfoController(activity))
                        .build(),
                    AdInitListener(1, onSuccess, onFailed)
                )
            } else {
                onSuccess()
            }
        }else {
            // Only an isVip value of 1 leads here. A value of 0 without a container, or any other
            // value, leaves the screen waiting for the next key change.
            if(isVip == 1){
                loadingActivity.delayMillis = 3000
                LoadingActivity.navigateNext(loadingActivity)
            }
        }
    }

    val isVipValue = isVip == 1

    SplashScreen(
        isVipValue,
        { adContainer.value = it },
    )

    if (isFirstLaunch) {
        // Each action is remembered per activity, so recomposition passes the same instances. The
        // two consent actions get firstLaunchState, the same holder that isFirstLaunch reads.
        // Actions 0 and 1 open the privacy policy and user agreement pages.
        PrivacyProtectionDialog(
            remember(loadingActivity) { PrivacyConsentAction(loadingActivity, firstLaunchState, 0) },
            remember(loadingActivity) { PrivacyConsentAction(loadingActivity, firstLaunchState, 1) },
            remember(loadingActivity) { LoadingActions(loadingActivity, 0) },
            remember(loadingActivity) { LoadingActions(loadingActivity, 1) }
        )
    }
}
