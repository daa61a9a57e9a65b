/*
 * Routes each NetworkResult to exactly one of three callbacks, logging each case, and runs API
 * calls through NetworkManager's safeApiCall using the application-wide context.
 */
package com.fenrivex.bamai.network

import android.util.Log
import com.fenrivex.bamai.BamaiApplication
import retrofit2.Response

object NetworkUtils {
    private const val TAG = "NetworkUtils"

    /**
     * 处理网络请求结果
     * @param result 网络请求结果
     * @param onSuccess 成功时的回调
     * @param onError 错误时的回调
     * @param onException 异常时的回调
     */
    fun <T> handleNetworkResult(
        result: NetworkResult<T>,
        onSuccess: (T) -> Unit,
        onError: (Int, String) -> Unit,
        onException: (Throwable) -> Unit
    ) {
        // The when covers every sealed subclass, so exactly one callback runs; Success's message
        // is logged nowhere and dropped.
        when (result) {
            is NetworkResult.Success -> {
                Log.d(TAG, "网络请求成功")
                onSuccess(result.data)
            }

            is NetworkResult.Error -> {
                Log.e(TAG, "网络请求错误: ${result.message}")
                onError(result.code, result.message)
            }

            is NetworkResult.Exception -> {
                Log.e(TAG, "网络请求异常", result.throwable)
                onException(result.throwable)
            }
        }
    }

    suspend fun <T> performAuthenticatedRequest(
        apiCall: suspend () -> Response<ApiResponse<T>>
    ): NetworkResult<T> {
        // Uses the application singleton, so callers need no context; the result comes entirely
        // from safeApiCall.
        val context = BamaiApplication.instance
        // 执行API调用
        return NetworkManager.getInstance(context).safeApiCall(apiCall)
    }
}
