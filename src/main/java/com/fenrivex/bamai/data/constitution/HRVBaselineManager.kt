/*
 * Scores a user's RMSSD and SDNN against the baseline for their age band. The two ratios are
 * averaged into a composite, which selects a Chinese rating label.
 */
package com.fenrivex.bamai.data.constitution

/**
 * HRV基准值管理器
 * 为想要进行相对评分的用户提供基准值
 */
object HRVBaselineManager {

    /**
     * Bands are inclusive IntRanges that do not overlap, so ages below 18 or above 100 fall
     * through to the default baseline.
     */
    private val ageBasedBaselines = mapOf(
        18..25 to HRVBaseline(42.0, 50.0),      // 年轻人
        26..35 to HRVBaseline(35.0, 45.0),      // 青年
        36..45 to HRVBaseline(30.0, 40.0),      // 中年早期
        46..55 to HRVBaseline(25.0, 35.0),      // 中年
        56..65 to HRVBaseline(20.0, 30.0),      // 中老年
        66..100 to HRVBaseline(15.0, 25.0)      // 老年
    )

    /**
     * 基于年龄计算相对HRV评分
     */
    fun calculateRelativeScore(metrics: HRVMetrics, age: Int): HRVRelativeScore {
        val baseline = getBaselineForAge(age)

        val rmssdRelative = metrics.rmssd / baseline.rmssd
        val sdnnRelative = metrics.sdnn / baseline.sdnn
        // Example: age 30 gives baseline 35/45, so RMSSD 42 and SDNN 45 give ratios 1.2 and 1.0,
        // composite 1.1, rated "良好".
        val compositeScore = (rmssdRelative + sdnnRelative) / 2.0

        val interpretation = when {
            compositeScore >= 1.2 -> "优秀"  // 比同龄人好20%以上
            compositeScore >= 1.0 -> "良好"  // 达到或超过同龄人水平
            compositeScore >= 0.8 -> "一般"  // 比同龄人稍差但可接受
            else -> "较差"                    // 明显低于同龄人
        }

        return HRVRelativeScore(rmssdRelative, sdnnRelative, compositeScore, interpretation)
    }

    fun getBaselineForAge(age: Int): HRVBaseline {
        return ageBasedBaselines.entries.find { age in it.key }?.value
            ?: HRVBaseline(30.0, 40.0)
    }
}
