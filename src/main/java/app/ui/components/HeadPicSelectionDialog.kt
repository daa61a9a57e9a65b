/*
 * Wraps HeadPicSelectionContent in a dialog and passes its take-photo, album and cancel actions to
 * the caller's callbacks.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun HeadPicSelectionDialog(
    onDismissRequest: () -> Unit,
    onAlbumClick: () -> Unit,
    onTakePhotoClick: () -> Unit
) {
    // A back press dismisses the dialog but a tap outside does not, and turning off the platform
    // default width lets the content choose its own width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        HeadPicSelectionContent(
            onTakePhoto = onTakePhotoClick,
            onAlbum = onAlbumClick,
            onCancel = onDismissRequest
        )
    }
}
