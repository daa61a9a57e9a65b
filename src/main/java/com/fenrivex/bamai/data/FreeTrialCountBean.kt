package com.fenrivex.bamai.data

/**
 * 免费次数返回
 *
 * @property useCount 使用次数
 */
data class FreeTrialCountBean(
    val useCount: String
)
