package com.fenrivex.bamai.ui.constitution

/**
 * 单一脏腑的得分、状态、成因与建议
 */
data class OrganData(
    val displayName: String,
    val score: Int,
    val state: OrganState,
    val summary: String,
    val advice: String
)
