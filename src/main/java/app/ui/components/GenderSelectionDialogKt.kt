/*
 * Shows a full-width gender picker as a dialog. The dialog closes on back press but not on a tap
 * outside it. The picker's current choice is state seeded from `initialGender` and is remembered,
 * so a later change to `initialGender` is ignored while the dialog stays open.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * 性别选择弹窗
 */
@Composable
fun GenderSelectionDialog(
    initialGender: String,
    onDismissRequest: () -> Unit,
    onSave: (String) -> Unit
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false, usePlatformDefaultWidth = false),
        content = { GenderSelectionDialogContent(listOf("女", "男"), onDismissRequest, onSave, remember { mutableStateOf(initialGender) }) }
    )
}
