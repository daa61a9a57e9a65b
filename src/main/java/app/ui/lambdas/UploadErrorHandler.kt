/*
 * Error callback that shows the message as a toast from a coroutine on the activity's lifecycle
 * scope, with the index picking the toast form.
 */
package app.ui.lambdas

import androidx.lifecycle.lifecycleScope
import com.fenrivex.bamai.ui.inspection.UploadPictureActivity
import kotlinx.coroutines.launch

class UploadErrorHandler(private val activity: UploadPictureActivity, private val index: Int) : (String) -> Unit {
    override fun invoke(msg: String) {
        // Each variant shows its own toast form; variant 2 prefixes an upload-failure label
        when (index) {
            0 ->
                activity.lifecycleScope.launch {
                    // Index 0 maps to toast form 1, which is shown plain.
                    toastOnMainTask(activity, msg, 1)
                }
            1 ->
                activity.lifecycleScope.launch {
                    // Index 1 maps to toast form 2, the only form here that adds the prefix.
                    toastOnMainTask(activity, msg, 2)
                }
            else ->
                activity.lifecycleScope.launch {
                    toastOnMainTask(activity, msg, 0)
                }
        }
    }
}
