/*
 * Wraps the authenticated server calls the app makes (image upload, tongue and face diagnosis,
 * free-trial counts, banners, analytics events, account deregistration, payments, phone binding,
 * user info, VIP plans and feedback) behind suspend functions. Each function passes a request
 * block to NetworkUtils.performAuthenticatedRequest and maps the three NetworkResult cases
 * (Success, Error, Exception) to caller callbacks or fallback return values. Most also catch
 * thrown exceptions and report their message. All functions share one ApiService and one
 * UserManager, fetched once when the object is first used. Callers must run these functions from a
 * coroutine.
 */
package com.fenrivex.bamai.network

import android.os.Build
import android.util.Log
import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.data.BannerData
import com.fenrivex.bamai.data.DeviceIdManager
import com.fenrivex.bamai.data.UserInfoBean
import com.fenrivex.bamai.data.UserManager
import com.fenrivex.bamai.data.VipListBean
import com.fenrivex.bamai.data.WechatPayResponse
import com.fenrivex.bamai.ui.settings.getAppVersion
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object ApiHelper {

    /**
     * Kotlin initializes these properties the first time ApiHelper is accessed, so
     * BamaiApplication.instance must already be set by then.
     */
    private val networkManager: NetworkManager =
        NetworkManager.getInstance(BamaiApplication.instance)
    /**
     * Internal so that other code in this module can reach the same service instance.
     */
    internal val apiService: ApiService = networkManager.apiService
    private val userManager: UserManager =UserManager.getInstance(BamaiApplication.instance)

    /**
     * The getter reads the token each time it is accessed, so it always reflects the latest login
     * state; the !! throws NullPointerException whenever the token value is null, for example
     * before login.
     */
    internal val authToken: String get() = userManager.token.value!!

    /**
     * 处理未授权错误
     */
    private fun handleUnauthorizedError() {
        // 1. 清除用户认证信息
        userManager.logout()
        // 2. 触发跳转到登录页面的导航事件
        userManager.navigateToLogin.postValue(true)
    }

    /**
     * 检查并处理未授权错误
     * @param code 错误码
     * @return 是否是未授权错误
     */
    private fun isUnauthorizedAndHandled(code: Int): Boolean {
        // Only 401 counts as unauthorized; in that case the user is logged out before true is
        // returned. Within this object, only getBanner calls this check, and it ignores the
        // returned Boolean.
        return if (code == 401) {
            handleUnauthorizedError()
            true
        } else {
            false
        }
    }

    suspend fun uploadImage(
        image: File,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            // The part is always labelled image/png, whatever the file's real format. It goes out
            // as the multipart field "file" under the file's own name.
            val requestBody = image.asRequestBody("image/png".toMediaTypeOrNull())
            val part = MultipartBody.Part.createFormData("file", image.name, requestBody)
            val response = NetworkUtils.performAuthenticatedRequest {
                uploadImageResult(part)
            }
            // On success only the src field of the response data reaches the caller.
            when (response) {
                is NetworkResult.Success -> onSuccess(response.data.src)
                is NetworkResult.Error -> onError(response.message)
                is NetworkResult.Exception -> onError("网络请求异常，请重试")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onError(e.message ?: "网络请求异常，请重试")
        }
    }

    suspend fun addFreeTrialCount(
        onSuccess: (Any) -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            val response = NetworkUtils.performAuthenticatedRequest {
                addFreeTrialCountResult()
            }
            // The response data is passed through untyped as Any.
            when (response) {
                is NetworkResult.Success -> onSuccess(response.data)
                is NetworkResult.Error -> onError(response.message)
                is NetworkResult.Exception -> onError("网络请求异常，请重试")
            }
        } catch (e: Exception) {
            onError(e.message ?: "网络请求异常，请重试")
        }
    }

    suspend fun getFreeTrialCount(): Int {
       return try {
            val response = NetworkUtils.performAuthenticatedRequest {
                getFreeTrialCountResult()
            }
            // Integer.decode accepts radix prefixes, so "12" gives 12, "0x10" gives 16 and "010"
            // gives 8. A non-numeric useCount throws NumberFormatException, which the catch below
            // turns into 0.
            when (response) {
                is NetworkResult.Success ->  Integer.decode(response.data.useCount)
                is NetworkResult.Error -> {
                   // Server errors, transport exceptions and parse failures all give 0, so a
                   // caller cannot tell a real zero from a failure.
                   0
                }
                is NetworkResult.Exception -> 0
            }
        } catch (e: Exception) {
           0
        }
    }


    suspend fun tongueDiagnosis(
        imageUrl: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            val response = NetworkUtils.performAuthenticatedRequest {
                tongueDiagnosisResult(imageUrl)
            }
            when (response) {
                is NetworkResult.Success -> {
                    // A success whose content is null is reported through onError, so onSuccess
                    // only ever receives a non-null string.
                    val content = response.data.content
                    if (content == null) {
                        onError("获取数据为空，请重试")
                        // This return leaves the whole suspend function, which skips onSuccess.
                        return
                    }
                    onSuccess(content)
                }
                is NetworkResult.Error -> onError(response.message)
                is NetworkResult.Exception -> onError("网络请求异常，请重试")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onError(e.message ?: "网络请求异常，请重试")
        }
    }


    suspend fun faceDiagnosis(
        imageUrl: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            val response = NetworkUtils.performAuthenticatedRequest {
                faceDiagnosisResult(imageUrl)
            }
            when (response) {
                is NetworkResult.Success -> {
                    // Same null-content rule as tongueDiagnosis: a success with no content becomes
                    // an error callback, and the return exits the function.
                    val content = response.data.content
                    if (content == null) {
                        onError("获取数据为空，请重试")
                        return
                    }
                    onSuccess(content)
                }
                is NetworkResult.Error -> onError(response.message)
                is NetworkResult.Exception -> onError("网络请求异常，请重试")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onError(e.message ?: "网络请求异常，请重试")
        }
    }

    /**
     * Returns the banner list directly. Every failure path gives an empty list, so callers only
     * need to handle the empty case.
     */
    suspend fun getBanner(): List<BannerData> {
       return try {
            val response =NetworkUtils.performAuthenticatedRequest {
                getBannerResult()
            }
            when (response) {
                is NetworkResult.Success ->response.data
                is NetworkResult.Error -> {
                    // A 401 here logs the user out and requests navigation to login as a side
                    // effect, and the screen still receives an empty list.
                    isUnauthorizedAndHandled(response.code)
                    emptyList()
                }

                is NetworkResult.Exception -> emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    suspend fun dataPoint(
        type: String,
        operaDesc: String = "",
        vipType: String = "0",
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // These fixed codes, together with the device, OS and app-version details, go into every
        // event sent by this function.
        val platformType = "2"
        // These lookups run before the try block, so an exception they throw reaches the caller
        // instead of onError.
        val deviceId = DeviceIdManager.getDeviceIdentifier(BamaiApplication.instance)
        val brand = Build.BRAND
        val model = Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        val appVersion = getAppVersion(BamaiApplication.instance)
        val clientType = "1"
        // The arguments are positional, so their order must match the DataPointRequest
        // constructor.
        val request = DataPointRequest(
            type, platformType, operaDesc, deviceId, brand, model, osVersion,
            appVersion, vipType, clientType
        )
        try {
            val response = NetworkUtils.performAuthenticatedRequest {
                dataPointResult(request)
            }
            when (response) {
                is NetworkResult.Success -> {
                    Log.d("数据埋点","dataPoint: $response")
                    // On success the server's message, not its data, is handed to onSuccess.
                    onSuccess(response.message)
                }
                is NetworkResult.Error -> {
                    Log.e("数据埋点","dataPoint: $response")
                    onError(response.message)
                }
                is NetworkResult.Exception -> {
                    Log.e("数据埋点","dataPoint: $response")
                    onError("网络请求异常，请重试")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun deregister(
        logoutReason: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            val latestResidentCode = LogoutRequest(logoutReason)
            val response = NetworkUtils.performAuthenticatedRequest {
                deregisterResult(latestResidentCode)
            }
            when (response) {
                is NetworkResult.Success -> {
                    // An empty server message is replaced with a default confirmation, so
                    // onSuccess always gets non-empty text.
                    val message =
                        response.message.ifEmpty {
                            "账号注销成功"
                        }
                    onSuccess(message)
                    Log.d("注销账号","deregister: $response")
                }

                is NetworkResult.Error -> {
                    val errorMessage =
                        response.message.ifEmpty {
                            "账号注销失败"
                        }
                    onError(errorMessage)
                    Log.e("注销账号","deregister: $response")
                }
                is NetworkResult.Exception -> {
                    // A null throwable message becomes an empty string, which ifEmpty then
                    // replaces with the generic network-error text.
                    val errorMessage =
                        (response.throwable.message ?: "").ifEmpty {
                            "网络请求异常，请重试"
                        }
                    onError(errorMessage)
                    Log.e("注销账号","deregister: $response")
                }

            }
        } catch (e: Exception) {
            // Falls back to a generic unknown-error text when the exception has no message.
            onError(e.message ?: "未知错误")
            Log.e("注销账号","deregister: ${e.message}")
        }

    }

    suspend fun cancelDeregister(
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            val response = NetworkUtils.performAuthenticatedRequest {
                cancelDeregisterResult()
            }
            when (response) {
                is NetworkResult.Success -> onSuccess(response.message)
                is NetworkResult.Error -> onError(response.message)
                is NetworkResult.Exception -> onError("网络请求异常，请重试")
            }
            // Logs whatever result the when block handled; it runs after either callback has
            // returned.
            Log.d("撤销注销申请","cancelDeregister: $response")
        } catch (e: Exception) {
            onError(e.message ?: "网络请求异常，请重试")
        }
    }

    suspend fun wechatPay(
        request: PayRequest,
        onSuccess: (WechatPayResponse) -> Unit,
        onError: (String) -> Unit,
    ) {
        try {
            val response = NetworkUtils.performAuthenticatedRequest {
                wechatPayResult(request)
            }
            when (response) {
                is NetworkResult.Success -> onSuccess(response.data)
                is NetworkResult.Error -> onError(response.message)
                is NetworkResult.Exception -> onError("网络请求异常，请重试")
            }
        } catch (e: Exception) {
            onError(e.message ?: "网络请求异常，请重试")
        }
    }

    /**
     * Same flow as wechatPay; only the endpoint called differs.
     */
    suspend fun wechatPaySmart(
        request: PayRequest,
        onSuccess: (WechatPayResponse) -> Unit,
        onError: (String) -> Unit,
    ) {
        try {
            val response =  NetworkUtils.performAuthenticatedRequest {
                wechatPaySmartResult(request)
            }
            when (response) {
                is NetworkResult.Success -> onSuccess(response.data)
                is NetworkResult.Error -> onError(response.message)
                is NetworkResult.Exception -> onError("网络请求异常，请重试")
            }
        } catch (e: Exception) {
            onError(e.message ?: "网络请求异常，请重试")
        }
    }

    suspend fun alipay(
        request: PayRequest,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            val response =NetworkUtils.performAuthenticatedRequest{
                alipayResult(request)
            }
            when (response) {
                is NetworkResult.Success -> onSuccess(response.data.toString())
                is NetworkResult.Error -> onError(response.message)
                is NetworkResult.Exception -> onError("网络请求异常，请重试")
            }
        } catch (e: Exception) {
            onError(e.message ?: "网络请求异常，请重试")
        }
    }

    suspend fun exchangePhone(
        phone: String,
        code: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            val response = NetworkUtils.performAuthenticatedRequest {
                exchangePhoneResult(phone, code)
            }
            when (response) {
                is NetworkResult.Success -> {
                    // Only the server message reaches onSuccess; the response data is not read.
                    onSuccess(response.message)
                    Log.d("绑定手机号","bindPhone: $response")
                }
                is NetworkResult.Error -> {
                    onError(response.message)
                    Log.e("绑定手机号","bindPhone: $response")
                }
                is NetworkResult.Exception -> {
                    onError("网络请求异常，请重试")
                    Log.e("绑定手机号","bindPhone: $response")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun getUserInfo(
        onSuccess: (UserInfoBean) -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            val response = NetworkUtils.performAuthenticatedRequest {
                getUserInfoResult()
            }
            // The decoded UserInfoBean is passed straight to the caller without any checks.
            when (response) {
                is NetworkResult.Success -> onSuccess(response.data)
                is NetworkResult.Error -> onError(response.message)
                is NetworkResult.Exception -> onError("网络请求异常，请重试")
            }
        } catch (e: Exception) {
            onError(e.message ?: "网络请求异常，请重试")
        }
    }

    suspend fun getVipList(
        onSuccess: (List<VipListBean.DataBean>) -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            val response = NetworkUtils.performAuthenticatedRequest {
                getVipListResult()
            }
            when (response) {
                is NetworkResult.Success -> onSuccess(response.data)
                is NetworkResult.Error -> onError(response.message)
                is NetworkResult.Exception -> onError("网络请求异常，请重试")
            }
        } catch (e: Exception) {
            // toString() on a null message produces the text "null", unlike the fallback text used
            // in other functions.
            onError(e.message.toString())
        }
    }

    suspend fun feedback(
        request: FeedbackRequest,
        onSuccess: (Any) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        try {
            val response = NetworkUtils.performAuthenticatedRequest {
                feedbackResult(request)
            }
            // A NetworkResult.Exception result and a thrown exception both report code -1.
            if (response is NetworkResult.Success) {
                onSuccess(response.data)
            }
            if (response is NetworkResult.Error) {
                // The server's code is forwarded unchanged, so callers can branch on it, for
                // example on 401.
                onError(response.code, response.message)
            }
            if (response is NetworkResult.Exception) {
                onError(-1, "网络请求异常，请重试")
            }
        } catch (e: Exception) {
            onError(-1, e.message.toString())
        }
    }


    /**
     * Returns the raw NetworkResult with no callbacks and no try block. The caller must handle all
     * three cases, and any exception that performAuthenticatedRequest throws reaches the caller.
     */
    suspend fun perfectUserInfo(request: PerfectUserRequest): NetworkResult<Any> {
        return NetworkUtils.performAuthenticatedRequest {
            perfectUserInfoResult(request)
        }
    }
}
