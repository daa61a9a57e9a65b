package dialog

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import app.ui.components.DialogClickListener
import com.fenrivex.bamai.smart.R

/**
 * Title, message and 确定/取消. Either button closes the dialog, then runs its action; back press
 * does not close it, so one of the two actions always runs.
 */
fun Activity.showPermissionDialog(title: String, message: String, onConfirm: () -> Unit, onCancel: () -> Unit) {
    val view = layoutInflater.inflate(R.layout.dialog_camera_permission, null)
    val dialog = AlertDialog.Builder(this).setView(view).setCancelable(false).create()
    view.requireViewById<TextView>(R.id.dialog_title).text = title
    view.requireViewById<TextView>(R.id.dialog_message).text = message
    view.requireViewById<View>(R.id.btn_confirm).setOnClickListener(DialogClickListener(0, dialog, onConfirm))
    view.requireViewById<View>(R.id.btn_cancel).setOnClickListener(DialogClickListener(1, dialog, onCancel))
    dialog.show()
}

fun Activity.showDialog(title: String, message: String, onConfirm: () -> Unit, onCancel: () -> Unit) =
    showPermissionDialog(title, message, onConfirm, onCancel)

fun showConfirmDialog(activity: Activity, title: String, message: String, onConfirm: () -> Unit, onDismiss: () -> Unit) =
    activity.showPermissionDialog(title, message, onConfirm, onDismiss)
