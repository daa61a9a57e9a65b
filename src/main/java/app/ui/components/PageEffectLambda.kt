package app.ui.components

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import app.pay.DataPointCallback
import com.fenrivex.bamai.network.ApiHelper
import com.fenrivex.bamai.wxapi.WXPayEntryActivity
import com.skydoves.cloudy.internals.render.RenderScriptToolkit
import kotlinx.coroutines.CoroutineScope

/**
 * Shared body of several effects, chosen by [mode]:
 * 0 scrolls a list to the stored index, 1 watches pager interactions,
 * 2 reports a payment data point, any other value blurs a bitmap.
 */
class PageEffectLambda private constructor(
    private val mode: Int,
    private val radius: Int,
    private val first: Any?,
    private val second: Any?,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Mode 3 has no branch of its own, so it falls into the blur branch.
     */
    constructor(radius: Int, source: Bitmap, output: Bitmap) : this(3, radius, source, output)

    constructor(first: Any?, second: Any?, mode: Int) : this(mode, 0, first, second)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (mode) {
            0 -> {
                val listState = first as LazyListState
                // The stored value must be a Number, and it reaches scrollToItem without clamping.
                val index = ((second as MutableState<*>).value as Number).toInt()
                listState.scrollToItem(index)
                return Unit
            }
            1 -> {
                val interactions = (first as PagerState).interactionSource.interactions
                // This suspends until the interaction collection ends or the effect is cancelled,
                // so the return below waits for that.
                interactions.collect(InteractionCollector(second as MutableState<Any?>, 0))
                return Unit
            }
            2 -> {
                val orderId = first as String
                val activity = second as WXPayEntryActivity
                ApiHelper.dataPoint("12", orderId, "0", DataPointCallback(activity, 0), DataPointCallback(activity, 1))
                return Unit
            }
            else -> {
                // The toolkit blurs by at most 25 per pass, so larger radii are applied in several passes.
                val total = radius + 1
                // Radius 59 gives a total of 60: one pass of 10, then 2 passes of 25.
                val passes = total / 25
                val source = first as Bitmap
                val output = second as Bitmap
                var result = RenderScriptToolkit.a(source, output, total % 25)
                for (pass in 0 until passes) {
                    result = RenderScriptToolkit.a(result, output, 25)
                }
                return result
            }
        }
    }
}
