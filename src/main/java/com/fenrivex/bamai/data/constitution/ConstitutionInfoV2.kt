/*
 * Holds a constitution name and a 0–100 score; formattedPercentage rounds half to even, so 72.5
 * shows "72%".
 */
package com.fenrivex.bamai.data.constitution

import kotlin.math.round

/**
 * 一种体质及其得分（0-100，即百分比）
 */
data class ConstitutionInfoV2(
    val name: String,
    val score: Double
) {
    val percentage: Double
        get() = score

    // 与雷达图标签相同的取整方式
    val formattedPercentage: String
        get() = "${round(percentage).toInt()}%"
}
