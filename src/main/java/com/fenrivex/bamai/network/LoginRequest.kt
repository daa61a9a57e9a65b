/*
 * Carries only the device identifier, which must be non-null.
 */
package com.fenrivex.bamai.network

data class LoginRequest(
    val deviceIdentifier: String,
)
