package app.loading.compose

import androidx.compose.runtime.MutableState
import com.fenrivex.bamai.ui.loading.LoadingActivity
import com.tencent.mmkv.MMKV

/**
 * 隐私同意弹窗的按钮: 0 agrees (remembered, so later starts skip the dialog, and the loading screen
 * goes on), 1 disagrees and leaves the app.
 */
class PrivacyConsentAction(
    private val activity: LoadingActivity,
    private val firstLaunchState: MutableState<Boolean>,
    private val index: Int
) : Function0<Unit> {

    override fun invoke() {
        when (index) {
            0 -> {
                MMKV.mmkvWithID("bamai_app_config").encode("is_first_launch", false)
                firstLaunchState.value = false
            }
            else -> activity.finish()
        }
    }
}
