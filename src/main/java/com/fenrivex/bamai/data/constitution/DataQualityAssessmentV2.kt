package com.fenrivex.bamai.data.constitution

/**
 * 数据质量评估 V2
 */
data class DataQualityAssessmentV2(
    val reliability: Double,
    val completeness: Double,
    val consistency: Double,
    val overallQuality: String
)
