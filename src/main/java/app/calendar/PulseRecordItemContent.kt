package app.calendar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import app.home.components.RecordItem
import app.home.friends.RecordClickAction

import com.fenrivex.bamai.data.PulseRecord
import com.fenrivex.bamai.data.RecordData
import com.fenrivex.bamai.ui.theme.ThemeDimens

/**
 * Kind 0 reads records as PulseRecord and filterState as Int; any other kind reads RecordData and
 * a Boolean filterState. expandedState must hold a Boolean and selectedIds a Set<Long>, or the
 * casts throw.
 */
class PulseRecordItemContent(
    private val kind: Int,
    private val records: List<*>,
    private val filterState: State<*>,
    private val expandedState: MutableState<*>,
    private val selectedIds: MutableState<*>,
    private val pendingState: MutableState<*>,
    private val target: Any?
) {
    /**
     * Index must be a valid position in records.
     */
    @Composable
    fun LazyItemScope.Item(index: Int) {
        if (this.kind == 0) {
            @Suppress("UNCHECKED_CAST")
            val item = this.records[index] as PulseRecord
            val name = item.pulseName
            val time = item.timeString
            // For PulseRecord rows, selection means the filter value equals 1.
            val isSelected = (this.filterState.value as Int) == 1
            val expanded = this.expandedState.value as Boolean
            @Suppress("UNCHECKED_CAST")
            val delChecked = (this.selectedIds.value as Set<Long>).contains(item.id)

            RecordItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ThemeDimens.horizontalPadding, vertical = ThemeDimens.verticalPadding),
                name = name,
                time = time,
                isSelected = isSelected,
                isExpanded = expanded,
                isDeleteChecked = delChecked,
                isDeleting = true,
                onClick = remember(item, this.target) {
                    PulseRecordClickAction(
                        item = item,
                        target = this.target,
                        expandedState = this.expandedState,
                        selectedIds = this.selectedIds
                    )
                },
                onLongClick = remember(item) {
                    SingleSelectAction(
                        mode = 0,
                        isDeletingMode = this.pendingState,
                        selectedIds = this.selectedIds,
                        item = item
                    )
                }
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val item = this.records[index] as RecordData
            val name = item.pulseName
            val time = item.timeString
            val isSelected = this.filterState.value as Boolean
            val expanded = this.expandedState.value as Boolean
            @Suppress("UNCHECKED_CAST")
            val delChecked = (this.selectedIds.value as Set<Long>).contains(item.id)

            RecordItem(
                modifier = Modifier.fillMaxWidth(),
                name = name,
                time = time,
                isSelected = isSelected,
                isExpanded = expanded,
                isDeleteChecked = delChecked,
                isDeleting = true,
                onClick = remember(item, this.target) {
                    RecordClickAction(
                        item = item,
                        target = this.target,
                        expandedState = this.expandedState,
                        selectedIds = this.selectedIds
                    )
                },
                onLongClick = remember(item) {
                    SingleSelectAction(
                        mode = 1,
                        isDeletingMode = this.pendingState,
                        selectedIds = this.selectedIds,
                        item = item
                    )
                }
            )
        }
    }
}
