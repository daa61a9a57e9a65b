/*
 * Runs as a suspend effect body whose mode selects the job. Mode 0 reads a boolean from the list
 * state through LazyListStateReader, keeps the false values, maps each to a centred index over the
 * items, drops repeats and passes the index to a collector built from the items, a callback and a
 * MutableState. Any other mode starts a phone login through the activity's loginManager. The four
 * Any? fields are cast by position, so callers must order them as each mode expects.
 */
package app.ui.components

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.login.ActivityCallback
import com.fenrivex.bamai.ui.login.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Mode 0 follows the centred list item while scrolling; mode 1 runs a phone login.
 */
class LoginScreenEffect(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                val items = second as ArrayList<Int>
                val listState = first as LazyListState
                val flow = snapshotFlow(LazyListStateReader(listState, 2)) as Flow<Boolean>
                // Only false passes: the index is taken when scrolling stops
                val mappedFlow = flow.filter { !it }
                val itemsFlow = mappedFlow.mapToCenterIndex(listState, second as ArrayList<String>).distinctUntilChanged()
                val collector = selectedIndexCollector(items, third as (Int) -> Unit, fourth as MutableState<Int>)
                // collect suspends for as long as the snapshot flow runs, so this branch returns
                // only when its coroutine is cancelled.
                itemsFlow.collect(collector)
            }
            else -> {
                val activity = second as LoginActivity
                val callback = first as androidx.compose.foundation.text.input.internal.selection.i
                try {
                    // Called with true before the login starts, and again with false plus a fixed
                    // message if anything below throws.
                    callback.invoke(true, null)
                    val manager = activity.loginManager
                    val phone = third as String
                    val code = fourth as String
                    manager.loginByPhone(
                        phone,
                        code,
                        ActivityCallback(activity, 1),
                        androidx.compose.animation.core.g(18, callback, activity)::invoke,
                    )
                } catch (e: Exception) {
                    callback.invoke(false, "发生未知错误")
                    Log.e("PrivacyAgreementActivity", "同意按钮处理失败", e)
                }
            }
        }
    }
}
