/*
 * Four grades, each pairing a Chinese label with a hex colour string.
 */
package com.fenrivex.bamai.data.constitution

/**
 * HRV健康等级评估
 */
enum class HRVHealthGrade(val description: String, val color: String) {
    EXCELLENT("优秀", "#4CAF50"),
    GOOD("良好", "#8BC34A"),
    FAIR("一般", "#FFC107"),
    POOR("较差", "#F44336")
}
