package com.fenrivex.bamai.data.constitution

/**
 * HRV分析数据 V2
 */
data class HRVAnalysisDataV2(
    val traditionalMetrics: HRVMetrics,
    val ultraShortMetrics: UltraShortHRVMetrics,
    val heartRateStats: HeartRateStatsV2,
    val dataQuality: DataQualityAssessmentV2
)
