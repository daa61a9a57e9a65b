/*
 * Bundles single-argument callbacks into one Function1: a chooses the branch, b and c are captured
 * values, and invoke always returns Unit. Code 18 reports a login error string twice, through the
 * captured callback and as a toast. Code 23 takes a plan index, stores that plan's id in the state
 * and its price in MMKV, and starts payment if WeChat Pay initializes. It then launches a
 * subscription coroutine on the activity's lifecycle scope in every case.
 */
package androidx.compose.animation.core

import android.widget.Toast

import androidx.compose.foundation.text.input.internal.selection.i
import androidx.compose.runtime.MutableLongState
import androidx.lifecycle.lifecycleScope

import com.fenrivex.bamai.PaymentCoroutine
import com.fenrivex.bamai.data.VipListBean
import com.fenrivex.bamai.ui.login.LoginActivity
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import com.fenrivex.bamai.ui.subscribe.SubscribeViewModel
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import pay.WeChatPayManager

import subscribe.SubscribeCoroutine

/**
 * 按 [a] 分派到不同的单参数 lambda 实现，[b] 与 [c] 为捕获的值。
 */
class g(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : Function1<Any?, Any?> {

    override fun invoke(arg1: Any?): Any? {
        return when (a) {
            18 -> {
                val alertDialogManager = this.b as i
                val activity = this.c as LoginActivity
                val error = arg1 as String

                // The same prefixed text goes to the captured callback, with false as its first
                // argument, and to the toast. For example, an error of "timeout" yields 登录失败:
                // timeout.
                alertDialogManager.invoke(false, "登录失败: $error")
                Toast.makeText(activity, "登录失败: $error", Toast.LENGTH_SHORT).show()
                Unit
            }

            23 -> {
                val activity = this.b as SubscribeActivity
                val state = this.c as MutableLongState
                val intValue = arg1 as Int
                val viewModel: SubscribeViewModel = activity.viewModel

                // intValue indexes the plan list directly. An index outside 0 until size throws
                // IndexOutOfBoundsException before the id or price is stored.
                state.longValue = ((viewModel.items.value as List<*>)[intValue] as VipListBean.DataBean).id
                MMKV.defaultMMKV()
                    .encode("payMoney", ((viewModel.items.value as List<*>)[intValue] as VipListBean.DataBean).price)
                // The id is read back from the state and handed to the payment coroutine, so
                // payment uses the plan just chosen.
                val longValue = state.longValue
                if (WeChatPayManager.getInstance(activity).initialize()) {
                    activity.lifecycleScope.launch(
                        block = PaymentCoroutine(longValue, activity, null, 1) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    Toast.makeText(activity, "微信支付初始化失败", Toast.LENGTH_SHORT).show()
                }
                // This launch sits outside the if, so the subscription coroutine starts whether or
                // not payment initialization succeeded. Both coroutines are cancelled when the
                // activity's lifecycle is destroyed.
                activity.lifecycleScope.launch(
                    block = SubscribeCoroutine(activity, null, 1) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }

            else -> Unit
        }
    }
}
