/*
 * Four data-quality levels whose scores rise by 0.2, from 0.2 up to 0.8.
 */
package com.fenrivex.bamai.data.constitution

/**
 * HRV可靠性等级
 */
enum class HRVReliability(val score: Double, val description: String) {
    VERY_LOW(0.2, "数据质量较差"),
    LOW(0.4, "数据质量一般"),
    MODERATE(0.6, "数据质量良好"), 
    HIGH(0.8, "数据质量优秀")
}
