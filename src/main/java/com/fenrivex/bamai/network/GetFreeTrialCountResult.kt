/*
 * Fetches the user's free trial count as a FreeTrialCountBean, authenticated with the shared
 * token.
 */
package com.fenrivex.bamai.network

import com.fenrivex.bamai.data.FreeTrialCountBean
import retrofit2.Response

/**
 * 获取用户免费次数
 */
internal suspend fun getFreeTrialCountResult(): Response<ApiResponse<FreeTrialCountBean>> {
    return ApiHelper.apiService.getFreeTrialCount(ApiHelper.authToken)
}
