/*
 * Pairs required, non-null feedback content with a reply email.
 */
package com.fenrivex.bamai.network

data class FeedbackRequest @JvmOverloads constructor(
    val content: String,
    val email: String,
)
