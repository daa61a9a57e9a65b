/*
 * Outcome of a subscription call: a value, a server error code with message, or a caught
 * throwable.
 */
package com.fenrivex.bamai.data

/**
 * 订阅操作结果封装
 */
sealed class SubscriptionResult<out T> {
    data class Success<T>(val data: T) : SubscriptionResult<T>()
    data class Error<T>(val code: Int, val message: String) : SubscriptionResult<T>()
    data class Exception<T>(val exception: Throwable) : SubscriptionResult<T>()
}
