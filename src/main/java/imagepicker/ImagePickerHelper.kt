/*
 * Starts either a camera capture or a gallery pick for a BaseActivity, asks for the needed runtime
 * permissions first, and reports the outcome through onImagePicked. When the helper is built, it
 * registers four result launchers, each paired with a PickResultCallback whose number selects how
 * that result is handled. The camera path writes into a FileProvider Uri held in currentPhotoUri,
 * which the capture callback reads back.
 */
package imagepicker

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.fenrivex.bamai.BaseActivity
import dialog.showDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImagePickerHelper(
    val activity: BaseActivity,
    val onImagePicked: (Uri?) -> Unit,
) {
    val appContext: Context = activity.applicationContext

    /**
     * This is set just before takePictureLauncher is launched and read when the capture result
     * arrives. A later takePhoto replaces it.
     */
    var currentPhotoUri: Uri? = null

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so the helper has to
     * be constructed early, for example during onCreate.
     */
    val takePictureLauncher: ActivityResultLauncher<Uri> =
        activity.registerForActivityResult(ActivityResultContracts.TakePicture(), PickResultCallback(this, 0))

    val pickImageLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PickResultCallback(this, 1))

    val cameraPermissionLauncher: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PickResultCallback(this, 2))

    val galleryPermissionLauncher: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PickResultCallback(this, 3))

    /**
     * With permission granted, the file is created on the IO dispatcher, while the Uri is built
     * and the camera launched back on lifecycleScope's main dispatcher. Otherwise the dialog's
     * first action requests the camera permission, and the grant callback repeats these same
     * steps.
     */
    fun takePhoto() {
        if (ContextCompat.checkSelfPermission(appContext, CAMERA_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            activity.lifecycleScope.launch {
                val photoFile = withContext(Dispatchers.IO) { createImageFile(this@ImagePickerHelper) }
                // getUriForFile throws if no FileProvider has this authority or if the file lies
                // outside that provider's configured paths.
                val photoUri = FileProvider.getUriForFile(appContext, "${appContext.packageName}.fileprovider", photoFile)
                currentPhotoUri = photoUri
                takePictureLauncher.launch(photoUri)
            }
        } else {
            activity.showDialog("相机权限", "拍照需要相机权限，请授权", {
                cameraPermissionLauncher.launch(CAMERA_PERMISSIONS)
            }, {
            })
        }
    }

    fun pickImage() {
        val permissions = storagePermissions.value
        val toTypedArray = permissions
        var allGranted = true
        // An empty permission list leaves allGranted true, so the picker opens directly.
        if (toTypedArray.isNotEmpty()) {
            for (it in toTypedArray) {
                if (ContextCompat.checkSelfPermission(appContext, it) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false
                    break
                }
            }
        }
        if (allGranted) {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            pickImageLauncher.launch(intent)
        } else {
            activity.showDialog("相册权限", "选择图片需要相册权限，请授权", {
                galleryPermissionLauncher.launch(storagePermissions.value)
            }, {
            })
        }
    }

    companion object {
        fun createImageFile(helper: ImagePickerHelper): File {
            // Names take the form JPEG_yyyyMMdd_HHmmss_, then the random digits that
            // createTempFile adds, then .jpg. Two files created in the same second therefore still
            // differ.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val imageFileName = "JPEG_${timeStamp}_"
            // getExternalFilesDir can return null when shared storage is unavailable.
            // createTempFile then falls back to the system temporary directory.
            val tempStorage = helper.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            if (tempStorage != null) {
                tempStorage.mkdirs()
            }
            val imageFile = File.createTempFile(imageFileName, ".jpg", tempStorage)
            Log.d("ImagePickerHelper", "创建的图片文件路径: ${imageFile.absolutePath}")
            return imageFile
        }

        val CAMERA_PERMISSIONS: Array<String> = arrayOf(Manifest.permission.CAMERA)
        /**
         * The value is computed once, on first use. Below API 33 it holds the legacy read and
         * write storage permissions; from API 33 on it holds only READ_MEDIA_IMAGES.
         */
        val storagePermissions: Lazy<Array<String>> = lazy {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            }
        }
    }
}
