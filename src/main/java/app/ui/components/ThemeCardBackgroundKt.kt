/*
 * Wraps content in a rounded card with a fixed light fill that spans the available width.
 */
package app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * 通用卡片表面容器
 */
@Composable
fun ThemeCardBackground(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Padding comes after fillMaxWidth, so the card is inset 20dp on each side and 8dp at the
    // bottom with nothing at the top. Cards stacked in a column are therefore separated only by
    // the bottom padding.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, bottom = 8.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFFFFFDFA)
        )
    ) {
        content()
    }
}
