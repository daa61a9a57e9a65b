/*
 * Models a payment outcome: success, cancellation, or failure carrying an error message.
 */
package com.fenrivex.bamai.data

/**
 * 支付结果
 */
sealed class PaymentResult {
    object Success : PaymentResult()
    data class Failed(val error: String) : PaymentResult()
    object Cancelled : PaymentResult()
}
