package com.fenrivex.bamai.data.constitution

/**
 * HRV基准值数据类
 * 包含不同年龄组的HRV基准数据
 */
data class HRVBaseline(
    val rmssd: Double,           // RMSSD基准值
    val sdnn: Double             // SDNN基准值
)
