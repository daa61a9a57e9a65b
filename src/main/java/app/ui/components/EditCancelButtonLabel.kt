/*
 * Builds the Row content lambda for a toggle button's label. It shows "cancel" in brown while
 * selecting is true, and "edit" in red otherwise.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

fun EditCancelButtonLabel(selecting: Boolean): @Composable RowScope.() -> Unit = {
    Text(
        text = if (selecting) "取消" else "编辑",
        color = if (selecting) Color(0xFFAE8772) else Color(0xFFA34040),
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
}
