/*
 * Posts PayRequest to the wx-pay endpoint, reading ApiHelper.authToken when called.
 */
package com.fenrivex.bamai.network

import com.fenrivex.bamai.data.WechatPayResponse
import retrofit2.Response

internal suspend fun wechatPayResult(request: PayRequest): Response<ApiResponse<WechatPayResponse>> {
    val token = ApiHelper.authToken
    return ApiHelper.apiService.wechatPay(token, request)
}
