/*
 * Fills a lazy list from a State that holds the record list, acting as the LazyListScope content
 * lambda. Each call reads the list once and passes it, with the click handler and the selection,
 * menu, delete and refresh states, to PulseRecordItemContent, which draws a row for each index.
 */
package app.home.friends

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.calendar.ListIndexAction
import app.calendar.PulseRecordItemContent

import com.fenrivex.bamai.data.RecordData

/** Adds one lazy list item per record held in [recordsState]. */
internal class RecordListBuilder(
    private val recordsState: State<*>,
    private val onItemClick: Function1<*, *>,
    private val selectionState: State<*>,
    private val menuState: MutableState<*>,
    private val deleteState: MutableState<*>,
    private val refreshState: MutableState<*>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The State's value must be a List<RecordData>, or this cast throws. The item count and
        // the rows both use this one snapshot.
        val records: List<RecordData> = this.recordsState.value as List<RecordData>
        // With a null key, items are keyed by position. If the first of three records is removed,
        // the remaining two become indices 0 and 1.
        scope.items(
            count = records.size,
            key = null,
            contentType = ListIndexAction(records, 3),
            itemContent = PulseRecordItemContent(
                records,
                this@RecordListBuilder.onItemClick,
                this@RecordListBuilder.selectionState,
                this@RecordListBuilder.menuState,
                this@RecordListBuilder.deleteState,
                this@RecordListBuilder.refreshState,
                1
            ) as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
