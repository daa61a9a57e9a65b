/*
 * Scrolls a picker's list to its starting item and reports that item. The start is initialItem
 * when it is in items and the middle item otherwise; an empty list does nothing.
 */
package app.ui.components

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

suspend fun rulerPickerEffect(
    items: List<String>,
    initialItem: String?,
    density: Density,
    itemWidthPx: Float,
    listState: LazyListState,
    onValueChange: (String) -> Unit,
    sidePadding: Dp,
    selectedItem: MutableState<String>
) {
    if (items.isEmpty()) {
        return // No items to display
    }
    // Falls back to the middle item, so five items give index 2.
    val initIndex = if (initialItem != null && initialItem in items) items.indexOf(initialItem) else items.size / 2
    Log.d("TAG", "RulerPicker: initIndex = $initIndex   initItem = $initialItem")
    // itemWidthPx is already in pixels, only sidePadding needs converting
    val offsetPx = (with(density) { sidePadding.toPx() } - itemWidthPx * 1.5).toInt()
    listState.scrollToItem(index = initIndex, scrollOffset = -offsetPx)
    if (initialItem != null && initialItem in items) {
        selectedItem.value = initialItem
        onValueChange(selectedItem.value)
    } else if (items.isNotEmpty()) {
        selectedItem.value = items[initIndex]
        onValueChange(selectedItem.value)
    }
}
