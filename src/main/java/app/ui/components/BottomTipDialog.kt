/*
 * Wraps BottomTipDialogContent in a dialog and passes through its texts, callbacks and enabled
 * flag unchanged.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun BottomTipDialog(
    onDismissClick: () -> Unit,
    onBottomClick: () -> Unit,
    title: String,
    content: String,
    enabled: Boolean
) {
    // Back press and taps outside both call onDismissClick. Turning off the platform default width
    // lets the content set its own width.
    Dialog(
        onDismissRequest = onDismissClick,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,

            )
    ) {
        BottomTipDialogContent(
            onDismissClick = onDismissClick,
            onBottomClick = onBottomClick,
            title = title,
            content = content,
            enabled = enabled
        )
    }
}
