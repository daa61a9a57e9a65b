/*
 * Posts the FeedbackRequest with the token and returns the Response unchecked.
 */
package com.fenrivex.bamai.network

import retrofit2.Response

/**
 * 意见反馈
 */
internal suspend fun feedbackResult(request: FeedbackRequest): Response<ApiResponse<Any>> {
    return ApiHelper.apiService.feedback(ApiHelper.authToken, request)
}
