/*
 * Handles the results of the picker's four launches, choosing a branch by resultType. A successful
 * capture or pick copies the image into the cache with CopyImageCoroutine on Dispatchers.IO, then
 * passes a file Uri of that copy to onImagePicked. A cancelled or failed result passes null. A
 * granted permission result continues to the camera or the gallery picker, whose result then comes
 * back here; a refused one shows a toast and passes null.
 */
package imagepicker

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

// resultType: 0 = photo taken, 1 = image picked from gallery, 2 = camera permissions, otherwise gallery permissions
class PickResultCallback<O>(private val helper: ImagePickerHelper, private val resultType: Int) : ActivityResultCallback<O> {
    /**
     * Each cast assumes the result type of the contract registered with this resultType: Boolean
     * for TakePicture, ActivityResult for StartActivityForResult, and a permission map for
     * RequestMultiplePermissions. A mismatched pairing throws ClassCastException.
     */
    override fun onActivityResult(result: O) {
        when (resultType) {
            0 -> {
                val success = result as Boolean
                if (success) {
                    val uri = helper.currentPhotoUri
                    if (uri != null) {
                        Log.d("ImagePickerHelper", "照片拍摄成功，URI: $uri")
                        // The delivered Uri points at the cache copy via Uri.fromFile, not at the
                        // FileProvider Uri the camera wrote to.
                        val callback: (File?) -> Unit = { file -> helper.onImagePicked(file?.let { Uri.fromFile(it) }) }
                        // onImagePicked runs later, when copyImage switches back to the main
                        // thread. It receives null if the copy fails.
                        helper.activity.lifecycleScope.launch(Dispatchers.IO) { CopyImageCoroutine(helper, uri, callback).copyImage() }
                        return
                    } else {
                        Log.e("ImagePickerHelper", "拍照成功但 currentPhotoUri 为 null")
                        Toast.makeText(helper.appContext, "保存照片失败", Toast.LENGTH_SHORT).show()
                        helper.onImagePicked(null)
                    }
                } else {
                    Log.e("ImagePickerHelper", "照片拍摄失败或被取消")
                    Toast.makeText(helper.appContext, "拍照取消或失败", Toast.LENGTH_SHORT).show()
                    helper.onImagePicked(null)
                }
            }
            1 -> {
                val activityResult = result as ActivityResult
                // -1 is Activity.RESULT_OK. Any other code, including a cancelled pick, reports
                // null without a toast.
                if (activityResult.resultCode == -1) {
                    val data = activityResult.data
                    if (data?.data != null) {
                        data.data?.let {
                            Log.d("ImagePickerHelper", "从相册选择的图片 URI: $it")
                            val callback: (File?) -> Unit = { file -> helper.onImagePicked(file?.let { f -> Uri.fromFile(f) })
                            }
                            helper.activity.lifecycleScope.launch(Dispatchers.IO) { CopyImageCoroutine(helper, it, callback).copyImage() }
                            // Returning here skips the null report that follows. That report is
                            // reached only when the result carries no data Uri.
                            return
                        }
                    }
                    helper.onImagePicked(null)
                } else {
                    helper.onImagePicked(null)
                }
            }
            2 -> {
                val permissions = result as Map<String, Boolean>
                var allGranted = true
                // An empty map leaves allGranted true, so the camera is launched as if permission
                // had been granted.
                if (!permissions.isEmpty()) {
                    for ((key, value) in permissions) {
                        if (!value) {
                            allGranted = false
                            break
                        }
                    }
                }
                if (allGranted) {
                    // Repeats the camera start from takePhoto: the file is created on IO, its Uri
                    // is stored in currentPhotoUri, and then the capture is launched. Its result
                    // arrives in the resultType 0 branch.
                    helper.activity.lifecycleScope.launch {
                        val photoFile = withContext(Dispatchers.IO) { ImagePickerHelper.createImageFile(helper) }
                        val photoUri = FileProvider.getUriForFile(
                            helper.appContext,
                            "${helper.appContext.packageName}.fileprovider",
                            photoFile
                        )
                        helper.currentPhotoUri = photoUri
                        helper.takePictureLauncher.launch(photoUri)
                    }
                } else {
                    Toast.makeText(helper.appContext, "相机权限未被授予", Toast.LENGTH_SHORT).show()
                    helper.onImagePicked(null)
                }
            }
            else -> {
                val permissions = result as Map<String, Boolean>
                var allGranted = true
                // The same rule as the camera branch applies here: an empty map counts as granted.
                if (!permissions.isEmpty()) {
                    for ((key, value) in permissions) {
                        if (!value) {
                            allGranted = false
                            break
                        }
                    }
                }
                if (allGranted) {
                    val intent = Intent(
                        "android.intent.action.PICK",
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    )
                    // The pick result comes back through the resultType 1 branch.
                    helper.pickImageLauncher.launch(intent)
                } else {
                    Toast.makeText(helper.appContext, "相册权限未被授予", Toast.LENGTH_SHORT).show()
                    helper.onImagePicked(null)
                }
            }
        }
    }
}
