/*
 * Fetches the list of BannerData with the shared token and returns the raw Response.
 */
package com.fenrivex.bamai.network

import com.fenrivex.bamai.data.BannerData
import retrofit2.Response

/**
 * 获取轮播图
 */
internal suspend fun getBannerResult(): Response<ApiResponse<List<BannerData>>> {
    return ApiHelper.apiService.getBanner(ApiHelper.authToken)
}
