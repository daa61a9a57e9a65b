/*
 * Shows a three-row scrolling wheel of strings that highlights the entry in its middle row and
 * reports which entry sits there. GenderPicker keeps the list state and a local copy of the chosen
 * index. One effect snaps the list to the nearest row when a scroll ends and reports a changed
 * choice through onSelected. Another effect moves the list when the caller passes a new index.
 * GenderItem draws each row and dims every row except the chosen one.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.filter
import app.ui.modifier.AppUtils

/**
 * Draws one row at the given height, fully opaque when chosen and at 40 percent alpha otherwise.
 */
@Composable
fun GenderItem(gender: String, isSelected: Boolean, itemHeight: Dp, modifier: Modifier) {
    Box(modifier.fillMaxWidth().height(itemHeight), Alignment.Center) {
        Text(
            gender,
            color = Color(0xFF333333),
            fontSize = 16.sp,
            modifier = Modifier.alpha(if (isSelected) 1f else 0.4f)
        )
    }
}

@Composable
fun GenderPicker(items: List<String>, selectedIndex: Int, onSelected: (Int, String) -> Unit) {
    val genders = items
    val itemHeight = 48.dp
    val visibleCount = 3
    val contentHeight = itemHeight * visibleCount
    val pickerRowHeight = itemHeight
    val pickerWidth = 300.dp
    // A spacer row comes before the entries, so when the first visible item is k, entry k sits in
    // the centre row; one index therefore serves as both the scroll position and the selection.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = selectedIndex)
    val selectedIndexState = remember { mutableStateOf(selectedIndex) }
    val density = LocalDensity.current
    // Pixel height of one row, used to decide which row is nearer when a scroll stops.
    val itemHeightPx = remember { with(density) { itemHeight.toPx() } }
    // Snap to the nearest item once scrolling stops and report the new selection
    LaunchedEffect(listState, genders) {
        snapshotFlow { listState.isScrollInProgress }
            .filter { !it }
            .collect {
                val offset = listState.firstVisibleItemScrollOffset
                // Rounds to the nearer row: at density 2 a row is 96 px, so an offset of 50 px
                // past first index 3 picks entry 4, while 40 px keeps entry 3.
                val index = (listState.firstVisibleItemIndex + if (offset > itemHeightPx / 2) 1 else 0)
                    .coerceIn(0, genders.lastIndex)
                // Snaps the chosen entry into the centre row even when the selection itself has
                // not changed.
                listState.animateScrollToItem(index)
                // Compares with the local copy so that snapping back to the same entry does not
                // call onSelected again.
                if (selectedIndexState.value != index) {
                    selectedIndexState.value = index
                    onSelected(index, genders[index])
                }
            }
    }
    // Follow selection changes coming from the caller
    LaunchedEffect(selectedIndex, genders) {
        // An index outside the list ends the effect without scrolling or reporting.
        val gender = genders.getOrNull(selectedIndex) ?: return@LaunchedEffect
        if (selectedIndexState.value != selectedIndex) {
            selectedIndexState.value = selectedIndex
            listState.animateScrollToItem(selectedIndex)
        }
        // Runs each time this effect runs, including the first composition, even when the index
        // already matched.
        onSelected(selectedIndex, gender)
    }
    Box(Modifier.fillMaxWidth().background(Color(0xFFF8F6F2)).height(contentHeight), Alignment.TopStart) {
        // Rounded band drawn behind the centre row to mark the selected position.
        Box(AppUtils.backgroundRounded(100f, Modifier.align(Alignment.Center).width(pickerWidth).height(pickerRowHeight), Color(0xFFF0E9E1)))
        LazyColumn(
            Modifier.fillMaxSize(),
            listState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Spacers let the first and last items reach the centre row
            item { Spacer(Modifier.height(itemHeight)) }
            // Lazy positions here are shifted by one for the leading spacer; the selection check
            // uses the entry index.
            items(genders.size) { index ->
                GenderItem(genders[index], index == selectedIndexState.value, itemHeight, Modifier)
            }
            item { Spacer(Modifier.height(itemHeight)) }
        }
        // Each of the two boxes below covers one row height, the area above and the area below the
        // centre band.
        val gradientHeight = pickerRowHeight * 1
        Box(Modifier.align(Alignment.TopCenter).fillMaxWidth().height(gradientHeight))
        Box(Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(gradientHeight))
    }
}
