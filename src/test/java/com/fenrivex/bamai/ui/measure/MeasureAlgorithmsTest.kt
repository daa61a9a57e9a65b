/*
 * Checks the measurement pipeline's pieces on synthetic inputs, with no camera or screen. It
 * covers the PPG processor's output amplitude across its frame buffer, the quality assessor's
 * stability score, the waveform analyzer's rhythm and confidence from hand-built peak lists, and
 * HrvAnalyzer's metrics from a heart-rate series. Each test builds its input inline and calls one
 * component directly.
 */
package com.fenrivex.bamai.ui.measure

import app.hrv.HrvAnalyzer
import com.fenrivex.bamai.data.constitution.HRVAnalysisResult
import com.fenrivex.bamai.data.constitution.HRVReliability
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.PI
import kotlin.math.sin
import kotlin.math.sqrt

@RunWith(RobolectricTestRunner::class)
class MeasureAlgorithmsTest {

    @Test
    fun posOutputKeepsItsAmplitudeOnceTheFrameBufferIsFull() {
        // One processor is fed all 600 frames, because the buffer state between frames is what is
        // under test.
        val processor = PPGSignalProcessor()
        val output = (0 until 600).map { k ->
            val p = sin(2 * PI * 1.2 * k / 30.0)
            val pixels = IntArray(100) { i ->
                val d = (i % 10) / 10.0
                // Red, green and blue are dimmed by 1 %, 4 % and 2 % of the pulse, then packed as
                // opaque ARGB.
                val r = (180 * (1 - 0.01 * p) + d).toInt()
                val g = (30 * (1 - 0.04 * p) + d).toInt()
                val b = (25 * (1 - 0.02 * p) + d).toInt()
                (0xFF shl 24) or (r shl 16) or (g shl 8) or b
            }
            processor.processSample(pixels, 10, 10)
        }
        // Standard deviation of 100 outputs starting at the given frame.
        fun std(from: Int) = output.subList(from, from + 100).let { s ->
            val mean = s.average()
            sqrt(s.map { (it - mean) * (it - mean) }.average())
        }
        // The buffer holds 300 frames; before and after that the output swings alike.
        assertEquals(std(150), std(450), std(150) * 0.05)
    }

    @Test
    fun stabilityIsScoredOnceTheStabilityWindowIsFilled() {
        val assessment = SignalQualityAssessment()
        // 90 samples are fed before the report is read; a score above 0 shows the window was
        // filled.
        repeat(90) { assessment.assessQuality(sin(it / 5.0), 60.0) }
        assertTrue(assessment.getDetailedQualityReport().averageStability > 0.0)
    }

    @Test
    fun fourUsableIntervalsAreInsufficientDataNotAPulseType() {
        // Five peaks 800 ms and 24 samples apart (24 frames at 30 per second), which gives four
        // intervals.
        val peaks = (0..4).map { WaveformDataManager.WaveformExportData.PeakInfo(it * 24, it * 800L, 1.0) }
        val stats = WaveformDataManager.WaveformStatistics(120, 120, 120, 5, 0, 75, SignalQualityAssessment.SignalQuality.GOOD)
        val data = WaveformDataManager.WaveformExportData(List(120) { 0.0 }, List(120) { 0.0 }, peaks, stats, 0, 30.0, 4.0)
        // A fresh analyzer per test, so no earlier analysis carries over.
        val result = PulseWaveformAnalyzer().analyzePulse(data)
        assertEquals(PulseWaveformAnalyzer.PulseType.NORMAL, result.overallType)
        // Delta 0: the confidence must be exactly 0.2 for this case.
        assertEquals(0.2, result.confidence, 0.0)
    }

    @Test
    fun aSteadyPulseIsRegular() {
        // 75 bpm, each interval 800 ms give or take 2 ms
        val peaks = (0..30).map { WaveformDataManager.WaveformExportData.PeakInfo(it * 24, it * 800L + (it % 2) * 2, 1.0) }
        // Peaks at 0, 802, 1600, 2402 ms and so on, so the intervals alternate 802 and 798 ms.
        val stats = WaveformDataManager.WaveformStatistics(750, 750, 750, 31, 0, 75, SignalQualityAssessment.SignalQuality.GOOD)
        val data = WaveformDataManager.WaveformExportData(List(750) { 0.0 }, List(750) { 0.0 }, peaks, stats, 0, 30.0, 24.0)
        val result = PulseWaveformAnalyzer().analyzePulse(data)
        assertEquals(PulseWaveformAnalyzer.PulseRhythm.REGULAR, result.pulseRhythm)
        // A steady rhythm must not be classed as the weak irregular type.
        assertNotEquals(PulseWaveformAnalyzer.PulseType.WEAK_IRREGULAR, result.overallType)
    }

    @Test
    fun heartRateSeriesGivesAssessedHrv() {
        // 40 rates between 72 and 78 bpm, one per second; ArrayList<Number> is the type the
        // analyzer takes.
        val rates = ArrayList<Number>((0 until 40).map { 75.0 + 3 * sin(it.toDouble()) })
        val times = ArrayList<Number>((0 until 40).map { it * 1000L })
        val result = HrvAnalyzer.analyze(rates, times) as HRVAnalysisResult.Success
        assertEquals(40, result.metrics.sampleSize)
        // Mean RR should be 60000 / 75 = 800 ms, within 10 ms.
        assertEquals(60000.0 / 75, result.metrics.meanRR, 10.0)
        // The cast fails the test if the analysis does not succeed.
        assertEquals(HRVReliability.HIGH, result.metrics.reliability)
    }
}
