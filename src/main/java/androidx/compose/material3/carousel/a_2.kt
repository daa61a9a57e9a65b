package androidx.compose.material3.carousel

import app.calendar.StateSetterAction
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.input.internal.selection.i
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.internal.d_2
import app.ui.components.StateValueCallback
import coil.decode.c_2
import com.fenrivex.bamai.data.FaceDiagnosisData
import com.fenrivex.bamai.data.getHomeDataManager
import components.AgeDialogButtonContents
import app.ui.components.AgePicker
import app.ui.components.StateValueCallback as ConfirmAction
import components.HeadPicDialogButtonContents
import app.ui.components.ThemeCardBackground as ThemeCard
import app.home.components.HomeHeader
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.selects.SelectInstance
import subscribe.SubscriptionOptionsSection
import kotlin.coroutines.CoroutineContext

/**
 * Runs a composable receiver lambda through its compiled (receiver, composer, changed) form,
 * so it can be driven from a plain [Function3] invocation.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> runComposable(receiver: T, composer: Composer, changed: Int, content: @Composable T.() -> Unit) {
    (content as (T, Composer, Int) -> Unit).invoke(receiver, composer, changed)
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
        // The selector a picks the branch, and any value other than 0 to 5 falls to the last
        // branch. Each branch casts b, c, d and the three arguments to fixed types, so a
        // mismatched capture throws ClassCastException when invoked.
        return when (a) {
            // The result of CarouselItemScopeImpl.a is returned unchanged. The composable branches
            // below return Unit instead.
            0 -> CarouselItemScopeImpl.a(
                this.b as CarouselItemScopeImpl,
                this.c as Shape,
                this.d as Density,
                arg1 as Path,
                arg2 as Size,
                arg3 as LayoutDirection,
            )
            1 -> {
                val onDismiss = this.b as () -> Unit
                val onConfirm = this.c as (Int) -> Unit
                val selectedAge = this.d as MutableState<String>
                // The invocation arguments are the ColumnScope receiver, the active Composer and
                // the changed flags. They are passed through in that order, so the composable
                // joins the caller's composition.
                runComposable<ColumnScope>(arg1 as ColumnScope, arg2 as Composer, arg3 as Int) {
                    // Adding the navigation bar inset keeps the buttons above the system bar. For
                    // example, a 48.dp bar gives 64.dp of bottom padding.
                    val navigationBarPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
                    // Padding comes before background, so the background colour is drawn inside
                    // the padded area rather than under it.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp, bottom = 16.dp + navigationBarPadding)
                            .background(Color(0xFFF8F6F2)),
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp)
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            TextButton(onClick = onDismiss, content = AgeDialogButtonContents.cancelContent)
                            Text(
                                text = "\u9009\u62e9\u5e74\u9f84",
                                color = Color(0xFF333333),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                            )
                            // onConfirm is the only key here. A new confirm callback rebuilds the
                            // action, while the same selectedAge state object stays captured.
                            TextButton(
                                onClick = remember(onConfirm) { ConfirmAction(0, selectedAge, onConfirm) },
                                content = AgeDialogButtonContents.confirmContent,
                            )
                        }
                        // Reading selectedAge.value here makes this scope recompose when the
                        // selection changes. The callback is remembered without keys, so it keeps
                        // the first selectedAge instance.
                        AgePicker(selectedAge.value, remember { StateValueCallback(3, selectedAge) })
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }
            2 -> {
                val onFirstOption = this.b as () -> Unit
                val onSecondOption = this.c as () -> Unit
                val onThirdOption = this.d as () -> Unit
                runComposable<ColumnScope>(arg1 as ColumnScope, arg2 as Composer, arg3 as Int) {
                    val navigationBarPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp, bottom = 16.dp + navigationBarPadding)
                            .background(Color(0xFFF8F6F2)),
                    ) {
                        // The three rows are identical except for their callback. The order of b,
                        // c and d fixes which button appears first, second and third.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            TextButton(onClick = onFirstOption, content = HeadPicDialogButtonContents.firstOption)
                        }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            TextButton(onClick = onSecondOption, content = HeadPicDialogButtonContents.secondOption)
                        }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            TextButton(onClick = onThirdOption, content = HeadPicDialogButtonContents.thirdOption)
                        }
                        Spacer(Modifier.height(16.dp))
                    }
                }
            }
            3 -> {
                val onPulseClick = this.b as () -> Unit
                val context = this.c as Context
                val state = this.d as MutableState<Boolean>
                runComposable<LazyItemScope>(arg1 as LazyItemScope, arg2 as Composer, arg3 as Int) {
                    // These four values are read from the home data manager on every recomposition
                    // of this item, not cached between compositions.
                    val pulseResultText = getHomeDataManager().pulseResultText
                    val pulseTimeText = getHomeDataManager().pulseTimeText
                    val pulseLogoResource = getHomeDataManager().pulseLogoResource
                    val homeBgResource = getHomeDataManager().homeBgResource
                    HomeHeader(
                        Modifier.fillMaxWidth(),
                        pulseResultText,
                        pulseTimeText,
                        pulseLogoResource,
                        homeBgResource,
                        remember(onPulseClick) { d_2(17, onPulseClick) },
                        remember { StateSetterAction(12, state) },
                        remember(context) { c_2(context, 17) },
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
                    ThemeCard(
                        content = rememberComposableLambda(
                            263819068,
                            true,
                            androidx.compose.foundation.lazy.staggeredgrid.b(data, context, state, 5),
                        ) as @Composable () -> Unit,
                    )
                }
            }
            5 -> {
                // This branch is not composable. It forwards the captured channel and select
                // instance together with the Throwable, value and CoroutineContext it receives,
                // and returns the call's result.
                BufferedChannel.a(
                    this.b,
                    this.c as BufferedChannel<*>,
                    this.d as SelectInstance<*>,
                    arg1 as Throwable,
                    arg2,
                    arg3 as CoroutineContext,
                )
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
                    val onSelect = remember { i(8, selectedIndex, selection) }
                    SubscriptionOptionsSection(options, selectedValue, Modifier.fillMaxWidth(), onSelect)
                }
            }
        }
    }
}
