/*
 * Shows the shared two-button dialog through showPermissionDialog, under the name showAlertDialog.
 */
package dialogs

import android.app.Activity
import dialog.showPermissionDialog

fun showAlertDialog(context: Activity, title: String, message: String, onPositive: () -> Unit, onNegative: () -> Unit) =
    context.showPermissionDialog(title, message, onPositive, onNegative)
