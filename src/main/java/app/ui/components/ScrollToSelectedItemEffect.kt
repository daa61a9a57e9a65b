/*
 * Selects an item and scrolls a LazyList to targetIndex: empty lists or out-of-range indices do
 * nothing, onSelected fires only when the index changes, and the scroll runs on every valid call.
 */
package app.ui.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

suspend fun <T> ScrollToSelectedItemEffect(
    listState: LazyListState,
    items: List<T>,
    selectedIndex: MutableState<Int>,
    targetIndex: Int,
    onSelected: (T, Int) -> Unit
) {
    // 安全检查
    if (items.isEmpty() || targetIndex !in items.indices) return

    // 只有当索引真正改变时才触发各种逻辑

    if (selectedIndex.value != targetIndex) {
        selectedIndex.value = targetIndex
        onSelected(items[targetIndex], targetIndex)
    }

    listState.scrollToItem(targetIndex)
}
