package androidx.compose.material3.carousel

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.home.friends.BooleanSetAction
import app.ui.components.AgeSelectionDialogContent
import app.ui.components.HeadPicSelectionContent
import com.fenrivex.bamai.data.FaceDiagnosisData
import com.fenrivex.bamai.data.VipListBean
import com.fenrivex.bamai.data.getHomeDataManager
import app.ui.components.StateValueCallback
import app.ui.components.ThemeCardBackground
import app.home.components.HomeHeader
import subscribe.ui.SubscriptionOptionsSection

/**
 * Runs a composable receiver lambda through its compiled (receiver, composer, changed) form,
 * so it can be driven from a plain [Function3] invocation.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> runComposable(receiver: T, composer: Composer, changed: Int, content: @Composable T.() -> Unit) {
    // A composable lambda object answers as a (Composer, Int) function first, so the receiver is
    // bound inside a no-argument one.
    val body: @Composable () -> Unit = { receiver.content() }
    (body as (Composer, Int) -> Unit).invoke(composer, changed)
}

/** Dispatches to one of several captured lambda bodies, selected by [a]. */
class a_2(
    val b: Any?,
    val c: Any?,
    val d: Any?,
    val a: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        // The selector a picks the branch, and any value other than 1 to 4 falls to the last
        // branch. Each branch casts b, c, d and the three arguments to fixed types, so a
        // mismatched capture throws ClassCastException when invoked.
        return when (a) {
            1 -> {
                val onDismiss = this.b as () -> Unit
                val onConfirm = this.c as (String) -> Unit
                val selectedAge = this.d as MutableState<String>
                runComposable<ColumnScope>(arg1 as ColumnScope, arg2 as Composer, arg3 as Int) {
                    // onConfirm is the only key here. A new confirm callback rebuilds the action,
                    // while the same selectedAge state object stays captured.
                    AgeSelectionDialogContent(selectedAge, onDismiss, remember(onConfirm) { StateValueCallback(0, selectedAge, onConfirm) })
                }
            }
            2 -> {
                val onFirstOption = this.b as () -> Unit
                val onSecondOption = this.c as () -> Unit
                val onThirdOption = this.d as () -> Unit
                runComposable<ColumnScope>(arg1 as ColumnScope, arg2 as Composer, arg3 as Int) {
                    // The order of b, c and d fixes which button appears first, second and third.
                    HeadPicSelectionContent(onFirstOption, onSecondOption, onThirdOption)
                }
            }
            3 -> {
                val onPulseClick = this.b as () -> Unit
                val context = this.c as Context
                val state = this.d as MutableState<Boolean>
                runComposable<LazyItemScope>(arg1 as LazyItemScope, arg2 as Composer, arg3 as Int) {
                    // These four values are read from the home data manager on every recomposition
                    // of this item, not cached between compositions.
                    val pulseResultText = getHomeDataManager().getPulseResultText()
                    val pulseTimeText = getHomeDataManager().getPulseTimeText()
                    val pulseLogoResource = getHomeDataManager().getPulseLogoResource()
                    val homeBgResource = getHomeDataManager().getHomeBgResource()
                    HomeHeader(
                        Modifier.fillMaxWidth(),
                        pulseResultText,
                        pulseTimeText,
                        pulseLogoResource,
                        homeBgResource,
                        onCardClick = onPulseClick,
                        // The help icon beside the pulse name opens the "弦结脉" info dialog.
                        onIconClick = remember { BooleanSetAction(12, state) },
                    )
                }
            }
            4 -> {
                val data = this.b as FaceDiagnosisData
                val context = this.c as Context
                val state = this.d as State<*>
                runComposable<LazyItemScope>(arg1 as LazyItemScope, arg2 as Composer, arg3 as Int) {
                    // The key and the tracking flag passed to rememberComposableLambda identify
                    // this lambda's slot across recompositions. Changing the key makes the lambda
                    // a new slot and drops the one remembered before.
                    ThemeCardBackground(
                        content = rememberComposableLambda(
                            263819068,
                            true,
                            androidx.compose.foundation.lazy.staggeredgrid.b(data, context, state, 5),
                        ) as @Composable () -> Unit,
                    )
                }
            }
            else -> {
                // options goes straight to SubscriptionOptionsSection without further checks on
                // its elements.
                val options = this.b as List<*>
                val selectedIndex = this.c as MutableIntState
                val selection = this.d as MutableState<*>
                runComposable<LazyItemScope>(arg1 as LazyItemScope, arg2 as Composer, arg3 as Int) {
                    // Reading intValue subscribes this item to index changes, so a new selection
                    // recomposes it with the updated value.
                    val selectedValue = selectedIndex.intValue
                    // This is remembered without keys, so the handler is built once per item
                    // composition and keeps the first selectedIndex and selection objects.
                    val onSelect = remember {
                        { index: Int, bean: VipListBean.DataBean ->
                            selectedIndex.intValue = index
                            (selection as MutableState<Any?>).value = bean
                        }
                    }
                    SubscriptionOptionsSection(options as List<VipListBean.DataBean>, Modifier.fillMaxWidth(), onSelect, selectedValue)
                }
            }
        }
    }
}
