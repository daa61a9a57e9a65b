/*
 * Switches to the main dispatcher before showing the toast, so callers on any coroutine dispatcher
 * can report messages.
 */
package app.ui.lambdas

import com.fenrivex.bamai.ui.inspection.UploadPictureActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun toastOnMainTask(activity: UploadPictureActivity, msg: String, index: Int) =
    withContext(Dispatchers.Main) {
        showToastTask(activity, index, msg)
    }
