/*
 * Renders one row of a lazy list by indexing records with the row position and handing that
 * record's fields and the shared state to RecordItem. The object itself is the item content
 * function: the lazy list calls invoke, which runs Item through invokeItem with the given
 * composer. Click and long-click handlers are remembered per item. They share expandedState,
 * selectedIds and pendingState with the rest of the list, so a change to edit mode or selection
 * recomposes every row that reads them.
 */
package app.calendar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import android.content.Context

import app.home.components.RecordItem
import app.home.friends.RecordClickAction

import com.fenrivex.bamai.data.PulseRecord
import com.fenrivex.bamai.data.RecordData
import com.fenrivex.bamai.ui.theme.ThemeDimens

/**
 * Kind 0 reads records as PulseRecord and filterState as Int; any other kind reads RecordData and
 * a Boolean filterState. expandedState must hold a Boolean and selectedIds a Set<String>, or the
 * casts throw. target is the Context that opens a PulseRecord, or the callback that gets a
 * RecordData.
 */
class PulseRecordItemContent(
    private val records: List<*>,
    private val target: Any?,
    private val filterState: State<*>,
    private val expandedState: MutableState<*>,
    private val selectedIds: MutableState<*>,
    private val pendingState: MutableState<*>,
    private val kind: Int
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    /**
     * index must lie within records, or records[index] throws IndexOutOfBoundsException.
     */
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        invokeItem(scope, composer, changed) { Item(index) }
    }

    @Composable
    fun LazyItemScope.Item(index: Int) {
        if (kind == 0) {
            @Suppress("UNCHECKED_CAST")
            val item = records[index] as PulseRecord
            val name = item.pulseName
            val time = item.timeString
            // In kind 0 the highlight is on only when filterState holds exactly 1; values such as
            // 0 or 2 leave it off.
            val isSelected = (filterState.value as Int) == 1
            val expanded = expandedState.value as Boolean
            // A row shows as checked when its id is in the shared selected set, so an empty set
            // checks no row.
            @Suppress("UNCHECKED_CAST")
            val delChecked = (selectedIds.value as Set<String>).contains(item.id)

            // Kind 0 rows get theme padding on both axes, while rows of the other kind fill the
            // width without padding.
            RecordItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ThemeDimens.horizontalPadding, vertical = ThemeDimens.verticalPadding),
                pulseName = name,
                recordTime = time,
                isHighlighted = isSelected,
                isSelected = delChecked,
                isPinned = true,
                isEditMode = expanded,
                onClick = remember(item, target) {
                    // Remembered against item and target, so a recomposition with the same record
                    // keeps the same click handler; target must be a Context in this branch.
                    PulseRecordClickAction(item, target as Context, expandedState, selectedIds)
                } as () -> Unit,
                onLongClick = remember(item) {
                    // The last argument carries this branch's kind, 0, and the other branch passes
                    // 1.
                    SingleSelectAction(item, pendingState, selectedIds, 0)
                } as () -> Unit
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val item = records[index] as RecordData
            val name = item.pulseName
            val time = item.timeString
            // In this branch, filterState is read directly as the highlight flag.
            val isSelected = filterState.value as Boolean
            val expanded = expandedState.value as Boolean
            @Suppress("UNCHECKED_CAST")
            val delChecked = (selectedIds.value as Set<String>).contains(item.id)

            RecordItem(
                modifier = Modifier.fillMaxWidth(),
                pulseName = name,
                recordTime = time,
                isHighlighted = isSelected,
                isSelected = delChecked,
                isPinned = true,
                isEditMode = expanded,
                onClick = remember(item, target) {
                    // target is cast to a one-argument function here rather than a Context.
                    RecordClickAction(item, target as Function1<*, *>, expandedState, selectedIds) as () -> Unit
                },
                onLongClick = remember(item) {
                    SingleSelectAction(item, pendingState, selectedIds, 1)
                } as () -> Unit
            )
        }
    }
}

/**
 * Runs a composable item body with the scope, composer and change flags handed to this object. The
 * compiler wraps the body in a ComposableLambda, which is called through its three-argument form.
 */
internal fun invokeItem(scope: LazyItemScope, composer: Composer, changed: Int, content: @Composable LazyItemScope.() -> Unit) {
    (content as ComposableLambda).invoke(scope, composer, changed)
}
