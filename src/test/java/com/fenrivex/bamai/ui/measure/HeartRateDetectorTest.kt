package com.fenrivex.bamai.ui.measure

import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.math.PI
import kotlin.math.roundToInt
import kotlin.math.sin

/** Frames as the measure screen hands them over: NV21 from the camera, 30 per second. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.fenrivex.bamai.ui.measure"]) // its clock follows SystemClock
class HeartRateDetectorTest {

    private val width = 64
    private val height = 48

    /** A uniform colour, dithered so the frame average keeps fractions of a level. */
    private fun frame(r: Double, g: Double, b: Double): ByteArray {
        val frameSize = width * height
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
    private fun fingertip(bpm: Int, seconds: Double): ByteArray {
        val p = sin(2 * PI * bpm / 60.0 * seconds)
        return frame(180 * (1 - 0.01 * p), 30 * (1 - 0.04 * p), 25 * (1 - 0.02 * p))
    }

    /** The uncovered lens: a lit scene, dark on the left, bright on the right. */
    private val scene = ByteArray(width * height * 3 / 2) { i ->
        (if (i < width * height) (i % width) * 255 / width else 128).toByte()
    }

    private inner class Run(frames: (Double) -> ByteArray) {
        val detector = HeartRateDetector()
        val states = mutableListOf<HeartRateDetector.HeartbeatType>()
        var result: HeartRateMeasurementResult? = null

        init {
            detector.setOnHeartbeatStateChanged { states += it }
            detector.setOnMeasurementComplete { result = it }
            detector.startDetection()
            val start = SystemClock.uptimeMillis()
            for (k in 0..30 * 31) {
                SystemClock.setCurrentTimeMillis(start + (k * 1000.0 / 30).roundToInt())
                detector.processFrame(frames(k / 30.0), width, height)
            }
        }
    }

    @Test
    fun fingertipFramesGiveTheirRate() {
        for (bpm in listOf(72, 90)) {
            val run = Run { fingertip(bpm, it) }
            val tolerance = bpm * bpm / (60.0 * 30) // one frame at 30 fps
            assertEquals(listOf(HeartRateDetector.HeartbeatType.RED), run.states)
            assertEquals(bpm.toDouble(), run.result!!.heartRateData.average(), tolerance)
            assertEquals(30.0, run.result!!.measurementDuration, 0.1)
            assertEquals(bpm.toDouble(), run.detector.getAverageHeartbeatWaveform()!!.getAverageHeartRate(), tolerance)
            assertEquals(60000.0 / bpm, run.detector.getHRVAnalysis()!!.timeDomain.medianNN, 34.0)
        }
    }

    @Test
    fun uncoveredLensReportsNoFinger() {
        val run = Run { scene }
        assertEquals(listOf(HeartRateDetector.HeartbeatType.GREEN), run.states)
        assertTrue(run.result!!.heartRateData.isEmpty())
    }
}
