/*
 * Declares the backend's Retrofit endpoints as suspend functions, each returning
 * Response<ApiResponse<T>>. An HTTP error status arrives as a Response whose isSuccessful is
 * false, not as an exception, so callers check that first and then the wrapped code. Authenticated
 * calls take the token as an explicit Authorization header, and the one-line wrappers in this
 * package supply it from ApiHelper.authToken.
 */
package com.fenrivex.bamai.network

import com.fenrivex.bamai.data.BannerData
import com.fenrivex.bamai.data.DiagnosisData
import com.fenrivex.bamai.data.FreeTrialCountBean
import com.fenrivex.bamai.data.LoginBean
import com.fenrivex.bamai.data.LoginResponse
import com.fenrivex.bamai.data.UploadImageData
import com.fenrivex.bamai.data.UserInfoBean
import com.fenrivex.bamai.data.VipListBean
import com.fenrivex.bamai.data.WechatPayResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part

/**
 * No path has a leading slash, so Retrofit resolves each one against the full base URL and keeps
 * any path segment the base URL has.
 */
interface ApiService {

    @GET("api/v1/user-use-count/get-user-use-count")
    suspend fun getFreeTrialCount(
        @Header("Authorization") token: String
    ): Response<ApiResponse<FreeTrialCountBean>>

    /**
     * Posts with no request body, and its data is typed Any, so it is not mapped to a concrete
     * bean.
     */
    @POST("api/v1/user-use-count/add")
    suspend fun addUserUseCount(
        @Header("Authorization") token: String
    ): Response<ApiResponse<Any>>

    @Multipart
    @POST("common-cos/upload-cos")
    suspend fun uploadImage(
        @Header("Authorization") token: String,
        @Part file: MultipartBody.Part
    ): Response<ApiResponse<UploadImageData>>

    /**
     * Tongue and face diagnosis share InspectionRequest and DiagnosisData and differ only in
     * endpoint path.
     */
    @POST("chat/tongue-completions")
    suspend fun tongueDiagnosis(
        @Header("Authorization") token: String,
        @Body request: InspectionRequest
    ): Response<ApiResponse<DiagnosisData>>


    @POST("chat/image-completions")
    suspend fun faceDiagnosis(
        @Header("Authorization") token: String,
        @Body request: InspectionRequest
    ): Response<ApiResponse<DiagnosisData>>

    @GET("api/v1/banner/ios-list")
    suspend fun getBanner(
        @Header("Authorization") token: String
    ): Response<ApiResponse<List<BannerData>>>

    /**
     * The five account calls from here through deviceLogin send no Authorization header, so they
     * can run before any token exists; the two code senders take only a phone number.
     */
    @POST("api/v1/consumer/send-login-msg")
    suspend fun getLoginCode(
        @Body request: CodeRequest
    ): Response<ApiResponse<Any>>

    @POST("api/v1/consumer/send-register-msg")
    suspend fun getRegisterCode(
        @Body request: CodeRequest
    ): Response<ApiResponse<Any>>

    /**
     * register and loginWithCode both answer with LoginResponse, while deviceLogin answers with
     * LoginBean.
     */
    @POST("api/v1/consumer/verification-register-code")
    suspend fun register(
        @Body request: PhoneRequest
    ): Response<ApiResponse<LoginResponse>>

    @POST("api/v1/consumer/verification-code")
    suspend fun loginWithCode(
        @Body request: PhoneRequest
    ): Response<ApiResponse<LoginResponse>>

    @POST("api/v1/consumer/login")
    suspend fun deviceLogin(
        @Body request: LoginRequest
    ): Response<ApiResponse<LoginBean>>

    @GET("api/v1/consumer/ios/login-user-info")
    suspend fun getUserInfo(
        @Header("Authorization") token: String
    ): Response<ApiResponse<UserInfoBean>>

    @POST("api/v1/consumer/perfect")
    suspend fun perfectUserInfo(
        @Header("Authorization") token: String,
        @Body request: PerfectUserRequest
    ): Response<ApiResponse<Any>>

    /**
     * Uses PUT, while the other writes use POST.
     */
    @PUT("api/v1/consumer/exchange-phone")
    suspend fun exchangePhone(
        @Header("Authorization") token: String,
        @Body request: BindPhoneRequest
    ): Response<ApiResponse<Any>>

    @POST("api/v1/consumer/logout")
    suspend fun deregister(
        @Header("Authorization") token: String,
        @Body request: LogoutRequest
    ): Response<ApiResponse<Any>>

    /**
     * The body defaults to a fresh Any(), so Kotlin callers may omit it, and Retrofit still sends
     * it as the request body.
     */
    @POST("api/v1/consumer/cancel-logout")
    suspend fun cancelDeregister(
        @Header("Authorization") token: String,
        @Body request: Any = Any()
    ): Response<ApiResponse<Any>>


    @POST("api/v1/stats/add")
    suspend fun dataPoint(
        @Header("Authorization") token: String,
        @Body request: DataPointRequest
    ): Response<ApiResponse<Any>>


    @POST("api/v1/feedback/add")
    suspend fun feedback(
        @Header("Authorization") token: String,
        @Body request: FeedbackRequest
    ): Response<ApiResponse<Any>>


    /**
     * The data is a bare list of the nested VipListBean.DataBean, not a VipListBean.
     */
    @GET("api/v1/vip-package/list")
    suspend fun getVipList(
        @Header("Authorization") token: String
    ): Response<ApiResponse<List<VipListBean.DataBean>>>

    /**
     * All three payment calls take the same PayRequest; the two WeChat calls return
     * WechatPayResponse, while alipay leaves its data untyped as Any.
     */
    @POST("api/v1/wx-pay/wx-intelligent-pay")
    suspend fun wechatPaySmart(
        @Header("Authorization") token: String,
        @Body request: PayRequest
    ): Response<ApiResponse<WechatPayResponse>>

    // 微信支付
    @POST("api/v1/wx-pay/wx-pay")
    suspend fun wechatPay(
        @Header("Authorization") token: String,
        @Body request: PayRequest
    ): Response<ApiResponse<WechatPayResponse>>

    // 支付宝
    @POST("api/v1/ali-pay/ali-pay")
    suspend fun alipay(
        @Header("Authorization") token: String,
        @Body request: PayRequest
    ): Response<ApiResponse<Any>>

}
