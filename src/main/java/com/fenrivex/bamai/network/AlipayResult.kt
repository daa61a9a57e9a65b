/*
 * Forwards the PayRequest to alipay with the token and returns the unchecked Response.
 */
package com.fenrivex.bamai.network

import retrofit2.Response

/**
 * 支付宝支付
 */
internal suspend fun alipayResult(request: PayRequest): Response<ApiResponse<Any>> {
    return ApiHelper.apiService.alipay(ApiHelper.authToken, request)
}
