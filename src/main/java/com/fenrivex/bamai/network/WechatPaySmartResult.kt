/*
 * Posts PayRequest to the wx-intelligent-pay endpoint with ApiHelper's current auth token.
 */
package com.fenrivex.bamai.network

import com.fenrivex.bamai.data.WechatPayResponse
import retrofit2.Response

internal suspend fun wechatPaySmartResult(request: PayRequest): Response<ApiResponse<WechatPayResponse>> {
    val token = ApiHelper.authToken
    return ApiHelper.apiService.wechatPaySmart(token, request)
}
