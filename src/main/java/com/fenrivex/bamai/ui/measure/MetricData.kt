/*
 * Holds one metric's name, value, unit and description, all as strings.
 */
package com.fenrivex.bamai.ui.measure

data class MetricData(
    val name: String,
    val value: String,
    val unit: String,
    val description: String
)
