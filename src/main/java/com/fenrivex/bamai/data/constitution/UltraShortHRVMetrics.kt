package com.fenrivex.bamai.data.constitution

/**
 * 超短时HRV指标；reliability 为 0-1 的质量评分
 */
data class UltraShortHRVMetrics(
    val rmssd: Double,
    val sdnn: Double,
    val pnn50: Double,
    val totalPower: Double,
    val lfHfRatio: Double,
    val reliability: Double
)
