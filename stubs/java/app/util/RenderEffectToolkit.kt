// Stand-in for the blur toolkit that app.util.AppUtils.processBitmapAsync calls: a box blur of the
// given kernel size from input into output.
package app.util

import android.graphics.Bitmap

class BlurHints(val radius: Int)

object Blur5x5 { val DEFAULT_BLURHINTS = BlurHints(2) }
object Blur13x13 { val DEFAULT_BLURHINTS = BlurHints(6) }
object Blur25x25 { val DEFAULT_BLURHINTS = BlurHints(12) }

enum class BlurAlgorithm { AUTO }

class RenderEffectToolkit(private val context: Any?) {
    fun blurAlgorithm(input: Bitmap, output: Bitmap, hints: BlurHints, algorithm: BlurAlgorithm) {
        val w = input.width
        val h = input.height
        val src = IntArray(w * h).also { input.getPixels(it, 0, w, 0, 0, w, h) }
        val dst = IntArray(w * h)
        val r = hints.radius
        for (y in 0 until h) for (x in 0 until w) {
            var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
            for (yy in maxOf(0, y - r)..minOf(h - 1, y + r)) for (xx in maxOf(0, x - r)..minOf(w - 1, x + r)) {
                val c = src[yy * w + xx]
                a += c ushr 24; red += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF; n++
            }
            dst[y * w + x] = (a / n shl 24) or (red / n shl 16) or (g / n shl 8) or (b / n)
        }
        output.setPixels(dst, 0, w, 0, 0, w, h)
    }
}
