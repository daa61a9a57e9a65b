/*
 * Holds one constitution analysis for the constitution page and its cards. mock builds a demo
 * entry whose text comes from ConstitutionDataConfig. mockVip and mockNoVip differ only in the
 * isVip flag.
 */
package com.fenrivex.bamai.data

import com.fenrivex.bamai.data.constitution.ConstitutionDataConfig
import com.fenrivex.bamai.data.constitution.ConstitutionType

/**
 * 体质页与各卡片读取的体质数据（以 JSON 存入 MMKV）。isVip 为分析时的会员状态。
 */
data class ConstitutionData(
    val radarData: List<Double> = emptyList(),
    val mainName: String = "",
    val mainPercent: String = "",
    val minorName: String = "",
    val minorPercent: String = "",
    val summary: String = "",
    val traits: List<String> = emptyList(),
    val sleepTime: String = "",
    val wakeupTime: String = "",
    val recipes: List<Recipe> = emptyList(),
    val recommendedFoods: List<String> = emptyList(),
    val todayExercise: List<String> = emptyList(),
    val principles: List<String> = emptyList(),
    val precautions: List<String> = emptyList(),
    val acupointTherapy: String = "",
    val diseaseRisks: List<String> = emptyList(),
    val definition: String = "",
    val causes: String = "",
    val isVip: Boolean = false,
    val hasEnoughData: Boolean = false,
    val defaultVisible: Boolean = false
) {
    companion object {
        /**
         * 演示数据：与 ConstitutionDataAdapter.createDemoAnalysis 相同的平和质兼夹气虚质，
         * 只填演示卡片展示的字段（雷达图、体质概览、作息、饮食）。
         */
        fun mock(): ConstitutionData {
            // Balanced as the main type with qi deficiency as the minor type.
            val main = ConstitutionType.BALANCED
            val minor = ConstitutionType.QI_DEFICIENCY
            // getValue throws if the config has no diet entry for the main type.
            val diet = ConstitutionDataConfig.dietGuidance.getValue(main)
            // The first two radar values match the 75% and 45% percentages. Each recipe's
            // ingredients and instructions are joined into one text with a "制作方法：" line. Fields
            // that are not set keep their empty defaults.
            return ConstitutionData(
                radarData = listOf(75.0, 45.0, 30.0, 25.0, 20.0, 15.0, 18.0, 22.0),
                mainName = main.displayName,
                mainPercent = "75%",
                minorName = minor.displayName,
                minorPercent = "45%",
                summary = ConstitutionDataConfig.generateCombinedSummary(main, minor),
                traits = ConstitutionDataConfig.generateCombinedTraits(main, minor),
                sleepTime = "22:30",
                wakeupTime = "06:30",
                recipes = diet.recipes.map { Recipe(it.name, it.ingredients + "\n制作方法：" + it.instructions) },
                recommendedFoods = diet.recommended,
                hasEnoughData = true
            )
        }

        /**
         * Same demo data, with the analysis marked as made by a member.
         */
        fun mockVip(): ConstitutionData = mock().copy(isVip = true)

        /**
         * Identical to mock, because isVip defaults to false.
         */
        fun mockNoVip(): ConstitutionData = mock()
    }
}
