/*
 * Wraps one non-null image URL string for an inspection request.
 */
package com.fenrivex.bamai.network

data class InspectionRequest @JvmOverloads constructor(
    val imageUrl: String
)
