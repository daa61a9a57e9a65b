/*
 * Shows a full-width dialog that cannot be closed by tapping outside, keeps the current pick in
 * remembered state seeded from initData, and hands that state to RulerSelectedDialogContent.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.util.ArrayList

@Composable
fun RulerSelectedDialog(
    onDismissRequest: () -> Unit,
    dataList: ArrayList<String>,
    initData: String,
    type: String,
    onSave: (String) -> Unit,

) {
    // remember has no keys, so only the first initData counts; a later initData does not reset the
    // selection.
    val selected = remember {
        mutableStateOf(initData)
    }
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        ),
    ) {
        // The trailing () means RulerSelectedDialogContent returns a composable lambda, which is
        // invoked here at once.
        RulerSelectedDialogContent(dataList, type, onDismissRequest, onSave, selected)()
    }
}
