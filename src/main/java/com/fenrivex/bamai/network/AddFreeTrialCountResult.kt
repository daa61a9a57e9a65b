/*
 * Asks the server to add a use count, sending the shared auth token.
 */
package com.fenrivex.bamai.network

import retrofit2.Response

/**
 * 增加免费次数
 */
internal suspend fun addFreeTrialCountResult(): Response<ApiResponse<Any>> {
    return ApiHelper.apiService.addUserUseCount(ApiHelper.authToken)
}
