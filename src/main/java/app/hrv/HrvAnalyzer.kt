/*
 * Computes heart-rate variability from heart-rate samples and their matching timestamps. analyze
 * runs the steps in order: validate the raw lists, drop unlikely heart rates with a fixed range
 * and then an IQR fence, convert the rest to RR intervals, compute time-domain metrics, and let
 * HRVQualityAssessor set the reliability. Heart rates and timestamps move through filtering as
 * pairs, so index i in both lists always refers to the same sample. Any exception becomes a
 * Failure result instead of escaping.
 */
package app.hrv

import com.fenrivex.bamai.data.constitution.HRVAnalysisResult
import com.fenrivex.bamai.data.constitution.HRVCalculationError
import com.fenrivex.bamai.data.constitution.HRVMetrics
import com.fenrivex.bamai.data.constitution.HRVQualityAssessor
import com.fenrivex.bamai.data.constitution.HRVReliability
import com.fenrivex.bamai.data.constitution.UltraShortHRVMetrics
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * HRV(心率变异性)分析算法
 */
object HrvAnalyzer {

    /**
     * 分析心跳数据，计算HRV指标
     * @param heartRates 心率数据列表 (bpm)
     * @param timestamps 时间戳列表 (毫秒)
     * @return HRV分析结果
     */
    @JvmStatic
    fun analyze(
        heartRates: ArrayList<Number>,
        timestamps: ArrayList<Number>
    ): HRVAnalysisResult {
        // Both early returns and the catch produce Failure, so callers only need to check the
        // result type.
        return try {
            // 输入验证
            val validationError = validateInput(heartRates, timestamps)
            if (validationError != null) {
                return HRVAnalysisResult.Failure(validationError)
            }

            // 数据预处理和清理
            val (cleanedHrs, cleanedTimes) = filterOutliers(heartRates, timestamps)
            
            // Filtering can cut a valid input below ten points, so the count is checked again
            // after it.
            if (cleanedHrs.size < 10) {
                return HRVAnalysisResult.Failure(
                    HRVCalculationError.InsufficientData("清理后数据不足，需要至少10个有效数据点")
                )
            }

            // 转换心率为RR间期(ms)
            val rrIntervals = toRrIntervals(cleanedHrs)
            
            // 计算HRV指标
            val metrics = buildMetrics(rrIntervals, cleanedTimes)
            
            // 计算超短时HRV指标（结果未被使用）
            computeUltraShortMetrics(rrIntervals, cleanedHrs)
            
            // 数据质量评估
            val reliability = HRVQualityAssessor.assessQuality(cleanedHrs, cleanedTimes.map { it.toLong() }, metrics)
            
            // buildMetrics fills in MODERATE as a default; copy replaces it with the assessed
            // reliability.
            HRVAnalysisResult.Success(metrics.copy(reliability = reliability))
            
        } catch (e: Exception) {
            // The exception message is embedded in the error text and may be null.
            HRVAnalysisResult.Failure(
                HRVCalculationError.CalculationFailed("HRV计算失败: ${e.message}")
            )
        }
    }

    /** 将心率转换为RR间期（毫秒） */
    @JvmStatic
    fun toRrIntervals(heartRates: List<Double>): ArrayList<Double> {
        // RR interval in ms is 60000 / bpm, e.g. 75 bpm gives 800 ms; rates of zero or below would
        // give 0 and are then dropped, so the output can be shorter than the input.
        return heartRates.map { hr -> if (hr > 0) 60000.0 / hr else 0.0 }.filterTo(ArrayList()) { it > 0 }
    }

    /** 计算标准差 */
    @JvmStatic
    fun standardDeviation(rrIntervals: List<Double>, mean: Double): Double {
        if (rrIntervals.size < 2) return 0.0
        // Divides by n rather than n - 1, so this is the population standard deviation around the
        // mean it is given.
        val variance = rrIntervals.map { (it - mean).pow(2.0) }.average()
        return sqrt(variance)
    }

    /** 计算RMSSD（相邻RR间期差值的均方根） */
    @JvmStatic
    fun calculateRmssd(rrIntervals: List<Double>): Double {
        if (rrIntervals.size < 2) return 0.0
        val successiveDifferences = mutableListOf<Double>()
        for (i in 0 until rrIntervals.size - 1) {
            // Squares each difference between neighbours, e.g. 800 then 840 adds 1600; n intervals
            // give n - 1 terms.
            successiveDifferences.add((rrIntervals[i + 1] - rrIntervals[i]).pow(2.0))
        }
        return sqrt(successiveDifferences.average())
    }

    /** 构建HRV指标 */
    @JvmStatic
    fun buildMetrics(rrIntervals: ArrayList<Double>, timestamps: List<Number>): HRVMetrics {
        // The empty check guards average(), which would return NaN for an empty list.
        if (rrIntervals.isEmpty()) throw IllegalArgumentException("RR间期数据为空")
        
        val mean = rrIntervals.average()
        val sdnn = standardDeviation(rrIntervals, mean)
        val rmssd = calculateRmssd(rrIntervals)
        
        // 计算pNN50
        val nn50Count = if (rrIntervals.size < 2) 0 else {
            var count = 0
            for (i in 0 until rrIntervals.size - 1) {
                if (abs(rrIntervals[i + 1] - rrIntervals[i]) > 50.0) count++
            }
            count
        }
        // The denominator is the number of adjacent pairs, e.g. 3 of 10 differences above 50 ms
        // gives 30.0.
        val pnn50 = if (rrIntervals.size < 2) 0.0 else (nn50Count.toDouble() / (rrIntervals.size - 1)) * 100.0

        // 计算CV（变异系数）
        val cv = if (mean > 0) (sdnn / mean) * 100 else 0.0

        // 计算测量时长（秒）
        val measureDuration = if (timestamps.size >= 2) {
            ((timestamps.last().toLong() - timestamps.first().toLong()) / 1000)
        } else {
            0L
        }

        return HRVMetrics(
            rmssd,
            sdnn,
            pnn50,
            mean,
            cv,
            rrIntervals.size,
            measureDuration,
            HRVReliability.MODERATE
        )
    }

    /** 计算超短时HRV指标 */
    @JvmStatic
    fun computeUltraShortMetrics(rrIntervals: ArrayList<Double>, heartRates: List<Double>): UltraShortHRVMetrics {
        val meanRr = rrIntervals.average()
        val meanHr = heartRates.average()

        // 取前30个RR间期
        val segment = rrIntervals.take(min(30, rrIntervals.size))
        val segmentRmssd = if (segment.size >= 2) calculateRmssd(segment) else 0.0
        // 片段标准差以全部RR间期的均值为基准
        val segmentSd = if (segment.size >= 2) standardDeviation(segment, meanRr) else 0.0

        // 心率标准差及变异系数
        val hrStdDev = if (heartRates.size >= 2) {
            sqrt(heartRates.map { (it - meanHr).pow(2.0) }.average())
        } else 0.0
        val hrCv = if (meanHr > 0) hrStdDev / meanHr else 0.0

        // Clamped at zero, e.g. a heart-rate SD of 4 and a mean of 70 give 16 * 5 + 10 * 2 = 100.
        val heartRateScore = max(0.0, max(0.0, 20 - hrStdDev) * 5 + (meanHr - 60) * 2.0)

        // RMSSD与标准差之比的评分
        val ratioScore = if (segmentSd > 0) {
            val ratio = segmentRmssd / segmentSd
            when {
                // The ranges overlap, so the first band that matches wins: 0.9 gets 0.8 and 1.1
                // gets 0.6.
                ratio in 0.5..0.8 -> 1.0
                ratio in 0.3..1.0 -> 0.8
                ratio in 0.2..1.2 -> 0.6
                else -> 0.4
            }
        } else 0.0

        // 质量评分：样本数量、心率稳定性、RR间期范围
        val countScore = min(1.0, heartRates.size / 120.0) * 0.4 + 0.0
        val stabilityScore = if (heartRates.size >= 3) {
            val mean = heartRates.average()
            val std = sqrt(heartRates.map { (it - mean).pow(2.0) }.average())
            max(0.0, 1.0 - std / mean * 2.0)
        } else 0.0
        val partialScore = stabilityScore * 0.3 + countScore
        val rangeScore = if (rrIntervals.isNotEmpty()) {
            val mean = rrIntervals.average()
            val rmssd = calculateRmssd(rrIntervals)
            if (mean in 500.0..1500.0 && rmssd in 10.0..150.0) 1.0
            else if (mean in 400.0..2000.0 && rmssd in 5.0..200.0) 0.7
            else 0.3
        } else 0.0
        // The weights are 0.3 range, 0.3 stability and 0.4 count, so the sum cannot exceed 1.0;
        // coerceIn still keeps a negative or odd value inside 0 to 1.
        val qualityScore = (rangeScore * 0.3 + partialScore).coerceIn(0.0, 1.0)

        return UltraShortHRVMetrics(segmentRmssd, segmentSd, hrCv, heartRateScore, ratioScore, qualityScore)
    }

    /** 过滤异常值（IQR方法） */
    @JvmStatic
    fun filterOutliers(heartRates: ArrayList<Number>, timestamps: ArrayList<Number>): Pair<List<Double>, List<Number>> {
        // 先过滤生理范围外的心率
        val physiologicalFiltered = heartRates.indices
            .filter { i ->
                val hr = heartRates[i].toDouble()
                // Keeps only 40 to 200 bpm; timestamps are looked up by the same index, so both
                // lists must be the same length, which validateInput checks.
                hr in 40.0..200.0
            }
            .map { i -> heartRates[i].toDouble() to timestamps[i] }

        if (physiologicalFiltered.size < 4) {
            // With fewer than four points, quartiles mean little, so the range-filtered data is
            // returned as it is.
            return physiologicalFiltered.unzip()
        }

        // IQR异常值过滤
        val sorted = physiologicalFiltered.sortedBy { it.first }
        // Quartile positions are floored indexes into the sorted values, e.g. 20 values give
        // indexes 5 and 15.
        val q1Index = (sorted.size * 0.25).toInt()
        val q3Index = (sorted.size * 0.75).toInt()

        val q1 = sorted[q1Index].first
        val q3 = sorted[q3Index].first
        val iqr = q3 - q1

        val lowerBound = q1 - iqr * 1.5
        val upperBound = q3 + iqr * 1.5

        // Filters the unsorted pairs so the time order of the samples is kept.
        val filtered = physiologicalFiltered.filter { (hr, _) -> hr in lowerBound..upperBound }

        val (resultHrs, resultTimes) = filtered.unzip()
        return resultHrs to resultTimes
    }

    /** 输入验证 */
    @JvmStatic
    fun validateInput(heartRates: ArrayList<Number>, timestamps: ArrayList<Number>): HRVCalculationError? {
        if (heartRates.isEmpty() || timestamps.isEmpty()) {
            return HRVCalculationError.InvalidInput("心率数据或时间戳为空")
        }

        if (heartRates.size != timestamps.size) {
            return HRVCalculationError.InvalidInput("心率数据与时间戳数量不匹配")
        }

        // This counts raw points; filterOutliers may still drop some of them.
        if (heartRates.size < 10) {
            return HRVCalculationError.InsufficientData(
                "数据点不足，需要至少10个数据点"
            )
        }

        // Assumes the timestamps are in ascending order, e.g. 10000 to 45000 ms is 35 s and
        // passes.
        val totalDurationSeconds = (timestamps.last().toLong() - timestamps.first().toLong()) / 1000.0
        if (totalDurationSeconds < 30.0) {
            return HRVCalculationError.InsufficientData(
                "测量时间不足，需要至少30秒"
            )
        }

        return null
    }
}
