package com.fenrivex.bamai.network

import com.google.gson.annotations.SerializedName

/**
 * 通用 API 响应包装
 * @param code 响应码
 * @param message 提示信息
 * @param data 实际数据
 */
data class ApiResponse<T>(
    @SerializedName("code") val code: Int,
    @SerializedName(value = "message", alternate = ["msg"]) val message: String, // 兼容 message 或 msg
    @SerializedName("data") val data: T
)
