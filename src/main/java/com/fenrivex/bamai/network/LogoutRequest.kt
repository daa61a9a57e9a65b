/*
 * Wraps one required, non-null logout reason string in a value.
 */
package com.fenrivex.bamai.network

data class LogoutRequest @JvmOverloads constructor(
    val logoutReason: String,
)
