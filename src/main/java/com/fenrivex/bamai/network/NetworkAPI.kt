/*
 * Groups the HTTP status codes for success, bad request, unauthorized and server error.
 */
package com.fenrivex.bamai.network

/**
 * 网络请求 API 定义
 */
object NetworkAPI {
    // 添加状态码常量
    const val STATUS_SUCCESS = 200
    const val STATUS_BAD_REQUEST = 400
    const val STATUS_SERVER_ERROR = 500
    const val STATUS_UNAUTHORIZED = 401
}
