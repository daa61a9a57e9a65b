package app.ui.components

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns a scroll offset into the index of the item nearest the list centre,
 * clamped to the bounds of [items], and passes it on to [downstream].
 */
class PageIndexCollector(
    val downstream: FlowCollector<Int>,
    val listState: LazyListState,
    val itemSize: Float,
    val items: List<*>,
    val mode: Int,
) : FlowCollector<Any?> {

    /**
     * value must be a Number, and items must not be empty, because coerceIn(0, -1) throws.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val offset = (value as Number).toInt()
                val firstIndex = listState.firstVisibleItemIndex.toFloat()
                // Adding half an item rounds to the nearest item instead of truncating: itemSize
                // 100, first index 3, offset 60 gives (50 + 300 + 60) / 100 = 4.
                val index = ((itemSize / 2 + (firstIndex * itemSize + offset)) / itemSize).toInt()
                    .coerceIn(0, items.size - 1)
                downstream.emit(index)
            }
            else -> {
                val offset = (value as Number).toInt()
                val firstIndex = listState.firstVisibleItemIndex.toFloat()
                val index = ((itemSize / 2 + (firstIndex * itemSize + offset)) / itemSize).toInt()
                    .coerceIn(0, items.size - 1)
                downstream.emit(index)
            }
        }
    }
}
