/*
 * Orders four stress levels from LOW to VERY_HIGH, each carrying a label and a #RRGGBB colour
 * string.
 */
package com.fenrivex.bamai.data.constitution

/**
 * 压力等级
 */
enum class StressLevel(val description: String, val color: String) {
    LOW("低应力", "#4CAF50"),      // 绿色
    MODERATE("中等应力", "#FFC107"), // 黄色
    HIGH("高应力", "#FF9800"),     // 橙色
    VERY_HIGH("极高应力", "#F44336") // 红色
}
