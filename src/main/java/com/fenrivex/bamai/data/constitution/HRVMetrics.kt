/*
 * Holds time-domain HRV results together with their reliability. From these it derives heart rate,
 * a fixed-threshold health grade and a validity check.
 */
package com.fenrivex.bamai.data.constitution

/**
 * HRV指标数据类
 */
data class HRVMetrics(
    val rmssd: Double,           // 相邻RR间期差值的均方根
    val sdnn: Double,            // 所有RR间期的标准差
    val pnn50: Double,           // 相邻RR间期差值>50ms的百分比
    val meanRR: Double,          // 平均RR间期 (ms)
    val hrvIndex: Double,        // HRV三角指数（简化版）
    val sampleSize: Int,         // 样本数量
    val duration: Long,          // 测量时长
    val reliability: HRVReliability,
    val timestamp: Long = System.currentTimeMillis()
) {
    /**
     * 计算平均心率
     */
    fun getAverageHeartRate(): Double {
        // Treats meanRR as milliseconds, so 800 ms gives 75 bpm; a zero or negative meanRR yields
        // 0.0 instead of dividing.
        return if (meanRR > 0) 60000.0 / meanRR else 0.0
    }

    /**
     * 评估HRV健康等级
     */
    fun getHealthGrade(): HRVHealthGrade {
        // RMSSD and SDNN must both reach a tier, so RMSSD 45 with SDNN 35 grades FAIR.
        return when {
            rmssd >= 40 && sdnn >= 50 -> HRVHealthGrade.EXCELLENT
            rmssd >= 30 && sdnn >= 40 -> HRVHealthGrade.GOOD
            rmssd >= 20 && sdnn >= 30 -> HRVHealthGrade.FAIR
            else -> HRVHealthGrade.POOR
        }
    }

    /**
     * 验证数据是否有效
     */
    fun isValid(): Boolean {
        return sampleSize >= 10 && duration >= 30 && rmssd > 0 && sdnn > 0
    }
}
