/*
 * Holds exercise advice and renders it as three headed sections for display.
 */
package com.fenrivex.bamai.data.constitution

/**
 * 运动建议 V2
 */
data class ExerciseGuidanceV2(
    val todayRecommendation: String,
    val principles: List<String>,
    val precautions: List<String>
) {
    /**
     * Rebuilt on each read; an empty list leaves its heading with nothing after it.
     */
    val formattedAdvice: String
        get() = buildString {
            append("【今日推荐】\n")
            append(todayRecommendation)
            append("\n\n【运动原则】\n")
            append(principles.joinToString("、"))
            append("\n\n【注意事项】\n")
            append(precautions.joinToString("、"))
        }
}
