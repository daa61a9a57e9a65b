/*
 * Grades PPG signal quality one sample at a time. assessQuality appends each processed value to a
 * rolling buffer. Once 60 samples exist, it derives SNR, stability, motion, brightness and
 * strength, turns SNR, stability, motion and brightness into a weighted grade, and stores the
 * metrics in a 10-entry history. The report and suggestion methods read only that history, so
 * before the first graded sample they return zeros, an empty list or UNKNOWN. currentQuality, the
 * buffer and the history persist across calls until reset clears them.
 */
package com.fenrivex.bamai.ui.measure

import android.util.Log
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 信号质量评估器
 * 专注于PPG信号质量评估，提供实时质量反馈
 */
class SignalQualityAssessment {
    
    companion object {
        private const val TAG = "SignalQualityAssessment"
        
        // 质量评估参数
        private const val QUALITY_WINDOW_SIZE = 60
        /**
         * Serves both as an SNR score band edge and as the trigger for the finger-coverage
         * suggestions.
         */
        private const val MIN_SNR_THRESHOLD = -10.0 // 信噪比阈值
        private const val MAX_VARIANCE_THRESHOLD = 0.1 // 方差阈值
        
        // 稳定性评估参数
        private const val STABILITY_WINDOW_SIZE = 90
        private const val MAX_NOISE_RATIO = 0.8 // 最大噪声比例
        
        // 运动检测参数
        private const val MOTION_DETECTION_WINDOW = 30 // 运动检测窗口
        /**
         * Compared with motionLevel, a fraction of the 30-sample window; for example, 7 flagged
         * points give 7/30 ≈ 0.233, which triggers the hold-still suggestions.
         */
        private const val MOTION_THRESHOLD = 0.2 // 运动阈值
    }

    /**
     * 信号质量等级
     */
    enum class SignalQuality {
        EXCELLENT, // 优秀
        GOOD,      // 良好
        FAIR,      // 一般
        POOR,      // 较差
        UNKNOWN    // 未知
    }

    /**
     * 质量评估结果
     */
    data class QualityMetrics(
        val snr: Double,              // 信噪比
        val stability: Double,        // 稳定性评分
        val motionLevel: Double,      // 运动水平
        val brightness: Double,       // 亮度评分
        val signalStrength: Double,   // 信号强度
        val timestamp: Long          // 时间戳
    )

    /**
     * Holds at most STABILITY_WINDOW_SIZE samples, oldest first; stability reads all of them, the
     * other metrics only the newest QUALITY_WINDOW_SIZE.
     */
    private val signalBuffer = mutableListOf<Double>()
    /**
     * Keeps the last 10 metric sets; the report averages the newest 5, and suggestions read only
     * the newest.
     */
    private val qualityHistory = mutableListOf<QualityMetrics>()
    /**
     * Stays UNKNOWN until the 60th sample after construction or reset, then holds the latest
     * grade.
     */
    var currentQuality = SignalQuality.UNKNOWN
        private set

    /**
     * 添加信号数据到缓冲区
     */
    private fun addToSignalBuffer(value: Double) {
        signalBuffer.add(value)
        
        // 保持缓冲区大小
        if (signalBuffer.size > STABILITY_WINDOW_SIZE) {
            // One value is added per call, so dropping index 0 keeps the oldest-first order and
            // caps the size at 90.
            signalBuffer.removeAt(0)
        }
    }

    /**
     * 计算质量指标
     */
    private fun calculateQualityMetrics(signalValue: Double, rawValue: Double): QualityMetrics {
        // SNR, motion and strength use the newest 60 samples, while stability gets the whole
        // buffer because it needs 90.
        val recentData = signalBuffer.takeLast(QUALITY_WINDOW_SIZE)
        
        // 计算信噪比
        val snr = calculateSNR(recentData)
        
        // 计算稳定性评分
        val stability = calculateStability(signalBuffer)
        
        // 计算运动水平
        val motionLevel = detectMotionLevel(recentData)
        
        // 计算亮度评分
        val brightness = evaluateBrightness(rawValue)
        
        // 计算信号强度
        val signalStrength = calculateSignalStrength(recentData)
        
        return QualityMetrics(
            snr = snr,
            stability = stability,
            motionLevel = motionLevel,
            brightness = brightness,
            signalStrength = signalStrength,
            timestamp = System.currentTimeMillis()
        )
    }

    /**
     * 计算信噪比
     */
    private fun calculateSNR(data: List<Double>): Double {
        if (data.size < 10) return 0.0
        
        val mean = data.average()
        // The signal is the squared mean, which is compared against the variance.
        val signal = mean.pow(2.0)
        
        val variance = data.map { (it - mean).pow(2.0) }.average()
        val noise = sqrt(variance)
        
        return if (noise > 0) {
            // Gives the power ratio in decibels; for example, mean 2 and variance 0.04 give
            // 10*log10(4/0.04) = 20. A zero mean gives negative infinity, which lands in the
            // lowest band.
            10 * kotlin.math.log10(signal / variance)
        } else {
            // A constant window has no variance, and this huge value scores as the top SNR band.
            Double.MAX_VALUE
        }
    }

    /**
     * 计算信号强度
     */
    private fun calculateSignalStrength(data: List<Double>): Double {
        if (data.isEmpty()) return 0.0
        
        val maxValue = data.maxOrNull() ?: 0.0
        val minValue = data.minOrNull() ?: 0.0
        val amplitude = maxValue - minValue
        
        // Averages the peak-to-peak amplitude and the absolute mean; for example, the values 1, 2,
        // 3 give (2 + 2) / 2 = 2.0.
        return (amplitude + data.average().absoluteValue) / 2.0
    }

    /**
     * 计算稳定性
     */
    private fun calculateStability(data: List<Double>): Double {
        if (data.size < STABILITY_WINDOW_SIZE) return 0.0
        
        val differences = mutableListOf<Double>()
        for (i in 1 until data.size) {
            differences.add(abs(data[i] - data[i-1]))
        }
        
        val meanDiff = differences.average()
        val maxDiff = differences.maxOrNull() ?: 0.0
        
        // 稳定性评分：差异越小越稳定
        return if (maxDiff > 0) {
            // Scores 1 minus the mean step over the largest step; for example, steps 0.1, 0.1,
            // 0.1, 0.5 give 1 - 0.2/0.5 = 0.6. Equal nonzero steps give 0, and a flat buffer gives
            // 1.
            1.0 - (meanDiff / maxDiff)
        } else {
            1.0
        }
    }

    /**
     * 检测运动水平
     */
    private fun detectMotionLevel(data: List<Double>): Double {
        if (data.size < MOTION_DETECTION_WINDOW) return 0.0
        
        val recentData = data.takeLast(MOTION_DETECTION_WINDOW)
        var motionCount = 0
        
        // Starts at 2 so that two consecutive differences exist; a point counts only when both
        // jumps exceed the fixed 0.1.
        for (i in 2 until recentData.size) {
            val derivative1 = abs(recentData[i] - recentData[i-1])
            val derivative2 = abs(recentData[i-1] - recentData[i-2])
            
            // 检测突变（可能由运动引起）
            if (derivative1 > 0.1 && derivative2 > 0.1) {
                motionCount++
            }
        }
        
        // Divides by all 30 window samples even though only 28 points are tested, so the maximum
        // is 28/30 ≈ 0.93.
        return motionCount.toDouble() / recentData.size
    }

    /**
     * 评估亮度
     */
    private fun evaluateBrightness(rawValue: Double): Double {
        // Treats the raw value as a 0–255 gray level; the 0.2–0.3 and 0.8–0.9 gaps fall to 0.6.
        // For example, raw 51 gives exactly 0.2, which scores 0.6.
        val normalizedBrightness = rawValue / 255.0
        
        return when {
            normalizedBrightness < 0.2 -> 0.2
            normalizedBrightness > 0.9 -> 0.2
            normalizedBrightness in 0.3..0.8 -> 1.0
            else -> 0.6
        }
    }

    /**
     * 评估总体质量
     */
    private fun evaluateOverallQuality(metrics: QualityMetrics): SignalQuality {
        // The weights 0.4, 0.3, 0.2 and 0.1 add up to 1, so the total lies between 1.0 and 4.0.
        val scores = mutableListOf<Double>()
        
        // SNR评分 (40%权重)
        val snrScore = when {
            metrics.snr > 0 -> 4.0
            metrics.snr > MIN_SNR_THRESHOLD -> 3.0
            metrics.snr > -20 -> 2.0
            else -> 1.0
        }
        scores.add(snrScore * 0.4)
        
        // 稳定性评分 (30%权重)
        val stabilityScore = when {
            metrics.stability > 0.8 -> 4.0
            metrics.stability > 0.6 -> 3.0
            metrics.stability > 0.4 -> 2.0
            else -> 1.0
        }
        scores.add(stabilityScore * 0.3)
        
        // 运动水平评分 (20%权重，运动越少越好)
        val motionScore = when {
            metrics.motionLevel < 0.1 -> 4.0
            metrics.motionLevel < 0.2 -> 3.0
            metrics.motionLevel < 0.3 -> 2.0
            else -> 1.0
        }
        scores.add(motionScore * 0.2)
        
        // 亮度评分 (10%权重)
        val brightnessScore = when {
            // Brightness is only ever 0.2, 0.6 or 1.0, and 0.6 is not above 0.6, so this score is
            // 1, 2 or 4.
            metrics.brightness > 0.8 -> 4.0
            metrics.brightness > 0.6 -> 3.0
            metrics.brightness > 0.4 -> 2.0
            else -> 1.0
        }
        scores.add(brightnessScore * 0.1)
        
        // For example, SNR 5 (1.6), stability 0.7 (0.9), motion 0.05 (0.8) and brightness 1.0
        // (0.4) total 3.7, which is EXCELLENT.
        val totalScore = scores.sum()
        
        return when {
            // When every score is 2, the total is 2.0, which grades FAIR.
            totalScore >= 3.0 -> SignalQuality.EXCELLENT
            totalScore >= 2.2 -> SignalQuality.GOOD
            totalScore >= 1.5 -> SignalQuality.FAIR
            else -> SignalQuality.POOR
        }
    }

    /**
     * 评估信号质量
     * @param signalValue 处理后的信号值
     * @param rawValue 原始灰度值
     * @return 质量等级
     */
    fun assessQuality(signalValue: Double, rawValue: Double): SignalQuality {
        // 更新信号缓冲区
        addToSignalBuffer(signalValue)
        
        // 需要足够的数据才能评估
        if (signalBuffer.size < QUALITY_WINDOW_SIZE) {
            // Returns without touching currentQuality or the history.
            return SignalQuality.UNKNOWN
        }
        
        // 计算质量指标
        val metrics = calculateQualityMetrics(signalValue, rawValue)
        qualityHistory.add(metrics)
        
        // 保持历史记录大小
        if (qualityHistory.size > 10) {
            qualityHistory.removeAt(0)
        }
        
        val previousQuality = currentQuality
        currentQuality = evaluateOverallQuality(metrics)
        
        // 质量变化时记录
        if (currentQuality != previousQuality) {
            // Logs only transitions, so a steady grade produces no output.
            Log.d(TAG, "Signal quality changed to: $currentQuality, SNR=${metrics.snr}, " +
                    "stability=${metrics.stability}, motion=${metrics.motionLevel}")
        }
        
        return currentQuality
    }

    /**
     * 获取质量详细报告
     */
    fun getDetailedQualityReport(): QualityReport {
        // Averages up to 5 entries; with an empty history, each average falls back to 0.
        val recentMetrics = qualityHistory.takeLast(5)
        
        return QualityReport(
            currentQuality = currentQuality,
            averageSNR = if (recentMetrics.isEmpty()) 0.0 else recentMetrics.map { it.snr }.average(),
            averageStability = if (recentMetrics.isEmpty()) 0.0 else recentMetrics.map { it.stability }.average(),
            averageMotionLevel = if (recentMetrics.isEmpty()) 0.0 else recentMetrics.map { it.motionLevel }.average(),
            suggestions = getQualityImprovementSuggestions()
        )
    }

    /**
     * 获取质量改进建议
     */
    fun getQualityImprovementSuggestions(): List<String> {
        val suggestions = mutableListOf<String>()
        // Returns an empty list before any metrics exist, so the default encouragement is never
        // added then.
        val metrics = qualityHistory.lastOrNull() ?: return suggestions
        
        // Only the first failing check adds messages, in the order SNR, stability, motion, then
        // brightness; brightness below 0.3 means the 0.2 case, which covers both too dark and too
        // bright.
        if (metrics.snr < MIN_SNR_THRESHOLD) {
            suggestions.add("请确保手指完全覆盖相机镜头")
            suggestions.add("请保持手指稳定，避免移动")
        } else if (metrics.stability < 0.5) {
            suggestions.add("请保持手指稳定，减少晃动")
            suggestions.add("请确保手指与镜头接触良好")
        } else if (metrics.motionLevel > MOTION_THRESHOLD) {
            suggestions.add("检测到运动，请保持静止")
            suggestions.add("请将手机放在稳定的表面上")
        } else if (metrics.brightness < 0.3) {
            suggestions.add("请调整光照条件")
            suggestions.add("确保闪光灯正常工作")
        }
        
        if (suggestions.isEmpty()) {
            suggestions.add("信号质量良好，继续保持")
        }
        
        return suggestions
    }

    /**
     * 是否适合测量
     */
    fun isSignalSuitableForMeasurement(): Boolean {
        // UNKNOWN and POOR both count as unsuitable.
        return currentQuality in listOf(SignalQuality.EXCELLENT, SignalQuality.GOOD, SignalQuality.FAIR)
    }

    /**
     * 重置质量评估器
     */
    fun reset() {
        // Clearing both lists means the next 59 calls return UNKNOWN again.
        signalBuffer.clear()
        qualityHistory.clear()
        currentQuality = SignalQuality.UNKNOWN
        Log.d(TAG, "Signal quality assessment reset")
    }

    /**
     * 质量报告
     */
    data class QualityReport(
        val currentQuality: SignalQuality,
        val averageSNR: Double,
        val averageStability: Double,
        val averageMotionLevel: Double,
        val suggestions: List<String>
    )
}
