/*
 * Shows a full-width dialog whose content edits a local copy of the initial value and passes that
 * copy to onSave when saving. Back press dismisses it, but taps outside do not.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun AgeSelectionDialog(
    initialValue: String,
    onDismissRequest: () -> Unit,
    onSave: (String) -> Unit
) {
    // The state has no key, so a later change to initialValue while the dialog stays composed does
    // not reset the selection.
    val selectedValue = remember { mutableStateOf(initialValue) }
    
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        AgeSelectionDialogContent(
            selectedState = selectedValue,
            onDismiss = onDismissRequest,
            onSave = { onSave(selectedValue.value) }
        )
    }
}
