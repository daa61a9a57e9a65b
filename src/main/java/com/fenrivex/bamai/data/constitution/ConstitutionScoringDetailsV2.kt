package com.fenrivex.bamai.data.constitution

import java.util.Date

/**
 * 体质量化评分详细信息 V2
 *
 * 包含完整的评分过程和计算详情
 */
data class ConstitutionScoringDetailsV2(
    val scoringBreakdown: Map<ConstitutionType, ConstitutionScoreBreakdownV2>,
    val algorithmVersion: String,
    val scoringTimestamp: Date,
    val factorWeights: ScoringFactorWeightsV2
)
