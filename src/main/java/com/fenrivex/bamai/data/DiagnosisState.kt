/*
 * Closed set of diagnosis states: idle, loading, or finished with a result string or an error
 * message.
 */
package com.fenrivex.bamai.data

/**
 * 诊断状态
 */
sealed class DiagnosisState {
    object Idle : DiagnosisState()
    object Loading : DiagnosisState()
    data class Success(val data: String) : DiagnosisState()
    data class Error(val message: String) : DiagnosisState()
}
