package com.fenrivex.bamai.data.constitution

/**
 * 体质科普：定义与形成原因
 */
data class ConstitutionEducationV2(
    val definition: String,
    val causes: String
)
