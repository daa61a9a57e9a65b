/*
 * Submits a deregistration LogoutRequest with the token and returns the unchecked Response.
 */
package com.fenrivex.bamai.network

import retrofit2.Response

/**
 * 注销账户
 */
internal suspend fun deregisterResult(request: LogoutRequest): Response<ApiResponse<Any>> {
    return ApiHelper.apiService.deregister(ApiHelper.authToken, request)
}
