/*
 * Request body holding only the phone number that a verification code is sent to.
 */
package com.fenrivex.bamai.network

data class CodeRequest(
    val phone: String
)
