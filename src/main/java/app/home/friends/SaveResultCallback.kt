/*
 * Shows a short toast reporting the outcome of an image save, called with one result value. The
 * variant picks the outcome: 0, 2 and 4 expect a Uri and show the saved message, while 1, 3 and
 * every other value expect a String and show the failure message with that text appended.
 */
package app.home.friends

import android.content.Context
import android.net.Uri
import android.widget.Toast

class SaveResultCallback(
    private val context: Context,
    private val variant: Int,

    ) : Function1<Any?,Unit> {

    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> {
                // The nullable cast accepts null, so a missing Uri still shows the saved toast,
                // but a non-Uri value throws ClassCastException.
                val uri = p1 as Uri?
                Toast.makeText(
                    context,
                    "图片已保存",
                    Toast.LENGTH_SHORT
                ).show()
            }
            1 -> {
                // The non-null String cast throws if p1 is null or not a String, so failure
                // variants must be given a message.
                val s = p1 as String
                // 提示保存失败
                Toast.makeText(
                    context,
                    "保存图片失败: $s",
                    Toast.LENGTH_SHORT
                ).show()

            }

            2 -> {
                val uri = p1 as Uri?
                Toast.makeText(
                    context,
                    "图片已保存",
                    Toast.LENGTH_SHORT
                ).show()
            }
            3 -> {
                val s = p1 as String
                // 提示保存失败
                Toast.makeText(
                    context,
                    "保存图片失败: $s",
                    Toast.LENGTH_SHORT
                ).show()
            }
            4 -> {
                val uri = p1 as Uri?
                Toast.makeText(
                    context,
                    "图片已保存",
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                // Reached by any variant outside 0 to 4, such as 5 or -1, which are all treated as
                // failures.
                val s = p1 as String
                // 提示保存失败
                Toast.makeText(
                    context,
                    "保存图片失败: $s",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
