/*
 * Holds a selector and three untyped references, and when invoked runs one of five screen actions
 * chosen by the selector: deleting a record, saving a captured view as an image, setting up and
 * loading a splash ad, starting a payment, or reacting to a payment result. Each branch casts the
 * references to the types it needs, then updates Compose state or shows a toast. A selector
 * outside 7–11 does nothing. Callers must pair each selector with references of matching types, or
 * the cast throws.
 */
package androidx.compose.foundation.lazy

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.jiguang.jgssp.ad.ADJgSplashAd
import cn.jiguang.jgssp.ad.entity.ADJgAdSize
import cn.jiguang.jgssp.ad.entity.ADJgExtraParams
import com.fenrivex.bamai.data.getHomeDataManager
import com.fenrivex.bamai.ui.loading.LoadingActivity
import com.fenrivex.bamai.ui.loading.LoadingViewModel
import com.fenrivex.bamai.ui.settings.EmptyClickAction
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import app.home.friends.SaveResultCallback
import share.ShareImageUtil
import app.loading.compose.LoadingActions
import app.loading.compose.SplashAdListener2
import app.login.ApiCallCoroutine
import kotlinx.coroutines.launch
import pay.WeChatPayManager
import app.dispatch.TaskDispatcher
import dialog.showPermissionDialog

class g : Function0<Unit> {
    val selector: Int
    val firstRef: Any?
    val secondRef: Any?
    val thirdRef: Any?

    constructor(firstRef: SubscribeActivity, secondRef: State<*>, thirdRef: MutableState<*>) {
        // The selector is fixed at 11, the payment-result branch, so the arguments follow that
        // branch's order.
        this.selector = 11
        this.firstRef = firstRef
        this.secondRef = secondRef
        this.thirdRef = thirdRef
    }

    /**
     * In this signature secondRef comes before firstRef, so positional callers must pass the
     * second reference first.
     */
    constructor(secondRef: Any?, firstRef: Any?, thirdRef: Any?, selector: Int) {
        this.selector = selector
        this.secondRef = secondRef
        this.firstRef = firstRef
        this.thirdRef = thirdRef
    }

    override fun invoke() {
        val first = this.firstRef
        val second = this.secondRef
        val third = this.thirdRef
        when (this.selector) {
            7 -> {
                val context = second as Context
                val userIdState = first as MutableState<String>
                val showDeleteSuccessDialogState = third as MutableState<Boolean>
                getHomeDataManager().deleteRecords(listOf(userIdState.value))
                // The id is read for the deletion before it is cleared. Clearing it first would
                // make the delete use the cleared value.
                userIdState.value = ""
                showDeleteSuccessDialogState.value = false
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show()
                Unit
            }
            8 -> {
                val view = (second as MutableState<View?>).value
                val context = first as Context
                val storagePermissionLauncher = third as ManagedActivityResultLauncher<*, *>
                if (view != null) {
                    try {
                        val bitmap = ShareImageUtil.captureView(view)
                        // Below API 29, writing the image needs the legacy storage permission.
                        // From API 29 on, the save goes ahead without asking.
                        if (Build.VERSION.SDK_INT < 29) {
                            // A result of 0 is PackageManager.PERMISSION_GRANTED. When the check
                            // fails, the context is cast to Activity to show a rationale dialog
                            // whose confirm action is tied to the permission launcher, so this
                            // path requires an Activity context.
                            if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                                ShareImageUtil.saveBitmap(context, bitmap, SaveResultCallback(context, 4), SaveResultCallback(context, 5))
                            } else {
                                (context as Activity).showPermissionDialog("存储权限", "保存图片需要存储权限，请允许应用访问存储空间", TaskDispatcher(storagePermissionLauncher, 19) as () -> Unit, EmptyClickAction(20))
                            }
                        } else {
                            ShareImageUtil.saveBitmap(context, bitmap, SaveResultCallback(context, 0), SaveResultCallback(context, 1))
                        }
                    } catch (e: Exception) {
                        // Exceptions from capturing or saving end here as a long toast with the
                        // exception message, plus a printed stack trace.
                        Toast.makeText(context, "保存图片失败: ${e.message}", Toast.LENGTH_LONG).show()
                        e.printStackTrace()
                    }
                } else {
                    // With no view in the state there is nothing to capture, so only a short toast
                    // is shown.
                    Toast.makeText(context, "无法捕获视图", Toast.LENGTH_SHORT).show()
                }
                Unit
            }
            9 -> {
                val loadingActivity = second as LoadingActivity
                val context = first as Activity
                val adContainerState = third as MutableState<FrameLayout?>
                val viewModel = loadingActivity.viewModelLazy.value as LoadingViewModel
                // The container state must already hold a FrameLayout. A null value throws here,
                // before any ad object is created.
                val container = adContainerState.value!!
                val callback = LoadingActions(loadingActivity, 3)
                val screenWidth = context.applicationContext.resources.displayMetrics.widthPixels
                val screenHeight = context.applicationContext.resources.displayMetrics.heightPixels
                Log.d("LoadingActivity", "initSplashAd: 初始化开屏广告")
                val splashAd = ADJgSplashAd(context, container)
                splashAd.setImmersive(true)
                // The ad height leaves 100 dp free: with density 3.0, 100 × 3.0 + 0.5 truncates to
                // 300, so a 1080 × 2400 screen gives an ad size of 1080 × 2100.
                splashAd.setLocalExtraParams(ADJgExtraParams.Builder().adSize(ADJgAdSize(screenWidth, screenHeight - (100.0f * context.resources.displayMetrics.density + 0.5f).toInt())).build())
                splashAd.setListener(SplashAdListener2(callback))
                viewModel.splashAd = splashAd
                Log.d("LoadingActivity", "loadSplash: 加载广告")
                val splashAd2 = viewModel.splashAd
                splashAd2?.loadAd("YOUR_SPLASH_AD_ID")
                Unit
            }
            10 -> {
                val subscribeActivity = second as SubscribeActivity
                val isPaymentProcessingState = first as MutableState<Boolean>
                val currentOrderIdState = third as MutableLongState
                // The processing flag is cleared on both outcomes. On success, the order request
                // runs in the activity's lifecycleScope, so it is cancelled if the activity is
                // destroyed.
                if (WeChatPayManager.getInstance(subscribeActivity).initialize()) {
                    isPaymentProcessingState.value = false
                    subscribeActivity.lifecycleScope.launch { ApiCallCoroutine(subscribeActivity, currentOrderIdState).run() }
                } else {
                    isPaymentProcessingState.value = false
                    Toast.makeText(subscribeActivity, "微信支付初始化失败", Toast.LENGTH_SHORT).show()
                }
                Unit
            }
            11 -> {
                val subscribeActivity = first as SubscribeActivity
                val paymentResultState = second as State<*>
                val showSuccessDialogState = third as MutableState<Boolean>
                // The payment result must be numeric: 0 opens the success dialog, and any other
                // code closes the activity.
                if ((paymentResultState.value as Number).toInt() == 0) {
                    showSuccessDialogState.value = true
                } else {
                    subscribeActivity.finish()
                }
                Unit
            }
            else -> Unit
        }
    }
}
