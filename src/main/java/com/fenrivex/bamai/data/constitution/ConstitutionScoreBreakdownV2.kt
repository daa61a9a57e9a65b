package com.fenrivex.bamai.data.constitution

/**
 * 单一体质的评分构成
 */
data class ConstitutionScoreBreakdownV2(
    val baseScore: Double,
    val hrvScore: Double,
    val contributionScore: Double,
    val lifestyleScore: Double,
    val symptomScore: Double,
    val adjustmentFactors: Map<String, Double>
)
