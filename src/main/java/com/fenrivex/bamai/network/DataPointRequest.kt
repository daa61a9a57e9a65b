/*
 * Carries one data-point record; only operaDesc is nullable, while platform and operSource default
 * to "2" and "1".
 */
package com.fenrivex.bamai.network

data class DataPointRequest(
    val type: String,
    val platform: String = "2",
    val operaDesc: String?,
    val deviceIdentifier: String,
    val deviceBrand: String,
    val deviceName: String,
    val deviceOSVersion: String,
    val appVersion: String,
    val vipType: String,
    val operSource: String = "1"
)
