/*
 * Feeds HeartRateDetector synthetic NV21 frames, 30 per second for 31 seconds, and sets the system
 * clock before each frame so the detector's timing follows the frame times. Run registers both
 * callbacks before startDetection, then records every heartbeat state change and the finished
 * measurement. Fingertip frames at 72 and 90 bpm must give that rate within one frame's error,
 * both in the result and in the averaged waveform and HRV. The uncovered-lens scene must give only
 * GREEN and no heart rates.
 */
package com.fenrivex.bamai.ui.measure

import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.math.roundToInt

/** Frames as the measure screen hands them over: NV21 from the camera, 30 per second. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.fenrivex.bamai.ui.measure"]) // its clock follows SystemClock
class HeartRateDetectorTest {

    private val width = FingertipFrames.WIDTH
    private val height = FingertipFrames.HEIGHT

    /**
     * The whole run happens in init, so a Run is finished by the time it is constructed.
     */
    private inner class Run(frames: (Double) -> ByteArray) {
        val detector = HeartRateDetector()
        val states = mutableListOf<HeartRateDetector.HeartbeatType>()
        var result: HeartRateMeasurementResult? = null

        init {
            detector.setOnHeartbeatStateChanged { states += it }
            detector.setOnMeasurementComplete { result = it }
            detector.startDetection()
            val start = SystemClock.uptimeMillis()
            // k runs from 0 to 930, giving 931 frames over 31 seconds, so the detector has frames
            // past its 30-second measurement.
            for (k in 0..30 * 31) {
                // Times are rounded to whole milliseconds: k = 1 gives start + 33 and k = 2 gives
                // start + 67.
                SystemClock.setCurrentTimeMillis(start + (k * 1000.0 / 30).roundToInt())
                detector.processFrame(frames(k / 30.0), width, height)
            }
        }
    }

    @Test
    fun fingertipFramesGiveTheirRate() {
        for (bpm in listOf(72, 90)) {
            val run = Run { FingertipFrames.fingertip(bpm, it) }
            // Being one frame (1/30 s) off on a beat shifts the rate by about bpm²/1800: 2.88 bpm
            // at 72 and 4.5 at 90.
            val tolerance = bpm * bpm / (60.0 * 30) // one frame at 30 fps
            // The state must change exactly once, to RED, when the fingertip is seen.
            assertEquals(listOf(HeartRateDetector.HeartbeatType.RED), run.states)
            assertEquals(bpm.toDouble(), run.result!!.heartRateData.average(), tolerance)
            assertEquals(30.0, run.result!!.measurementDuration, 0.1)
            assertEquals(bpm.toDouble(), run.detector.getAverageHeartbeatWaveform()!!.getAverageHeartRate(), tolerance)
            // The expected median beat interval is 60000/bpm ms, about 833 ms at 72. The 34 ms
            // allowance is about one frame (33.3 ms).
            assertEquals(60000.0 / bpm, run.detector.getHRVAnalysis()!!.timeDomain.medianNN, 34.0)
        }
    }

    @Test
    fun uncoveredLensReportsNoFinger() {
        val run = Run { FingertipFrames.scene }
        assertEquals(listOf(HeartRateDetector.HeartbeatType.GREEN), run.states)
        assertTrue(run.result!!.heartRateData.isEmpty())
    }
}
