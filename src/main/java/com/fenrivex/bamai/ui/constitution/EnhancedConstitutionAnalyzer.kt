/*
 * Thin facade: every call is passed to a ConstitutionDataAdapter built from the optional Context.
 */
package com.fenrivex.bamai.ui.constitution

import android.content.Context
import com.fenrivex.bamai.data.PulseResultModel

/**
 * 增强版体质分析器
 */
class EnhancedConstitutionAnalyzer(
    private val context: Context? = null
) {
    /**
     * There is one adapter per analyzer instance, so whatever it caches lasts until clearCache is
     * called.
     */
    private val adapter = ConstitutionDataAdapter(context)

    /**
     * 分析体质
     */
    fun analyzeConstitution(
        pulseRecords: List<PulseResultModel>,
        age: Int = 30,
        isMale: Boolean = true
    ): ConstitutionAnalysisResult? {
        // Unless the caller passes them, age defaults to 30 and isMale to true.
        return adapter.analyzeFromPulseRecords(pulseRecords, age, isMale)
    }

    /**
     * 清除缓存
     */
    fun clearCache() {
        adapter.clearCache()
    }

    /**
     * 创建演示分析结果
     */
    fun createDemo(): ConstitutionAnalysisResult = adapter.createDemoAnalysis()
}
