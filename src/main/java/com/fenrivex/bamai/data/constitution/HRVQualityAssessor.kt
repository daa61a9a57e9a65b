/*
 * Rates how far one HRV measurement can be trusted. Four sub-scores, each between 0 and 1, are
 * weighted 0.3, 0.25, 0.2 and 0.25, summed to at most 1.0 and mapped to an HRVReliability level.
 * The inputs are sample count, spread of heart rates, regularity of timestamps and plausibility of
 * the computed metrics.
 */
package com.fenrivex.bamai.data.constitution

import kotlin.math.sqrt

/**
 * HRV质量评估器
 * 评估HRV测量的可靠性和质量
 */
object HRVQualityAssessor {

    /**
     * 评估HRV测量质量
     */
    fun assessQuality(
        heartRates: List<Double>,
        timestamps: List<Long>,
        metrics: HRVMetrics
    ): HRVReliability {
        var score = 0.0

        // 1. 数据完整性评估 (权重: 0.3)
        val completenessScore = when {
            heartRates.size >= 120 -> 1.0
            heartRates.size >= 60 -> 0.8
            heartRates.size >= 30 -> 0.6
            else -> 0.3
        }
        score += completenessScore * 0.3

        // 2. 数据一致性评估 (权重: 0.25)
        val consistencyScore = assessConsistency(heartRates)
        score += consistencyScore * 0.25

        // 3. 时间戳一致性评估 (权重: 0.2)
        val timestampScore = assessTimestampRegularity(timestamps)
        score += timestampScore * 0.2

        // 4. HRV指标合理性评估 (权重: 0.25)
        val metricReasonableness = assessMetricsReasonableness(metrics)
        score += metricReasonableness * 0.25

        // 5. 综合评分映射到可靠性等级
        return when {
            score >= 0.8 -> HRVReliability.HIGH
            score >= 0.6 -> HRVReliability.MODERATE
            score >= 0.4 -> HRVReliability.LOW
            else -> HRVReliability.VERY_LOW
        }
    }

    private fun assessConsistency(heartRates: List<Double>): Double {
        // With fewer than three values this returns 0.0, the lowest score.
        if (heartRates.size < 3) return 0.0

        val mean = heartRates.average()
        val variance = heartRates.map { (it - mean) * (it - mean) }.average()
        // Uses the population standard deviation, so rates 60, 70 and 80 give cv of about 0.12,
        // which scores 0.8.
        val cv = sqrt(variance) / mean  // 变异系数

        return when {
            cv <= 0.1 -> 1.0  // 非常稳定
            cv <= 0.2 -> 0.8  // 比较稳定
            cv <= 0.3 -> 0.6  // 一般稳定
            else -> 0.3       // 不稳定
        }
    }

    private fun assessTimestampRegularity(timestamps: List<Long>): Double {
        if (timestamps.size < 3) return 0.0

        // Scores the gaps between consecutive timestamps, so evenly spaced samples score 1.0
        // whatever the gap size.
        val intervals = timestamps.zipWithNext { a, b -> b - a }
        val mean = intervals.average()
        val variance = intervals.map { (it - mean) * (it - mean) }.average()
        val cv = sqrt(variance) / mean

        return when {
            cv <= 0.1 -> 1.0  // 非常规律
            cv <= 0.2 -> 0.8  // 比较规律
            cv <= 0.3 -> 0.6  // 一般规律
            else -> 0.3       // 不规律
        }
    }

    /**
     * Adds up to 0.4 for RMSSD, 0.4 for SDNN and 0.2 for pNN50. Ranges are tested in order, so the
     * wider band only catches values outside the narrow one.
     */
    private fun assessMetricsReasonableness(metrics: HRVMetrics): Double {
        var score = 0.0

        // RMSSD合理性检查
        score += when (metrics.rmssd) {
            in 10.0..150.0 -> 0.4
            in 5.0..200.0 -> 0.3
            else -> 0.1
        }

        // SDNN合理性检查
        score += when (metrics.sdnn) {
            in 20.0..100.0 -> 0.4
            in 10.0..150.0 -> 0.3
            else -> 0.1
        }

        // pNN50合理性检查
        score += when (metrics.pnn50) {
            in 0.0..50.0 -> 0.2
            in 0.0..100.0 -> 0.1
            else -> 0.0
        }

        return score
    }
}
