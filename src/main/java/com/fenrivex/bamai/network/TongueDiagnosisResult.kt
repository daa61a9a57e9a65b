/*
 * Wraps an image URL in InspectionRequest and posts it for tongue diagnosis with ApiHelper's
 * current token.
 */
package com.fenrivex.bamai.network

import com.fenrivex.bamai.data.DiagnosisData
import retrofit2.Response

internal suspend fun tongueDiagnosisResult(imageUrl: String): Response<ApiResponse<DiagnosisData>> {
    val token = ApiHelper.authToken
    val request = InspectionRequest(imageUrl)
    return ApiHelper.apiService.tongueDiagnosis(token, request)
}
