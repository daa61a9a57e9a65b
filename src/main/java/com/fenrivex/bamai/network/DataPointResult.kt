/*
 * Reports the DataPointRequest with the token; the caller must check the returned Response.
 */
package com.fenrivex.bamai.network

import retrofit2.Response

/**
 * 上报数据点
 */
internal suspend fun dataPointResult(requestBody: DataPointRequest): Response<ApiResponse<Any>> {
    return ApiHelper.apiService.dataPoint(ApiHelper.authToken, requestBody)
}
