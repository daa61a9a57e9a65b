/*
 * Cancels a pending account deregistration; the Response is returned without any checking.
 */
package com.fenrivex.bamai.network

import retrofit2.Response

/**
 * 取消注销账户
 */
internal suspend fun cancelDeregisterResult(): Response<ApiResponse<Any>> {
    return ApiHelper.apiService.cancelDeregister(ApiHelper.authToken)
}
