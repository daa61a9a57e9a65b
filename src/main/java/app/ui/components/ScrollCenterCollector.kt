package app.ui.components

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlin.math.abs

/**
 * Stores a newly selected index and reports the item at it.
 */
fun <T> selectedIndexCollector(
    items: List<T>,
    onItemSelected: (T) -> Unit,
    selectedIndex: MutableState<Int>
): FlowCollector<Int> = FlowCollector { index ->
    if (selectedIndex.value != index) {
        // The index is stored before the callback, so repeated emissions of the same index do
        // nothing.
        selectedIndex.value = index
        if (items.isNotEmpty()) {
            onItemSelected(items[index])
        }
    }
}

/**
 * Stores a newly selected index and reports the item at it together with the index.
 */
fun <T> selectedIndexWithPositionCollector(
    items: List<T>,
    onItemSelected: (T, Int) -> Unit,
    selectedIndex: MutableState<Int>
): FlowCollector<Int> = FlowCollector { index ->
    if (selectedIndex.value != index) {
        selectedIndex.value = index
        if (items.isNotEmpty()) {
            onItemSelected(items[index], index)
        }
    }
}

/**
 * Reports the value at the centered index when it differs from the current selection.
 */
fun centerValueCollector(
    items: ArrayList<String>,
    onValueChange: (String) -> Unit,
    selectedValue: MutableState<String>
): FlowCollector<Int> = FlowCollector { index ->
    if (items.isNotEmpty() && index < items.size) {
        // Duplicates are dropped by value, not index, so equal strings at different positions are
        // reported only once.
        val value = items[index]
        if (selectedValue.value != value) {
            selectedValue.value = value
            onValueChange(value)
            Log.d("RulerPicker", "Scroll stopped, center data index: $index, value: ${items[index]}")
        }
    }
}

/**
 * Maps each emission to the data index of the item closest to the viewport center.
 */
fun Flow<Boolean>.mapToCenterIndex(
    listState: LazyListState,
    items: ArrayList<String>
): Flow<Int> = map { _ ->
    val layoutInfo = listState.layoutInfo
    // This uses the same coordinates as item offsets. For example, a start of 0 and a width of 360
    // give a center of 180.
    val viewportCenter = layoutInfo.viewportStartOffset + layoutInfo.viewportSize.width / 2
    val visibleItems = layoutInfo.visibleItemsInfo
    if (visibleItems.isEmpty()) {
        // With no layout yet, the middle item is used; for example, 11 items give 5.
        if (items.isNotEmpty()) items.size / 2 else 0
    } else {
        val closest = visibleItems.minByOrNull { abs(it.offset + it.size / 2f - viewportCenter) }
        // The first list entry is the leading spacer, so data indices are shifted by one
        val dataIndex = closest?.index?.takeIf { it > 0 && it <= items.size }?.minus(1)
        dataIndex?.coerceIn(0, items.lastIndex) ?: if (items.isNotEmpty()) items.size / 2 else 0
    }
}
