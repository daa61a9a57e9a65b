/*
 * A named recipe with text ingredients and instructions, typed as dish or tea by its nested enum.
 */
package com.fenrivex.bamai.data.constitution

data class RecipeV2(
    val name: String,
    val type: RecipeType,
    val ingredients: String,
    val instructions: String
) {
    enum class RecipeType(val displayName: String) {
        DISH("菜品"),
        TEA("养生茶")
    }
}
