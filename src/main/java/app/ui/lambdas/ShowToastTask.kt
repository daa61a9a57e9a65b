/*
 * Shows a short toast: indexes 0 and 1 show the message unchanged, and any other index puts a
 * fixed prefix before it.
 */
package app.ui.lambdas

import android.widget.Toast
import com.fenrivex.bamai.ui.inspection.UploadPictureActivity

fun showToastTask(activity: UploadPictureActivity, index: Int, msg: String) {
    when (index) {
        0 -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        1 -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        else -> Toast.makeText(activity, "上传失败: $msg", Toast.LENGTH_SHORT).show()
    }
}
