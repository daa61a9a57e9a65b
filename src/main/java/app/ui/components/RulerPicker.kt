/*
 * Builds an 80dp-high tick ruler. RulerPicker remembers a list state and the current selection,
 * converts the 13dp indicator width to pixels, and hands all of it to RulerPickerContent.
 * rulerTickItems fills a lazy list with one RulerLine per item, and every RulerLine is 13dp wide
 * so the marks match the indicator width.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

@Composable
fun RulerPicker(
    modifier: Modifier,
    items: ArrayList<String>,
    selectedValue: String?,
    unit: String,
    onValueChange: (String) -> Unit
) {
    val density = LocalDensity.current
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    
    // State to hold the selected value
    val currentSelectedValue = remember {
        // If no value is given, the first item is used. If the list is also empty, an empty string
        // is used. Because remember has no key, a later change to selectedValue does not reset
        // this state.
        mutableStateOf(selectedValue ?: items.firstOrNull() ?: "")
    }
    
    val indicatorWidthDp = 13.dp
    // Both the pixel and the dp width are passed on. For example, at density 3.0 the 13dp width
    // becomes 39px.
    val indicatorWidth = with(LocalDensity.current) { indicatorWidthDp.toPx() }
    
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .height(80.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        // Both the raw selectedValue (as initialValue) and the remembered state are passed, so the
        // content can start from the caller's value and update the shared selection.
        RulerPickerContent(
            listState = listState,
            items = items,
            onValueChange = onValueChange,
            initialValue = selectedValue,
            density = density,
            indicatorWidth = indicatorWidth,
            indicatorWidthDp = indicatorWidthDp,
            unit = unit,
            selectedValue = currentSelectedValue
        )
    }
}

/**
 * Each mark is 6dp + 1dp + 6dp = 13dp wide. Indices 0, 5 and 10 are 20dp tall, and indices 1 to 4
 * are 12dp.
 */
@Composable
fun RulerLine(index: Int) {
    // Every fifth mark is drawn longer
    val lineHeight = if (index % 5 == 0) 20.dp else 12.dp
    val lineWidth = 1.dp
    val lineColor = Color(0xFFA1968A)
    Row {
        Spacer(modifier = Modifier.width(6.dp))
        Box(
            modifier = Modifier
                .width(lineWidth)
                .height(lineHeight)
                .background(lineColor)
        )
        Spacer(modifier = Modifier.width(6.dp))
    }
}

/** One ruler mark per item, each [itemWidth] dp wide. */
fun LazyListScope.rulerTickItems(items: List<String>, itemWidth: Float) {
    // itemWidth is read as dp, so 13f gives slots that exactly fit the 13dp RulerLine.
    items(items.size) { index ->
        Box(Modifier.width(itemWidth.dp)) { RulerLine(index) }
    }
}
