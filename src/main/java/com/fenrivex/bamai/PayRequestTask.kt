/*
 * Starts a WeChat payment for one pay id from either the main screen or the subscribe screen.
 * PaymentCoroutine wraps the work as a coroutine block; PayRequestTask builds the PayRequest, gets
 * the WeChatPayManager for the activity and gives it a success and an error callback tied to that
 * activity.
 */
package com.fenrivex.bamai

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import pay.WeChatPayManager
import com.fenrivex.bamai.network.PayRequest
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import subscribe.ui.ResultCallback

// The pay clicks launch the task under this name: (payId, activity, continuation, variant)
fun PaymentCoroutine(payId: Long, activity: BaseActivity, continuation: Continuation<Unit>?, variant: Int): suspend CoroutineScope.() -> Unit =
	{ PayRequestTask(variant, payId, activity) }

// variant 0 pays from MainActivity, any other from SubscribeActivity
suspend fun PayRequestTask(variant: Int, payId: Long, activity: BaseActivity) {
	when (variant) {
		0 -> {
			// Variant 0 needs a MainActivity; any other activity makes this cast throw
			// ClassCastException.
			val activity = activity as MainActivity
			val payRequest = PayRequest(payId)
			val client = WeChatPayManager.getInstance(activity)
			val onComplete = AboutAppCardContent(activity, 7)
			val onError = AboutAppCardContent(activity, 8)
			client.pay(payRequest, onComplete, onError)
		}

		else -> {
			// Every nonzero variant, negatives included, needs a SubscribeActivity, or this cast
			// throws.
			val activity = activity as SubscribeActivity
			val payRequest = PayRequest(payId)
			val client = WeChatPayManager.getInstance(activity)
			val onComplete = ResultCallback(activity, 2)
			val onError = ResultCallback(activity, 3)
			client.pay(payRequest, onComplete, onError)
		}
	}
}
