package subscribe

import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import kotlin.coroutines.Continuation
import subscribe.ui.SubscribePageCoroutine

/** The pay click's name for the subscribe page's work (kind 1: the VIP state refresh). */
fun SubscribeCoroutine(activity: SubscribeActivity, continuation: Continuation<Unit>?, kind: Int) =
    SubscribePageCoroutine(activity, continuation, kind)
