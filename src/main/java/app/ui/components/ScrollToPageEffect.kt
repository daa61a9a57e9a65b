/*
 * Runs as a suspend effect that finds selectedId, parsed as an Int, in items, stores its index and
 * calls onSelected only when that index changed, then scrolls there at offset zero.
 */
package app.ui.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Selects the item whose value equals [selectedId] and scrolls the list to it.
 */
class ScrollToPageEffect(
    val items: List<Int>,
    val selectedId: String,
    val onSelected: (Int) -> Unit,
    val listState: LazyListState,
    val selectedIndex: MutableState<Int>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (items.isNotEmpty()) {
            val size = items.size
            // A non-numeric selectedId makes toInt throw, and a value not in items gives -1, so
            // nothing happens.
            val index = items.indexOf(selectedId.toInt())
            if (index >= 0 && index < size) {
                // An unchanged index skips onSelected.
                if (selectedIndex.value != items.indexOf(selectedId.toInt())) {
                    selectedIndex.value = items.indexOf(selectedId.toInt())
                    onSelected(items[items.indexOf(selectedId.toInt())])
                }
                listState.scrollToItem(items.indexOf(selectedId.toInt()), 0)
            }
        }
    }
}
