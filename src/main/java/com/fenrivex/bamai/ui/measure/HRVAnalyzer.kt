/*
 * Turns a time-ordered list of detected pulse points into one HRV result. Intervals are extracted
 * once and then processed twice. An uninterpolated, undetrended NN series feeds the time-domain
 * and nonlinear calculators and the data-quality figures. A resampled series, with its rate, feeds
 * the frequency calculator. The grade is then chosen from the time-domain RMSSD and SDNN.
 */
package com.fenrivex.bamai.ui.measure

import com.fenrivex.bamai.data.constitution.HRVHealthGrade
import java.io.Serializable

/**
 * 由检测到的脉搏点计算HRV：RR间期提取与伪迹校正后做时域、频域和非线性分析
 */
class HRVAnalyzer {

    data class DataQuality(
        val intervalCount: Int,
        val artifactCount: Int,
        val qualityScore: Double
    ) : Serializable

    data class HRVAssessment(
        val healthGrade: HRVHealthGrade
    ) : Serializable

    data class HRVAnalysisResult(
        val timeDomain: TimedomainHRV.TimedomainMetrics,
        val frequencyDomain: FrequencyHRV.FrequencyMetrics,
        val nonlinear: NonlinearHRV.NonlinearMetrics,
        val dataQuality: DataQuality,
        val assessment: HRVAssessment
    ) : Serializable

    /**
     * Shared by both processIntervals calls within analyze, one with interpolation and detrending
     * turned off and one with its default options.
     */
    private val intervalProcessor = IntervalProcessor()

    /**
     * @param peaks 按时间顺序的脉搏点（时间戳为毫秒）
     * @return 不足两个脉搏点时为 null
     */
    fun analyze(peaks: List<POSPeakDetector.SignalMeasurement>): HRVAnalysisResult? {
        val rrIntervals = intervalProcessor.extractRRIntervals(peaks)
        if (rrIntervals.intervals.isEmpty()) return null

        // 时域与非线性指标用校正后的NN间期，频域用4Hz等间隔重采样序列
        val nn = intervalProcessor.processIntervals(rrIntervals, interpolate = false, detrend = false)
        val resampled = intervalProcessor.processIntervals(rrIntervals)

        val timeDomain = TimedomainHRV().calculate(nn.intervals)
        return HRVAnalysisResult(
            timeDomain = timeDomain,
            frequencyDomain = FrequencyHRV().calculate(resampled.intervals, resampled.interpolatedRate),
            nonlinear = NonlinearHRV().calculate(nn.intervals),
            dataQuality = DataQuality(nn.intervals.size, nn.artifactCount, nn.qualityScore),
            assessment = HRVAssessment(assessGrade(timeDomain.rmssd, timeDomain.sdNN))
        )
    }

    /**
     * Both values must reach a row's thresholds, checked from the best row down: RMSSD 35 with
     * SDNN 45 gives GOOD, but RMSSD 45 with SDNN 35 fails the first two rows on SDNN and gives
     * FAIR.
     */
    private fun assessGrade(rmssd: Double, sdnn: Double): HRVHealthGrade = when {
        rmssd >= 40 && sdnn >= 50 -> HRVHealthGrade.EXCELLENT
        rmssd >= 30 && sdnn >= 40 -> HRVHealthGrade.GOOD
        rmssd >= 20 && sdnn >= 30 -> HRVHealthGrade.FAIR
        else -> HRVHealthGrade.POOR
    }
}
