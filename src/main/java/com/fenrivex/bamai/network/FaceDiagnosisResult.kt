/*
 * Wraps the image URL in an InspectionRequest and sends it to faceDiagnosis with the shared token.
 */
package com.fenrivex.bamai.network

import com.fenrivex.bamai.data.DiagnosisData
import retrofit2.Response

internal suspend fun faceDiagnosisResult(imageUrl: String): Response<ApiResponse<DiagnosisData>> {
    return ApiHelper.apiService.faceDiagnosis(ApiHelper.authToken, InspectionRequest(imageUrl))
}
