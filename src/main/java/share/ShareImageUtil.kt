/*
 * Turns a laid-out view into a bitmap and stores a bitmap as a PNG in the shared image collection.
 * Results come back through the onSuccess and onError callbacks rather than a return value, and a
 * bitmap from captureView can be passed straight to saveBitmap.
 */
package share

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View

/**
 * 分享图：把界面画成图片，存入系统相册
 */
object ShareImageUtil {

    /** Draws the laid-out view as it shows on screen. */
    @JvmStatic
    fun captureView(view: View): Bitmap {
        // Sized to the view's current width and height, so the view must already be measured and
        // laid out; a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Saves as a PNG under Pictures; the result reports the new image or why it failed. */
    fun saveBitmap(context: Context, bitmap: Bitmap, onSuccess: (Uri?) -> Unit, onError: (String) -> Unit) {
        val values = ContentValues().apply {
            // The millisecond timestamp keeps the names of separate saves distinct.
            put(MediaStore.Images.Media.DISPLAY_NAME, "bamai_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // The RELATIVE_PATH column exists only from API 29, so below that it is left out of
            // the row.
            if (Build.VERSION.SDK_INT >= 29) put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        try {
            // A null from insert means no row was created, and the call ends through onError.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: return onError("无法创建图片文件")
            // use closes the stream even if compress throws; a null stream ends the call through
            // the second onError.
            context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                ?: return onError("无法写入图片文件")
            onSuccess(uri)
        } catch (e: Exception) {
            // Exceptions from the resolver or from compressing are passed to onError instead of
            // being thrown, and a null message becomes a generic one.
            onError(e.message ?: "未知错误")
        }
    }
}
