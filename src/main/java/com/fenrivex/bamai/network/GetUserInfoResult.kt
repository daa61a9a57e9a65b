/*
 * Fetches the UserInfoBean with the token; because it is suspend, it must run inside a coroutine.
 */
package com.fenrivex.bamai.network

import com.fenrivex.bamai.data.UserInfoBean
import retrofit2.Response

/**
 * 获取用户信息
 */
internal suspend fun getUserInfoResult(): Response<ApiResponse<UserInfoBean>> {
    return ApiHelper.apiService.getUserInfo(ApiHelper.authToken)
}
