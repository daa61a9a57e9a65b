/*
 * Price query payload whose only parameter is an area string.
 */
package com.fenrivex.bamai.network

data class PriceRequest(
    val area: String
)
