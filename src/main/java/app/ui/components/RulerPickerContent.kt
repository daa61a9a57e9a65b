/*
 * Shows a snapping horizontal ruler of string ticks, with a fixed center marker and the selected
 * value and unit above it. Whenever scrolling stops, the tick nearest the viewport center is
 * turned into a data index. Its string is written into selectedValue and passed to onValueChange.
 * selectedValue is shared: the value text reads it, and both effects receive it to write. A
 * one-time effect passes the initial value, the pixel item width and the center offset to
 * rulerPickerEffect.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.filter

/**
 * Content of the ruler picker: the scrolling ruler, the center indicator and the selected value.
 */
@Composable
fun BoxWithConstraintsScope.RulerPickerContent(
    listState: LazyListState,
    items: ArrayList<String>,
    onValueChange: (String) -> Unit,
    initialValue: String?,
    density: Density,
    indicatorWidth: Float,
    indicatorWidthDp: Dp,
    unit: String,
    selectedValue: MutableState<String>
) {
    // Half the available width, e.g. 360.dp gives 180.dp; it sizes both spacers and is also passed
    // on as sidePadding.
    val centerPoint = maxWidth / 2
    // Snapping makes a fling settle on an item boundary, so the stop position lines up with a
    // tick.
    val snappingBehaviour = rememberSnapFlingBehavior(listState)
    
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        flingBehavior = snappingBehaviour
    ) {
        // Each spacer is centerPoint minus half a tick, e.g. 180.dp minus 5.dp for 10.dp ticks, so
        // the first tick can sit at the center. This spacer is list entry 0, which is why
        // mapToCenterIndex subtracts one.
        item { RulerSpacerItem(centerPoint = centerPoint, itemWidth = indicatorWidthDp.value) }
        rulerTickItems(items = items, itemWidth = indicatorWidthDp.value)
        item { RulerSpacerItem(centerPoint = centerPoint, itemWidth = indicatorWidthDp.value) }
    }
    
    // Drawn after the list in the same box scope, so the marker and value text overlay the ruler,
    // centered over centerPoint.
    Column(
        modifier = Modifier.align(Alignment.TopCenter),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .size(2.dp, 30.dp)
                .background(Color(0xFFA34040))
                .align(Alignment.CenterHorizontally)
        )
        Spacer(Modifier.height(4.dp))
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
             Text(
                 text = selectedValue.value,
                 modifier = Modifier.padding(end = 2.dp),
                 fontSize = 18.sp,
                 fontWeight = FontWeight.Bold,
                 color = Color(0xFF333333)
             )
             // Aligned to the row's bottom so the smaller unit text sits low beside the larger
             // value.
             Text(
                 text = unit,
                 modifier = Modifier.align(Alignment.Bottom).padding(bottom = 2.dp),
                 fontSize = 12.sp,
                 fontWeight = FontWeight.Bold,
                 color = Color(0xFF333333)
             )
        }
    }
    
    // Effects
    LaunchedEffect(listState) {
        // Only false emissions pass, so the center is read once each scroll comes to rest rather
        // than on every frame.
        snapshotFlow { listState.isScrollInProgress }
            .filter { !it }
            .mapToCenterIndex(listState = listState, items = items)
            .collect(
                centerValueCollector(
                    items = items,
                    onValueChange = onValueChange,
                    selectedValue = selectedValue
                )
            )
    }

    // Keyed on Unit, so it runs only once; later changes to initialValue or items do not restart
    // it.
    LaunchedEffect(Unit) {
        rulerPickerEffect(
            items = items,
            initialItem = initialValue,
            density = density,
            itemWidthPx = indicatorWidth,
            listState = listState,
            onValueChange = onValueChange,
            sidePadding = centerPoint,
            selectedItem = selectedValue
        )
    }
}
