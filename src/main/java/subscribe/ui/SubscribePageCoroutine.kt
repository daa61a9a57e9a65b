package subscribe.ui

import com.fenrivex.bamai.network.ApiHelper
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The subscribe page's work: every kind refreshes the user's VIP state from the server (it turns
 * VIP only once the order is paid there); kind 2, on each resume, also loads the plans.
 */
fun SubscribePageCoroutine(activity: SubscribeActivity, continuation: Continuation<Unit>?, kind: Int): suspend CoroutineScope.() -> Unit = {
    if (kind == 2) {
        ApiHelper.getVipList({ activity.viewModel.mutableItems.value = it }, {})
    }
    activity.userManager.getUserInfo()
}
