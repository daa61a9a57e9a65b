package com.fenrivex.bamai.ui.measure

import android.graphics.ImageFormat
import android.media.Image
import android.media.ImageReader
import android.view.Surface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowImageReader
import java.nio.ByteBuffer
import kotlin.math.PI
import kotlin.math.roundToInt
import kotlin.math.sin

/** Camera frames (NV21, 64x48) as the back camera with its torch sees them. */
object FingertipFrames {
    const val WIDTH = 64
    const val HEIGHT = 48

    /** A uniform colour, dithered so the frame average keeps fractions of a level. */
    private fun frame(r: Double, g: Double, b: Double): ByteArray {
        val frameSize = WIDTH * HEIGHT
        val out = ByteArray(frameSize * 3 / 2)
        fun level(x: Double, i: Int) = (x + (i % 16) / 16.0 - 0.5).roundToInt().coerceIn(0, 255).toByte()
        for (i in 0 until frameSize) out[i] = level(0.299 * r + 0.587 * g + 0.114 * b, i)
        for (i in 0 until frameSize / 4) {
            out[frameSize + 2 * i] = level(0.5 * r - 0.418688 * g - 0.081312 * b + 128, i)
            out[frameSize + 2 * i + 1] = level(-0.168736 * r - 0.331264 * g + 0.5 * b + 128, i)
        }
        return out
    }

    /** Torch-lit fingertip: red dominant; each beat darkens green most, then blue, then red. */
    fun fingertip(bpm: Int, seconds: Double): ByteArray {
        val p = sin(2 * PI * bpm / 60.0 * seconds)
        return frame(180 * (1 - 0.01 * p), 30 * (1 - 0.04 * p), 25 * (1 - 0.02 * p))
    }

    /** The uncovered lens: a lit scene, dark on the left, bright on the right. */
    val scene = ByteArray(WIDTH * HEIGHT * 3 / 2) { i ->
        (if (i < WIDTH * HEIGHT) (i % WIDTH) * 255 / WIDTH else 128).toByte()
    }
}

/**
 * Stand-in for the camera's ImageReader: each post to its surface makes [frame] the latest image,
 * as the camera's YUV_420_888 planes over an NV21 buffer.
 */
@Implements(ImageReader::class)
class FingertipImageReader : ShadowImageReader() {
    @RealObject
    private lateinit var reader: ImageReader

    @Implementation
    override fun nativeGetSurface(): Surface = super.nativeGetSurface().also { latest = reader }

    @Implementation
    protected fun acquireLatestImage(): Image = NV21Image(frame)

    @Implementation
    override fun close() {
        super.close()
        if (latest === reader) latest = null
    }

    companion object {
        /** The reader made last, the one the measure screen reads, until it is closed. */
        var latest: ImageReader? = null
        var frame = FingertipFrames.scene

        /** One frame from the camera; none reaches a closed reader. */
        fun post(nv21: ByteArray) {
            frame = nv21
            latest?.surface?.let { it.unlockCanvasAndPost(it.lockCanvas(null)) }
        }
    }

    private class NV21Image(private val nv21: ByteArray) : Image() {
        private fun plane(offset: Int, pixelStride: Int) = object : Plane() {
            override fun getRowStride() = FingertipFrames.WIDTH
            override fun getPixelStride() = pixelStride
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(nv21, offset, nv21.size - offset).slice()
        }
        private val size = FingertipFrames.WIDTH * FingertipFrames.HEIGHT
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = FingertipFrames.WIDTH
        override fun getHeight() = FingertipFrames.HEIGHT
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes() = arrayOf(plane(0, 1), plane(size + 1, 2), plane(size, 2))
        override fun close() {}
    }
}
