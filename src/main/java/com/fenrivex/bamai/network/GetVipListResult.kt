/*
 * Fetches the VIP package list, reading the auth token from ApiHelper at each call.
 */
package com.fenrivex.bamai.network

import com.fenrivex.bamai.data.VipListBean
import retrofit2.Response

internal suspend fun getVipListResult(): Response<ApiResponse<List<VipListBean.DataBean>>> {
    val token = ApiHelper.authToken
    return ApiHelper.apiService.getVipList(token)
}
