package com.fenrivex.bamai.data

import com.fenrivex.bamai.ui.measure.HRVAnalyzer
import java.io.Serializable

/**
 * 脉象结果: what one measurement found, kept with its record. measurementTime is
 * "yyyy/MM/dd HH:mm"; suggestions holds "diet", "lifestyle", "exercise", "emotion", "suitable"
 * and "forbidden" (the last two comma-separated); diagnosisSections holds "title"/"content" maps.
 */
data class PulseResultModel(
    val heartRate: Int = 0,
    val pulseType: String = "",
    val pulseModels: String = "",
    val weakSituation: String = "",
    val pulseFeatures: List<String> = emptyList(),
    val pulseFeatureText: String = "",
    val diagnosis: String = "",
    val diagnosisSections: List<Map<String, String>> = emptyList(),
    val suggestions: Map<String, String> = emptyMap(),
    val heartRateData: List<Double> = emptyList(),
    val timestamps: List<Long> = emptyList(),
    val measurementDuration: Double = 0.0,
    val measurementTime: String = "",
    val rateDescription: String = "",
    val strengthDescription: String = "",
    val trendDescription: String = "",
    val dietAdvice: String = "",
    val lifestyleAdvice: String = "",
    val exerciseAdvice: String = "",
    val emotionalAdvice: String = "",
    val hrvAnalysis: HRVAnalyzer.HRVAnalysisResult? = null
) : Serializable
