/*
 * Groups three scoring weights with age and gender adjustments as one value, with no range checks.
 */
package com.fenrivex.bamai.data.constitution

data class ScoringFactorWeightsV2(
    val hrvWeight: Double,
    val heartRateWeight: Double,
    val variabilityWeight: Double,
    val ageAdjustment: Double,
    val genderAdjustment: Double
)
