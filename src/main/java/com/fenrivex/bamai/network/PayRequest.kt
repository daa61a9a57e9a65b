/*
 * Payment request payload whose only field is the vipId to pay for.
 */
package com.fenrivex.bamai.network

data class PayRequest(
    val vipId: Long
)
