/*
 * A pressable card composable that lists a record's pulse name and time, plus a fixed sample list
 * of three records. Taps and long presses share one interaction source with a shrink animation,
 * and edit mode adds a read-only checkbox and suppresses long presses.
 */
package app.home.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import com.fenrivex.bamai.data.RecordData
import com.fenrivex.bamai.ui.theme.ThemeColors
import com.fenrivex.bamai.ui.theme.ThemeDimens

/**
 * Three fixed entries, each with an id, a pulse name, a preformatted time string and a PulseType.
 */
val pulseRecords: List<RecordData> = listOf(
    RecordData("1", "沉脉", "2025/07/24 10:30", PulseType.PING_MAI),
    RecordData("2", "洪数脉", "2025/07/23 15:20", PulseType.HONG_SHU_MAI),
    RecordData("3", "细弱脉", "2025/07/22 09:15", PulseType.XI_RUO_MAI)
)

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RecordItem(
    modifier: Modifier,
    pulseName: String = "沉脉",
    recordTime: String = "2025/07/24 10:30",
    isHighlighted: Boolean = false,
    isSelected: Boolean = false,
    isPinned: Boolean = false,
    isEditMode: Boolean,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {}
) {
    // Remembered so the same instance survives recomposition; combinedClickable reports presses
    // into it.
    val interactionSource = remember { MutableInteractionSource() }
    // True while a pointer is held on the card, so the scale target is 0.95 when pressed and 1.0
    // on release.
    val isPressed by interactionSource.collectIsPressedAsState()
    // Shrink the card slightly while it is pressed
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.95f else 1.0f,
        label = "scale"
    )
    // Keyed on both inputs so the lambda is rebuilt when either changes and never calls a stale
    // callback; in edit mode a long press does nothing.
    val handleLongClick = remember(isEditMode, onLongClick) {
        { if (!isEditMode) onLongClick() }
    }
    // With indication set to null there is no ripple, so the scale animation is the only press
    // feedback.
    Card(
        modifier = modifier
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onLongClick = handleLongClick,
                onClick = onClick
            )
            .scale(scale),
        shape = RoundedCornerShape(ThemeDimens.cornerRadius),
        colors = CardDefaults.cardColors(containerColor = ThemeColors.cardBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isEditMode) {
                // With a null onCheckedChange the checkbox only displays isSelected; changes have
                // to come through the card's onClick.
                Checkbox(checked = isSelected, onCheckedChange = null)
            }
            // Weight 1f gives the text column all the row width left after the checkbox.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = pulseName)
                Text(text = recordTime)
            }
        }
    }
}
