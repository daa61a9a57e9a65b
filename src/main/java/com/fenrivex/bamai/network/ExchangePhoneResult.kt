/*
 * Wraps phone and code into a BindPhoneRequest for exchangePhone, sent with the token.
 */
package com.fenrivex.bamai.network

import retrofit2.Response

/**
 * 切换手机号码
 */
internal suspend fun exchangePhoneResult(phone: String, code: String): Response<ApiResponse<Any>> {
    return ApiHelper.apiService.exchangePhone(ApiHelper.authToken, BindPhoneRequest(phone, code))
}
