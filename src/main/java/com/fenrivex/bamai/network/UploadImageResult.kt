/*
 * Uploads an already built multipart file part with the token ApiHelper holds at call time.
 */
package com.fenrivex.bamai.network

import com.fenrivex.bamai.data.UploadImageData
import okhttp3.MultipartBody
import retrofit2.Response

internal suspend fun uploadImageResult(body: MultipartBody.Part): Response<ApiResponse<UploadImageData>> {
    val token = ApiHelper.authToken
    return ApiHelper.apiService.uploadImage(token, body)
}
