@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.camera.video.p_2
import app.ui.components.showNativeAdCard
import app.home.friends.SectionHeader
import app.home.components.RecordItem
import com.fenrivex.bamai.ui.theme.ThemeDimens
import cn.jiguang.jgssp.ad.data.ADJgNativeAdInfo

/**
 * Lazy list item content: native ad cards, and for kind 2 the home section column
 * with an empty-record placeholder.
 */
class AdItemContent(
    private val state: State<Any?>,
    private val kind: Int
) :  (
    LazyItemScope,
    Composer,
    Int
) -> Unit {
    /**
     * state.value must be an ADJgNativeAdInfo for every kind except 2, where it must be a List;
     * any other type throws on the cast.
     */
    override fun invoke(
        `$this$item`: LazyItemScope,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        when (kind) {
            // Kinds 0 and 1 put a 10 dp gap above the ad card; kinds 3, 4 and the rest draw the
            // card alone.
            0 -> {
                // When the composer reports nothing changed and no recomposition is forced, the
                // else branch skips to the group end and the earlier output stays.
                if (`$composer`.shouldExecute(
                        (`$changed` and 0x11) != 16,
                        `$changed` and 1
                    )
                ) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1399536840,
                            `$changed`,
                            -1,
                            "com.fenrivex.bamai.ui.calendar.CalendarScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CalendarScreen.kt:320)"
                        )
                    }
                    Spacer(
                        modifier = Modifier.height(10.dp),
                        `$composer`,
                        6
                    )
                    showNativeAdCard(
                        adInfo = state.value as ADJgNativeAdInfo,
                        `$composer`,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }

            1 -> {
                if (`$composer`.shouldExecute(
                        (`$changed` and 0x11) != 16,
                        `$changed` and 1
                    )
                ) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            749375893,
                            `$changed`,
                            -1,
                            "com.fenrivex.bamai.ui.home.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:345)"
                        )
                    }
                    Spacer(
                        modifier = Modifier.height(10.dp),
                        `$composer`,
                        6
                    )
                    showNativeAdCard(
                        adInfo = state.value as ADJgNativeAdInfo,
                        `$composer`,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }

            2 -> {
                if (`$composer`.shouldExecute(
                        (`$changed` and 0x11) != 16,
                        `$changed` and 1
                    )
                ) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1740187202,
                            `$changed`,
                            -1,
                            "com.fenrivex.bamai.ui.home.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:353)"
                        )
                    }
                    // Column layout node
                    val policy = columnMeasurePolicy(
                        Arrangement.Top,
                        Alignment.Start,
                        `$composer`,
                        0
                    )
                    // The hash is taken before the node starts and is compared below to decide
                    // whether the node's key hash must be rewritten.
                    val hashCode = `$composer`.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalMap = `$composer`.currentCompositionLocalMap
                    val modifier = `$composer`.materializeModifier(Modifier)
                    val constructor = ComposeUiNode.Constructor
                    // Emitting a layout node needs an applier; invalidApplier is called when the
                    // composer has none.
                    if (`$composer`.applier == null) {
                        invalidApplier()
                    }
                    // A node is created only while inserting; on recomposition the existing node
                    // is reused.
                    `$composer`.startReusableNode()
                    if (`$composer`.inserting) {
                        `$composer`.createNode(constructor)
                    } else {
                        `$composer`.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(`$composer`)
                    val setKeyHash = p_2.s(
                        ComposeUiNode,
                        `$composer`,
                        policy,
                        `$composer`,
                        currentCompositionLocalMap
                    )
                    // The key hash is written on first insertion, or when it differs from the
                    // remembered value, so unchanged nodes are not updated again.
                    if (`$composer`.inserting || `$composer`.rememberedValue() != hashCode) {
                        p_2.y(setKeyHash, hashCode, `$composer`, hashCode)
                    }
                    updater.set(modifier, ComposeUiNode.SetModifier)
                    SectionHeader(
                        false,
                        0L,
                        `$composer`,
                        54,
                        4
                    )
                    Spacer(
                        modifier = Modifier.height(12.dp),
                        `$composer`,
                        6
                    )
                    // An empty list shows a single placeholder RecordItem; a non-empty list adds
                    // nothing below the header and spacer.
                    val items = state.value as List<*>
                    if (items.isEmpty()) {
                        // Each branch uses its own replace-group key, so the composer swaps the
                        // placeholder in and out instead of matching it against the other branch's
                        // slots.
                        `$composer`.startReplaceGroup(1566343415)
                        RecordItem(
                            Modifier
                                .fillMaxWidth()
                                .padding(ThemeDimens.paddingHorizontal, ThemeDimens.paddingVertical),
                            null,
                            null,
                            false,
                            false,
                            false,
                            false,
                            null,
                            null,
                            `$composer`,
                            1572864,
                            446
                        )
                    } else {
                        `$composer`.startReplaceGroup(1552452346)
                    }
                    // Closes whichever replace group was opened above; endNode then closes the
                    // column node, and this order must hold.
                    `$composer`.endReplaceGroup()
                    `$composer`.endNode()
                    // Ends the trace section started above.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }

            3 -> {
                if (`$composer`.shouldExecute(
                        (`$changed` and 0x11) != 16,
                        `$changed` and 1
                    )
                ) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2090493565,
                            `$changed`,
                            -1,
                            "com.fenrivex.bamai.ui.home.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:434)"
                        )
                    }
                    showNativeAdCard(
                        adInfo = state.value as ADJgNativeAdInfo,
                        `$composer`,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }

            4 -> {
                if (`$composer`.shouldExecute(
                        (`$changed` and 0x11) != 16,
                        `$changed` and 1
                    )
                ) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1695400172,
                            `$changed`,
                            -1,
                            "com.fenrivex.bamai.ui.home.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:441)"
                        )
                    }
                    showNativeAdCard(
                        adInfo = state.value as ADJgNativeAdInfo,
                        `$composer`,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }

            else -> {
                if (`$composer`.shouldExecute(
                        (`$changed` and 0x11) != 16,
                        `$changed` and 1
                    )
                ) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2102427659,
                            `$changed`,
                            -1,
                            "com.fenrivex.bamai.ui.home.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:448)"
                        )
                    }
                    showNativeAdCard(
                        adInfo = state.value as ADJgNativeAdInfo,
                        `$composer`,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        }
    }
}
