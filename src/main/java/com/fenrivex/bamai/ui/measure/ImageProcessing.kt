/*
 * Reads camera frames for the pulse measurement. A YUV_420_888 image is copied into a packed NV21
 * array. The other methods read that array: luma statistics come from its first width × height
 * bytes, and colour is decoded from the interleaved chroma that follows them.
 */
package com.fenrivex.bamai.ui.measure

import android.graphics.ImageFormat
import android.media.Image
import kotlin.math.sqrt

/**
 * 摄像头帧处理工具：YUV_420_888 转 NV21（YUV420SP），以及亮度、红色均值、均匀度和 ARGB 解码
 */
object ImageProcessing {

    // 手指完全覆盖镜头时画面均匀，灰度标准差低于此值
    private const val MAX_UNIFORM_GRAY_STD = 30.0

    /**
     * 将 YUV_420_888 图像拷贝为 NV21 字节数组（Y 平面后接交错的 V、U）；其他格式返回 null
     */
    fun imageToYUV420SP(image: Image): ByteArray? {
        if (image.format != ImageFormat.YUV_420_888 || image.planes.size < 3) return null
        val width = image.width
        val height = image.height
        // Full-size luma plus quarter-size chroma pairs: 640 × 480 gives 307 200 + 153 600 = 460
        // 800 bytes.
        val nv21 = ByteArray(width * height * 3 / 2)

        val yPlane = image.planes[0]
        val yBuffer = yPlane.buffer
        for (row in 0 until height) {
            for (col in 0 until width) {
                // Indexing through rowStride and pixelStride skips any padding the plane's buffer
                // holds between rows or pixels.
                nv21[row * width + col] = yBuffer.get(row * yPlane.rowStride + col * yPlane.pixelStride)
            }
        }

        val uPlane = image.planes[1]
        val vPlane = image.planes[2]
        var offset = width * height
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                // V is written before U in each pair, which is the order decodeYUV420SP reads back
                // at uvIndex and uvIndex + 1.
                nv21[offset++] = vPlane.buffer.get(row * vPlane.rowStride + col * vPlane.pixelStride)
                nv21[offset++] = uPlane.buffer.get(row * uPlane.rowStride + col * uPlane.pixelStride)
            }
        }
        return nv21
    }

    /**
     * Y 平面的平均灰度（0-255）
     */
    fun calculateAverageBrightness(yuv420sp: ByteArray, width: Int, height: Int): Int {
        val frameSize = width * height
        if (frameSize <= 0) return 0
        var sum = 0L
        // Masking turns the signed byte into the range 0–255, so byte −1 adds 255.
        for (i in 0 until frameSize) sum += yuv420sp[i].toInt() and 0xFF
        return (sum / frameSize).toInt()
    }

    /**
     * 画面是否均匀（手指完全覆盖镜头）：灰度标准差不超过 MAX_UNIFORM_GRAY_STD
     */
    fun isImageQualityGood(yuv420sp: ByteArray, width: Int, height: Int): Boolean {
        val frameSize = width * height
        if (frameSize <= 0) return false
        var sum = 0.0
        var sumSquares = 0.0
        for (i in 0 until frameSize) {
            val y = (yuv420sp[i].toInt() and 0xFF).toDouble()
            sum += y
            sumSquares += y * y
        }
        val mean = sum / frameSize
        // Variance is the mean of squares minus the squared mean; it is clamped because rounding
        // can leave it slightly below zero for a flat frame.
        val variance = (sumSquares / frameSize - mean * mean).coerceAtLeast(0.0)
        return sqrt(variance) <= MAX_UNIFORM_GRAY_STD
    }

    /**
     * 整帧的平均红色分量（0-255）
     */
    fun decodeYUV420SPtoRedAvg(yuv420sp: ByteArray, width: Int, height: Int): Int {
        val pixels = decodeYUV420SP(yuv420sp, width, height)
        if (pixels.isEmpty()) return 0
        var sum = 0L
        for (pixel in pixels) sum += (pixel shr 16) and 0xFF
        return (sum / pixels.size).toInt()
    }

    /**
     * NV21 解码为 ARGB 像素（BT.601 全范围）
     */
    fun decodeYUV420SP(yuv420sp: ByteArray, width: Int, height: Int): IntArray {
        val frameSize = width * height
        val pixels = IntArray(frameSize)
        for (row in 0 until height) {
            // Rows share chroma in pairs, so row 3 reads the chroma row at frameSize + 1 × width.
            val uvRow = frameSize + (row shr 1) * width
            for (col in 0 until width) {
                val y = yuv420sp[row * width + col].toInt() and 0xFF
                // Clearing the low bit maps columns 4 and 5 to the same chroma pair at offset 4.
                val uvIndex = uvRow + (col and 1.inv())
                val v = (yuv420sp[uvIndex].toInt() and 0xFF) - 128
                val u = (yuv420sp[uvIndex + 1].toInt() and 0xFF) - 128
                // Clamping keeps each channel within a byte: y 250 with v 20 gives 278.04, which
                // is stored as 255.
                val r = (y + 1.402 * v).toInt().coerceIn(0, 255)
                val g = (y - 0.344136 * u - 0.714136 * v).toInt().coerceIn(0, 255)
                val b = (y + 1.772 * u).toInt().coerceIn(0, 255)
                pixels[row * width + col] = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        return pixels
    }
}
