/*
 * Renders one lazy-list item whose content depends on kind and on the value read from state. Kinds
 * 0 and 1, and every kind other than 2, show a native ad card built from the ADJgNativeAdInfo held
 * in state. Kind 2 treats the state value as a list and draws a section header.
 */
package app.calendar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.NativeAdCardView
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
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        `$this$item`: LazyItemScope,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        // The body is built as a composable lambda. The cast at the end then calls it with the
        // given composer and 0 as the changed flags.
        val content: @Composable () -> Unit = {
            when (kind) {
                // Kinds 0 and 1 put a 10 dp gap above the card, while the else branch shows the
                // same card with no gap.
                0, 1 -> {
                    Spacer(modifier = Modifier.height(10.dp))
                    // The state must hold an ADJgNativeAdInfo here, or the cast throws
                    // ClassCastException.
                    NativeAdCardView(adInfo = state.value as ADJgNativeAdInfo)
                }
                // The state must hold a List here. This branch never draws the list's items and
                // only checks whether it is empty.
                2 -> Column {
                    SectionHeader(false)
                    Spacer(modifier = Modifier.height(12.dp))
                    // An empty list gets the placeholder record card.
                    if ((state.value as List<*>).isEmpty()) {
                        RecordItem(
                            Modifier
                                .fillMaxWidth()
                                .padding(ThemeDimens.paddingHorizontal, ThemeDimens.paddingVertical),
                            isEditMode = false
                        )
                    }
                }
                else -> NativeAdCardView(adInfo = state.value as ADJgNativeAdInfo)
            }
        }
        (content as (Composer, Int) -> Unit)(`$composer`, 0)
    }
}
