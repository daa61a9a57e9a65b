/*
 * Runs one of two one-shot effects picked by mode and returns Unit in every case. The public
 * constructor fixes radius at 0, and the two Any? fields are cast according to the mode.
 */
package app.ui.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.pay.DataPointCallback
import com.fenrivex.bamai.network.ApiHelper
import com.fenrivex.bamai.wxapi.WXPayEntryActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Shared body of several effects, chosen by [mode]:
 * 0 scrolls a list to the stored index, 2 reports a payment data point.
 */
class PageEffectLambda private constructor(
    private val mode: Int,
    private val radius: Int,
    private val first: Any?,
    private val second: Any?,
) : suspend (CoroutineScope) -> Any? {

    constructor(first: Any?, second: Any?, mode: Int) : this(mode, 0, first, second)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (mode) {
            0 -> {
                val listState = first as LazyListState
                // The state's value is read once when the effect runs, so a later change does not
                // scroll again unless the effect is relaunched.
                val index = ((second as MutableState<*>).value as Number).toInt()
                listState.scrollToItem(index)
                return Unit
            }
            2 -> {
                val orderId = first as String
                val activity = second as WXPayEntryActivity
                // The two DataPointCallback instances differ only in their integer argument.
                ApiHelper.dataPoint("12", orderId, "0", DataPointCallback(activity, 0), DataPointCallback(activity, 1))
                return Unit
            }
            else -> return Unit
        }
    }
}
