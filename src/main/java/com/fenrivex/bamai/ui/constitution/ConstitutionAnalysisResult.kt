/*
 * Turns an optional V2 analysis into flat, UI-ready values for the constitution screens. Every
 * property is a getter that reads the analysis again on each access and stores nothing beyond the
 * two constructor values. When the analysis or a nested part is null, the getters fall back to
 * empty lists, empty strings, zero or a default type, so callers never deal with nulls. isValid is
 * carried along unchanged and is not checked by any getter.
 */
package com.fenrivex.bamai.ui.constitution

import com.fenrivex.bamai.data.Recipe
import com.fenrivex.bamai.data.constitution.ConstitutionType
import com.fenrivex.bamai.data.constitution.TCMConstitutionAnalysisV2

// 体质分析结果：在 V2 分析数据上提供计算属性
data class ConstitutionAnalysisResult(
    val isValid: Boolean,
    val analysis: TCMConstitutionAnalysisV2? = null // 使用 V2 数据结构
) {
    // 穴位治疗方案
    val acupointTherapy: String
        // 将穴位疗法列表转换为顿号分隔的字符串
        get() = analysis?.acupointTherapy?.joinToString("、") {
            "${it.name}(${it.location}，${it.method})"
        } ?: ""

    // 病因分析
    val causes: String
        get() = analysis?.education?.causes ?: ""

    // 详细定义
    val definition: String
        get() = analysis?.education?.definition ?: ""

    val diseaseRisks: List<String>
        get() = analysis?.healthRisks ?: emptyList()

    /**
     * Compares the primary constitution name with each ConstitutionType displayName. A missing
     * analysis or an unmatched name yields BALANCED, so absent data looks the same as a balanced
     * result.
     */
    val mainConstitution: ConstitutionType
        get() = ConstitutionType.entries.find {
            it.displayName == analysis?.primaryConstitution?.name
        } ?: ConstitutionType.BALANCED

    val mainPercentage: Double
        get() = analysis?.primaryConstitution?.percentage ?: 0.0

    /**
     * Unlike mainConstitution, this yields null rather than a default when there is no secondary
     * constitution or its name matches no type.
     */
    val minorConstitution: ConstitutionType?
        get() = analysis?.secondaryConstitution?.let { secondary ->
            ConstitutionType.entries.find { it.displayName == secondary.name }
        }

    val minorPercentage: Double
        get() = analysis?.secondaryConstitution?.percentage ?: 0.0

    val precautions: List<String>
        get() = analysis?.exerciseGuidance?.precautions ?: emptyList()

    val principles: List<String>
        get() = analysis?.exerciseGuidance?.principles ?: emptyList()

    /**
     * The fallback is a list of eight zeros, so the radar always receives eight values even
     * without an analysis.
     */
    val radarData: List<Double>
        get() = analysis?.radarData?.asArray ?: listOf(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0)

    val recipes: List<Recipe>
        get() = analysis?.dietGuidance?.recipes?.map { v ->
            Recipe(
                name = v.name,
                description = v.ingredients + "\n制作方法：" + v.instructions
            )
        } ?: emptyList()

    val recommendedFoods: List<String>
        get() = analysis?.dietGuidance?.recommended ?: emptyList()

    val sleepTime: String
        get() = analysis?.optimalBedtime ?: ""

    /**
     * Unlike the other text fallbacks, this one returns a non-empty prompt asking the user to take
     * more measurements.
     */
    val summary: String
        get() = analysis?.summary ?: "数据不足，请进行更多测量"

    val todayExercise: List<String>
        get() = analysis?.exerciseGuidance?.let { listOf(it.todayRecommendation) } ?: emptyList()

    val traits: List<String>
        get() = analysis?.traits ?: emptyList()

    val wakeupTime: String
        get() = analysis?.optimalWakeTime ?: ""
}
