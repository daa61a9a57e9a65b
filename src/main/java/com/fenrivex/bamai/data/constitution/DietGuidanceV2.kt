/*
 * Holds diet advice lists and recipes, and renders both food lists as one labeled text block.
 */
package com.fenrivex.bamai.data.constitution

/**
 * 饮食建议 V2
 */
data class DietGuidanceV2(
    val recommended: List<String>,
    val avoided: List<String>,
    val recipes: List<RecipeV2>
) {
    /**
     * Rebuilt on every read, and recipes are not included.
     */
    val formattedAdvice: String
        get() = buildString {
            append("【宜食】\n")
            append(recommended.joinToString("、"))
            append("\n\n【忌食】\n")
            append(avoided.joinToString("、"))
        }
}
