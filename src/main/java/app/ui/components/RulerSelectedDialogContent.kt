/*
 * Wraps the ruler selection card as an object that is itself composable content. Calling it places
 * a card with rounded top corners at the bottom of the available space. The ruler UI is delegated
 * to RulerSelectedDialogCardContent, with unit passed as type and onSelect passed as onSave. The
 * caller owns selectedState.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * 通用的刻度选择对话框内容
 */
class RulerSelectedDialogContent(
    val items: ArrayList<String>,
    val unit: String,
    val onDismiss: () -> Unit,
    val onSelect: (String) -> Unit,
    val selectedState: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Filling the space and aligning to BottomCenter pins the card to the bottom edge, which
        // is why only its top corners are rounded.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color(0xFFF8F6F2)
                )
            ) {
                RulerSelectedDialogCardContent(
                    dataList = items,
                    type = unit,
                    onDismissRequest = onDismiss,
                    onSave = onSelect,
                    selectedValue = selectedState
                )
            }
        }
    }
}
