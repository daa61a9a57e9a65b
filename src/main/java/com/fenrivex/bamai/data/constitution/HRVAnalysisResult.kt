/*
 * Wraps an HRV calculation as either metrics on success or an error on failure.
 */
package com.fenrivex.bamai.data.constitution

/**
 * HRV分析结果密封类
 */
sealed class HRVAnalysisResult {
    data class Success(
        val metrics: HRVMetrics
    ) : HRVAnalysisResult()

    data class Failure(
        val error: HRVCalculationError
    ) : HRVAnalysisResult()
}
