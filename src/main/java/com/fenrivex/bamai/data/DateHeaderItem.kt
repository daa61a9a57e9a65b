/*
 * Immutable header entry holding a date string and a first-position flag.
 */
package com.fenrivex.bamai.data

data class DateHeaderItem(
    val date: String,
    val isFirst: Boolean
)
