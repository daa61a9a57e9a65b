/*
 * Builds a string key for each list item type, from a date, a record's id and time, or the ad
 * object's identity hash.
 */
package com.fenrivex.bamai.data

fun getItemKey(item: Any): String {
        return when (item) {
            is DateHeaderItem -> "date_header_${item.date}"
            is RecordItemWrapper -> "record_${item.record.id}_${item.record.timeString}"
            is NativeAdItem -> "ad_native_${System.identityHashCode(item.adInfo)}"
            else -> "unknown_${item.hashCode()}"
        }
    }
