/*
 * Immutable snapshot of device and app details; toNetworkParams maps each field to a request key
 * and always adds platform set to android.
 */
package com.fenrivex.bamai.data

/**
 * 设备信息数据类
 */
data class DeviceInfo(
    val deviceId: String,
    val model: String,
    val brand: String,
    val systemVersion: String,
    val appVersion: String
) {
    /**
     * 转换为网络请求参数
     */
    fun toNetworkParams(): Map<String, Any> {
        return mapOf(
            "deviceIdentifier" to deviceId,
            "deviceModel" to model,
            "deviceBrand" to brand,
            "systemVersion" to systemVersion,
            "appVersion" to appVersion,
            "platform" to "android"
        )
    }
}
