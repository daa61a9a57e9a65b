package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.dispatch.SwitchLambda

/**
 * 性别选择弹窗
 */
@Composable
fun GenderSelectionDialog(
    initialGender: String,
    onDismissRequest: () -> Unit,
    onSave: (String) -> Unit
) {
    // The dialog body is a composable lambda object taking (Composer, Int).
    @Suppress("UNCHECKED_CAST")
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false, usePlatformDefaultWidth = false),
        content = SwitchLambda(2, listOf("女", "男"), onDismissRequest, onSave, remember { mutableStateOf(initialGender) }) as (@Composable () -> Unit)
    )
}
