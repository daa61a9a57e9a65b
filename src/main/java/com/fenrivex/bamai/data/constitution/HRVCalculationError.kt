/*
 * Sealed exception family whose three cases each carry only a reason string, so callers can match
 * exhaustively.
 */
package com.fenrivex.bamai.data.constitution

sealed class HRVCalculationError : Exception() {
    data class InvalidInput(val reason: String) : HRVCalculationError()
    data class InsufficientData(val reason: String) : HRVCalculationError()
    data class CalculationFailed(val reason: String) : HRVCalculationError()
}
