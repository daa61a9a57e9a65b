/*
 * Submits user profile data with the current ApiHelper.authToken as the Authorization header.
 */
package com.fenrivex.bamai.network

import retrofit2.Response

internal suspend fun perfectUserInfoResult(request: PerfectUserRequest): Response<ApiResponse<Any>> {
    val token = ApiHelper.authToken
    return ApiHelper.apiService.perfectUserInfo(token, request)
}
