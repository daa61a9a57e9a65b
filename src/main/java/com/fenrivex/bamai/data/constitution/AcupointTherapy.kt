package com.fenrivex.bamai.data.constitution

/**
 * 经穴调养：穴位、位置与方法
 */
data class AcupointTherapy(
    val name: String,
    val location: String,
    val method: String
)
