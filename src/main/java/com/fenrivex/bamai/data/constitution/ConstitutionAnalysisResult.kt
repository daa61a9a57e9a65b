/*
 * Wraps an analysis outcome: Success carries the V2 analysis, Failure carries an Exception.
 */
package com.fenrivex.bamai.data.constitution

/**
 * TcmAnalyzer 的分析结果
 */
sealed class ConstitutionAnalysisResult {
    data class Success(val analysis: TCMConstitutionAnalysisV2) : ConstitutionAnalysisResult()

    data class Failure(val error: Exception) : ConstitutionAnalysisResult()
}
