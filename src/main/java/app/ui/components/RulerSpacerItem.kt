package app.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacer at either end of the ruler so that the first and last items can reach the center.
 */
@Composable
fun LazyItemScope.RulerSpacerItem(
    centerPoint: Dp,
    itemWidth: Float
) {
    // With a 360dp width and itemWidth 10, the spacer is 175dp, so the first tick spans 175–185dp
    // and is centered under 180dp.
    Spacer(modifier = Modifier.width(centerPoint - (itemWidth / 2).dp))
}
