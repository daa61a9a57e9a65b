/*
 * Copies the image behind sourceUri into a new timestamped file in the app's cache directory, then
 * hands that file to onResult on the main thread, or null if anything fails. The copy itself runs
 * on whatever dispatcher copyImage is called from, so callers launch it on Dispatchers.IO.
 */
package imagepicker

import android.net.Uri
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class CopyImageCoroutine(private val helper: ImagePickerHelper, private val sourceUri: Uri, private val onResult: (File?) -> Unit) {

    suspend fun copyImage() {
        val context = helper.appContext
        var tempFile: File? = null
        try {
            tempFile = File(context.cacheDir, "picked_image_${System.currentTimeMillis()}.jpg")
            // A null stream is turned into an exception so it takes the same cleanup path as a
            // failed copy.
            context.contentResolver.openInputStream(sourceUri)?.use { inputStream ->
                FileOutputStream(tempFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            } ?: throw FileNotFoundException("No input stream for $sourceUri")
            withContext(Dispatchers.Main) {
                onResult(tempFile)
            }
            return
        } catch (e: Exception) {
            Log.e("ImagePickerHelper", "复制 URI 到缓存失败", e)
            // Removes a partly written file. Nulling tempFile makes onResult receive null rather
            // than a deleted file.
            tempFile?.delete()
            tempFile = null
            withContext(Dispatchers.Main) {
                onResult(tempFile)
            }
        }
    }
}
