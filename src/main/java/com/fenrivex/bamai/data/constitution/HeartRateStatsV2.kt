/*
 * Bundles heart-rate average, range, variability, sample count and duration into one immutable
 * value.
 */
package com.fenrivex.bamai.data.constitution

data class HeartRateStatsV2(
    val averageHR: Double,
    val minHR: Double,
    val maxHR: Double,
    val hrVariability: Double,
    val dataPoints: Int,
    val duration: Long
)
