/*
 * Holds RMSSD, SDNN and combined ratios together with a text grade as one immutable value.
 */
package com.fenrivex.bamai.data.constitution

data class HRVRelativeScore(
    val rmssdRatio: Double,    // RMSSD比例
    val sdnnRatio: Double,     // SDNN比例
    val overallRatio: Double,  // 综合比例
    val grade: String         // 等级
)
