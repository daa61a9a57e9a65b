/*
 * Groups the radar data type under one object; each field holds one constitution's 0–100 score.
 */
package com.fenrivex.bamai.data.constitution

/**
 * 体质分析的雷达图数据（0-100）
 */
object TCMConstitutionAnalysis {
    /**
     * asArray builds a new list on each read; position i holds the score of the ConstitutionType
     * with ordinal i.
     */
    data class ConstitutionRadarData(
        val balanced: Double,
        val qiDeficiency: Double,
        val yangDeficiency: Double,
        val yinDeficiency: Double,
        val phlegmDampness: Double,
        val dampHeat: Double,
        val bloodStasis: Double,
        val qiStagnation: Double
    ) {
        // 按 ConstitutionType 的顺序
        val asArray: List<Double>
            get() = listOf(balanced, qiDeficiency, yangDeficiency, yinDeficiency, phlegmDampness, dampHeat, bloodStasis, qiStagnation)
    }
}
