package com.fenrivex.bamai.data

/**
 * 食疗方：description 为材料，换行后接“制作方法：”
 */
data class Recipe(
    val name: String,
    val description: String
)
