package com.fenrivex.bamai.data

/**
 * 订阅套餐数据模型
 */
data class SubscriptionPlan(
    val id: String,
    val name: String,
    val description: String,
    val price: Double,
    val originalPrice: Double? = null,
    val duration: Int, // 天数
    val isPopular: Boolean = false,
    val features: List<String> = emptyList(),
    val discount: String? = null
)
