/*
 * Builds one shared OkHttp and Retrofit stack per process and wraps API calls into NetworkResult
 * values. Every request passes through the logging, header and timeout interceptors in that order:
 * the header step adds platform, version and the stored token, and the timeout step lengthens
 * limits for marked or completion requests. The client, Gson, Retrofit and ApiService are built
 * lazily, in a chain, on first use of apiService. safeApiCall maps HTTP and business codes to
 * Success or Error. On a 401 for a user without a bound phone, it runs a device login and repeats
 * the call once.
 */
package com.fenrivex.bamai.network

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import com.fenrivex.bamai.data.LoginManager
import com.fenrivex.bamai.data.UserManager
import com.fenrivex.bamai.data.getUserManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络请求管理器
 * 负责处理所有网络请求，包括HTTP配置、拦截器管理、错误处理
 * 支持普通超时和长超时请求
 */
class NetworkManager private constructor(private val context: Context) {
    companion object {
        private const val TAG = "NetworkManager"

        // 超时时间配置
        private const val CONNECT_TIMEOUT = 30L
        private const val READ_TIMEOUT = 30L
        private const val WRITE_TIMEOUT = 30L

        // 长超时配置
        private const val LONG_CONNECT_TIMEOUT = 120L
        private const val LONG_READ_TIMEOUT = 120L
        private const val LONG_WRITE_TIMEOUT = 120L

        // 自定义超时请求头
        const val HEADER_CUSTOM_TIMEOUT = "X-Custom-Timeout"
        const val TIMEOUT_VALUE_LONG = "long"

        /**
         * Volatile makes a finished instance visible to other threads, which the double-checked
         * read in getInstance relies on.
         */
        @Volatile
        private var instance: NetworkManager? = null

        fun getInstance(context: Context): NetworkManager {
            return instance ?: synchronized(this) {
                // The second null check inside the lock stops two racing threads from each
                // creating a manager. Only the first caller's context is used, and only its
                // application context is kept, so no Activity is held by the singleton.
                instance ?: NetworkManager(context.applicationContext).also { instance = it }
            }
        }

        /**
         * 根据请求头或URL判断是否需要长超时: the body of the timeout interceptor (NetworkInterceptor)
         */
        @JvmStatic
        fun createTimeoutResponse(chain: Interceptor.Chain): okhttp3.Response {
            val request = chain.request()
            val url = request.url.toString()
            // The comparison is exact and case-sensitive, so "long" matches and "LONG" does not.
            val isLongTimeoutHeader = request.header(HEADER_CUSTOM_TIMEOUT) == TIMEOUT_VALUE_LONG
            // Checks the whole URL string, so ".../chat-completions" qualifies but
            // ".../chat-completions?x=1" does not, because the query comes last.
            val isCompletionsUrl = url.endsWith("-completions")

            // Unmarked requests keep the client-wide 30-second limits.
            return if (!isLongTimeoutHeader && !isCompletionsUrl) {
                chain.proceed(request)
            } else {
                Log.d(TAG, "Applying long timeout for request: ${request.url}")
                // The overrides apply only to this chain's call, giving 120 seconds each for
                // connect, read and write without changing the shared client.
                chain.withConnectTimeout(LONG_CONNECT_TIMEOUT.toInt(), TimeUnit.SECONDS)
                    .withReadTimeout(LONG_READ_TIMEOUT.toInt(), TimeUnit.SECONDS)
                    .withWriteTimeout(LONG_WRITE_TIMEOUT.toInt(), TimeUnit.SECONDS)
                    .proceed(request)
            }
        }
    }

    // 服务器基础地址
    // The system property bamai.api.baseUrl points the app at another server (runs and tests use the stand-in)
    private val baseUrl: String = System.getProperty("bamai.api.baseUrl") ?: "https://service.example/api/"

    // 懒加载
    val okHttpClient: OkHttpClient by lazy {
        // Interceptors run in the order added, so the logging interceptor records the request
        // before the header and timeout steps modify it.
        OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(createLoggingInterceptor())
            .addInterceptor(createHeaderInterceptor()) // 添加请求头拦截器
            .addInterceptor(createTimeoutInterceptor()) // 添加自定义超时拦截器
            .build()
    }
    private val gson: Gson by lazy {
        // 配置Gson以支持更宽松的解析，例如支持某些非标准JSON
        GsonBuilder().setLenient().create()
    }
    /**
     * Retrofit rejects a base URL that does not end in "/", so any value supplied through the
     * system property must keep the trailing slash.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * ApiService实例，供外部调用API
     */
    val apiService: ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }

    // --- Interceptor Creation ---

    /**
     * 创建日志拦截器，用于打印网络请求和响应信息
     */
    private fun createLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor { message ->
            // 将OkHttp日志输出到Logcat
            Log.d(TAG, message)
        }.apply {
            // 设置日志级别，BODY会记录请求和响应的全部内容（包括headers, body等），仅在可调试构建中启用
            level = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        }

    /**
     * 创建通用请求头拦截器
     * 自动为每个请求添加必要的HTTP头
     */
    private fun createHeaderInterceptor(): Interceptor = Interceptor { chain ->
        val original = chain.request()

        // addHeader appends rather than replaces, so a header the caller already set is sent
        // alongside these values.
        val requestBuilder = original.newBuilder()
            .addHeader("Accept", "application/json")
            .addHeader("Platform", "android") // 添加平台标识

        // 如果url路径是"upload-cos"，则设置Content-Type为multipart/form-data
        if (original.url.encodedPath.endsWith("upload-cos")) {
            requestBuilder.addHeader("Content-Type", "multipart/form-data")
        } else {
            requestBuilder.addHeader("Content-Type", "application/json")
        }

        // 添加应用版本号
        try {
            // versionName can be null, which falls back to "1.0.0" just like a lookup failure.
            val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            requestBuilder.addHeader("App-Version", versionName ?: "1.0.0")
        } catch (e: Exception) {
            Log.w(TAG, "Failed to get app version", e)
            requestBuilder.addHeader("App-Version", "1.0.0") // 使用默认版本号
        }

        // 尝试添加用户Token
        try {
            // A null token makes the !! throw, and the catch below then sends the request without
            // Authorization. An empty token is skipped too.
            val token = UserManager.getInstance(context).token.value!!
            if (token.isNotEmpty()) {
                // header() replaces any Authorization value already on the request, unlike the
                // appended headers above.
                requestBuilder.header("Authorization", token)
            }
        } catch (e: Exception) {
            // 获取Token失败时不添加Authorization头
        }

        chain.proceed(requestBuilder.build())
    }

    /**
     * 创建运行时超时拦截器
     * 根据请求头或URL判断是否需要长超时
     */
    private fun createTimeoutInterceptor(): Interceptor = NetworkInterceptor()

    // --- 核心请求方法 ---

    /**
     * 安全的API调用封装方法
     * 处理HTTP错误、响应体为空、业务错误码等，并返回NetworkResult类型结果
     *
     * @param apiCall 一个挂起函数，实际的API调用
     * @return NetworkResult<T> 封装后的请求结果
     */
    suspend fun <T> safeApiCall(apiCall: suspend () -> Response<ApiResponse<T>>): NetworkResult<T> {
        return try {
            Log.d(TAG, "开始网络请求...")
            // apiCall is kept so that the 401 path can invoke it a second time.
            val response: Response<ApiResponse<T>> = apiCall()
            Log.d(TAG, "网络响应状态: ${response.code()}")
            Log.d(TAG, "响应头: ${response.headers()}")

            if (response.isSuccessful) {
                val body: ApiResponse<T>? = response.body()
                Log.d(TAG, "响应体: $body")
                if (body != null) {
                    Log.d(TAG, "响应码: ${body.code}, 消息: ${body.message}")
                    Log.d(TAG, "原始数据详情: ${body.data}")
                    if (body.data != null) {
                        Log.d(TAG, "数据字符串表示: ${body.data.toString()}")
                    }

                    // 成功码是200
                    if (body.code == 200) {
                        if (body.data != null) {

                            Log.d(TAG, "请求成功，数据: ${body.data}")
                            NetworkResult.Success(body.data, body.message)
                        } else {
                            // 请求成功但数据为空
                            Log.w(TAG, "请求成功但数据为空")
                            // The Error carries code 200, so callers cannot tell it apart from
                            // failures by code alone.
                            NetworkResult.Error(body.code, body.message)
                        }
                    } else if (body.code == 401) {
                        // 检查用户是否已经绑定了手机号
                        if (getUserManager().isBindPhone()) {
                            return NetworkResult.Error(body.code, "登录过期，请重新登录！")
                        }

                        // The renewal result, success or failure, becomes this call's result.
                        handleUnauthorizedAndRetry(apiCall)
                    } else {
                        // 业务逻辑失败（例如，其他错误码）
                        Log.e(TAG, "业务逻辑失败: ${body.code} - ${body.message}")
                        NetworkResult.Error(body.code, body.message)
                    }
                } else {
                    // HTTP成功但响应体为空
                    Log.e(TAG, "响应体为空")
                    NetworkResult.Error(response.code(), "响应体为空")
                }
            } else {
                // 处理 HTTP 错误（401, 403, 404, 500 等）
                if (response.code() == 401) {

                    // 检查用户是否已经绑定了手机号
                    if (getUserManager().isBindPhone()) {
                        return NetworkResult.Error(response.code(), "登录过期，请重新登录！")
                    }

                    handleUnauthorizedAndRetry(apiCall)
                } else {
                    Log.e(TAG, "HTTP请求失败: ${response.code()} - ${response.message()}")
                    // string() reads the error body to its end, so it cannot be read again
                    // afterwards.
                    Log.e(TAG, "错误响应体: ${response.errorBody()?.string()}")
                    NetworkResult.Error(response.code(), response.message() ?: "网络请求失败")
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // 处理网络异常，如连接超时、超时、无网络等
            Log.e(TAG, "网络请求异常", e)
            NetworkResult.Exception(e)
        }
    }

    /**
     * 处理401未授权响应并重试请求的通用方法
     *
     * @param apiCall 原始的API调用函数
     * @return 处理后的结果
     */
    private suspend fun <T> handleUnauthorizedAndRetry(apiCall: suspend () -> Response<ApiResponse<T>>): NetworkResult<T> {
        try {
            Log.w(TAG, "检测到未授权，尝试设备登录续期token...")
            // A fresh LoginManager is created for each renewal, sharing nothing with earlier
            // attempts.
            val loginManager = LoginManager(context)
            return when (val loginResult = loginManager.performDeviceLogin()) {
                is NetworkResult.Success -> {
                    // 登录成功，重试原请求
                    Log.i(TAG, "设备登录续期成功，重试原请求")
                    // The call is repeated only once. A second 401 is returned as an Error with
                    // that code, with no further renewal, so the process cannot loop.
                    val retryResponse: Response<ApiResponse<T>> = apiCall()
                    if (retryResponse.isSuccessful) {
                        val retryBody = retryResponse.body()
                        // The retry succeeds only if all three hold: a body, code 200 and non-null
                        // data. Otherwise it follows the same rules as the first attempt.
                        if (retryBody != null && retryBody.code == 200 && retryBody.data != null) {
                            NetworkResult.Success(retryBody.data as T, retryBody.message ?: "请求成功")
                        } else if (retryBody != null) {
                            NetworkResult.Error(retryBody.code, retryBody.message ?: "请求失败")
                        } else {
                            NetworkResult.Error(retryResponse.code(), "响应体为空")
                        }
                    } else {
                        NetworkResult.Error(retryResponse.code(), retryResponse.message() ?: "网络请求失败")
                    }
                }
                is NetworkResult.Error -> {
                    // 登录失败，返回401错误
                    Log.e(TAG, "设备登录续期失败: ${loginResult.message}")
                    // The login's own error code and message are only logged. The caller always
                    // sees 401 with a fixed message.
                    NetworkResult.Error(401, "未授权")
                }
                is NetworkResult.Exception -> {
                    // 登录异常，返回该异常
                    Log.e(TAG, "设备登录续期异常", loginResult.throwable)
                    NetworkResult.Exception(loginResult.throwable)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation during login or the retry is rethrown for the same reason as in
            // safeApiCall.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "续期流程异常", e)
            return NetworkResult.Exception(e)
        }
    }

    // --- 公共方法 ---

    /**
     * 更新Base URL方法
     * 目前仅记录日志，不会更改实际使用的Base URL
     */
    fun updateBaseUrl(newBaseUrl: String) {
        Log.i(TAG, "Base URL updated to: $newBaseUrl")

    }

}
