/*
 * Models a network call's outcome as success with data, an error code, or a caught throwable.
 */
package com.fenrivex.bamai.network

sealed class NetworkResult<T> {
    data class Success<T>(val data: T, val message: String) : NetworkResult<T>()
    data class Error<T>(val code: Int, val message: String) : NetworkResult<T>()
    data class Exception<T>(val throwable: Throwable) : NetworkResult<T>()
}
