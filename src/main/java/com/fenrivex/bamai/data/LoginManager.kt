/*
 * Wraps the app's login, registration and verification-code API calls. Each method builds a
 * request, and the login and registration ones add the device ID from DeviceIdManager. The request
 * goes through networkManager.safeApiCall, and the method then branches on the Success, Error or
 * Exception result. The callback-style methods report outcomes as strings through onSuccess and
 * onError, while performDeviceLogin returns a NetworkResult<LoginResponse>. Each successful login
 * or registration converts the server data into a LoginResponse and stores token, ids, phone,
 * status and VIP flag through userManager.saveUserInfo; logout hands clearing to
 * userManager.logout.
 */
package com.fenrivex.bamai.data

import android.content.Context
import kotlin.coroutines.cancellation.CancellationException
import com.fenrivex.bamai.network.ApiHelper
import com.fenrivex.bamai.network.CodeRequest
import com.fenrivex.bamai.network.LoginRequest
import com.fenrivex.bamai.network.NetworkManager
import com.fenrivex.bamai.network.NetworkResult
import com.fenrivex.bamai.network.PhoneRequest

/**
 * 登录管理器
 * 统一管理登录相关逻辑
 */
class LoginManager(private val context: Context) {
    
    /**
     * Shared user store that every successful login path writes to and that logout delegates to,
     * obtained through getInstance with this context.
     */
    private val userManager = UserManager.getInstance(context)
    /**
     * Source of both apiService and safeApiCall, so every request here is wrapped into a
     * NetworkResult instead of throwing directly.
     */
    private val networkManager = NetworkManager.getInstance(context)

    /**
     * 绑定手机号
     * @param code 验证码
     * @param phone 手机号
     * @param onSuccess 成功回调
     * @param onError 失败回调
     */
    suspend fun exchangePhone(
        code: String,
        phone: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // Arguments are passed as phone then code, the reverse of this method's own parameter
        // order, so callers must still supply code first here.
        ApiHelper.exchangePhone(phone, code, onSuccess, onError)
    }
    
    /**
     * 获取验证码
     * @param phone 手机号
     * @param onSuccess 成功回调
     * @param onError 失败回调
     */
    suspend fun getPhoneCode(
        phone: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // The try also covers failures outside safeApiCall, such as building the request, and maps
        // them to the same generic error string as the Exception branch.
        try {
            val request = CodeRequest(phone)
            when (val result = networkManager.safeApiCall {
                networkManager.apiService.getLoginCode(request)
            }) {
                is NetworkResult.Success -> {
                    // Only a fixed message is reported; any data in the Success result is ignored
                    // and nothing is saved.
                    onSuccess("获取验证码成功")
                }
                is NetworkResult.Error -> {
                    // Server-side failures pass the server's message straight through, so callers
                    // see different text for an Error than for an Exception.
                    onError(result.message)
                }
                is NetworkResult.Exception -> {
                    onError("获取验证码异常")
                }
            }
        } catch (e: Exception) {
            onError("获取验证码异常")
        }
    }

    
    /**
     * 获取注册验证码
     * @param phone 手机号
     * @param onSuccess 成功回调
     * @param onError 失败回调
     */
    suspend fun getRegisterCode(
        phone: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            val request = CodeRequest(phone)
            when (val result = networkManager.safeApiCall {
                // Same flow as getPhoneCode, differing only in calling the registration endpoint
                // instead of the login-code endpoint.
                networkManager.apiService.getRegisterCode(request)
            }) {
                is NetworkResult.Success -> {
                    onSuccess("获取验证码成功")
                }
                is NetworkResult.Error -> {
                    onError(result.message)
                }
                is NetworkResult.Exception -> {
                    onError("获取验证码异常")
                }
            }
        } catch (e: Exception) {
            onError("获取验证码异常")
        }
    }
    
    /**
     * 手机号登录
     * @param phone 手机号
     * @param code 验证码
     * @param onSuccess 成功回调
     * @param onError 失败回调
     */
    suspend fun loginByPhone(
        phone: String,
        code: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // 获取设备信息
        val deviceInfo = DeviceIdManager.getDeviceInfo(context)
        
        // The device ID is sent with the phone and code, so this login is tied to the device
        // reported by DeviceIdManager.
        val request = PhoneRequest(phone, code, deviceInfo.deviceId)

        // Unlike the code requests there is no try here, so an exception from getDeviceInfo
        // reaches the caller instead of onError.
        when (val result = networkManager.safeApiCall {
            networkManager.apiService.loginWithCode(request)
        }) {
            is NetworkResult.Success -> {
                // 登录成功
                onSuccess("登录成功")

                // The callback has already fired by this point; conversion and saving happen after
                // onSuccess returns.
                val loginResponse = result.data

                // sex is always set to 0 here rather than read from the response.
                val convertedResponse = LoginResponse(
                    id = loginResponse.id,
                    idStr = loginResponse.idStr,
                    token = loginResponse.token,
                    type = loginResponse.type,
                    username = loginResponse.username,
                    status = loginResponse.status,
                    sex = 0,
                    isVip = loginResponse.isVip,
                    phone = loginResponse.phone
                )

                // 调试日志：打印转换后的登录响应
                android.util.Log.d("LoginManager", "转换后的登录响应: $convertedResponse")

                // 保存用户信息
                userManager.saveUserInfo(
                    token = convertedResponse.token,
                    userId = convertedResponse.id,
                    userIdStr = convertedResponse.idStr,
                    phone = convertedResponse.phone,
                    status = convertedResponse.status,
                    isVip = convertedResponse.isVip
                )
            }
            is NetworkResult.Error -> {
                onError(result.message)
            }
            is NetworkResult.Exception -> {
                // The throwable's message is appended, so the text shown to the user varies with
                // the underlying exception.
                onError("手机号登录异常：${result.throwable.message}")
            }
        }
    }

    /**
     * 手机号注册登录
     * @param code 验证码
     * @param phone 手机号
     * @param onSuccess 成功回调
     * @param onError 失败回调
     */
    suspend fun registerPhone(
        code: String,
        phone: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // 获取设备信息
        val deviceInfo = DeviceIdManager.getDeviceInfo(context)

        val request = PhoneRequest(phone, code, deviceInfo.deviceId)

        when (val result = networkManager.safeApiCall {
            networkManager.apiService.register(request)
        }) {
            is NetworkResult.Success -> {
                // 注册成功
                onSuccess("注册成功")

                val loginResponse = result.data

                // Built like the phone login conversion, but username is not passed, so it takes
                // whatever default LoginResponse declares.
                val convertedResponse = LoginResponse(
                    id = loginResponse.id,
                    idStr = loginResponse.idStr,
                    token = loginResponse.token,
                    type = loginResponse.type,
                    status = loginResponse.status,
                    sex = 0,
                    isVip = loginResponse.isVip,
                    phone = loginResponse.phone

                )

                // 调试日志：打印转换后的登录响应
                android.util.Log.d("LoginManager", "转换后的登录响应: $convertedResponse")

                // 保存用户信息
                userManager.saveUserInfo(
                    token = convertedResponse.token,
                    userId = convertedResponse.id,
                    userIdStr = convertedResponse.idStr,
                    phone = convertedResponse.phone,
                    status = convertedResponse.status,
                    isVip = convertedResponse.isVip
                )
            }

            is NetworkResult.Error -> {
                onError(result.message)
            }

            is NetworkResult.Exception -> {
                // Mirrors loginByPhone's exception text with a registration prefix and the
                // throwable's message.
                onError("手机号注册异常：${result.throwable.message}")

            }
        }

    }
    
    /**
     * 退出登录
     */
    fun logout() {
        android.util.Log.d("LoginManager", "用户登出")
        userManager.logout()
    }
    
    /**
     * 通用设备ID登录
     * @return 网络结果
     */
    suspend fun performDeviceLogin(): NetworkResult<LoginResponse> {
        return try {
            // 获取设备信息
            val deviceInfo = DeviceIdManager.getDeviceInfo(context)
            
            // Device login sends only the device ID; no phone or code is involved.
            val request = LoginRequest(deviceInfo.deviceId)
            
            val result = networkManager.safeApiCall { 
                networkManager.apiService.deviceLogin(request) 
            }
            android.util.Log.d("LoginManager", "网络请求结果: ${result.javaClass.simpleName}")

            when (result) {
                is NetworkResult.Success -> {
                    val deviceLoginData = result.data
                    
                    // 调试日志：打印原始登录响应
                    android.util.Log.d("LoginManager", "登录数据解析: ${deviceLoginData.idStr}")
                    android.util.Log.d("LoginManager", "数据类型: ${deviceLoginData.javaClass.simpleName}")
                    
                    // 使用反射打印所有字段
                    try {
                        // Lists every declared field of LoginBean for debug logging. Its own try
                        // means a reflection failure is only logged and never stops the login.
                        val fields = LoginBean::class.java.declaredFields
                        fields.forEach { field ->
                            field.isAccessible = true
                            // A field named token is logged as *** instead of its value; all other
                            // fields are logged as read.
                            val value = if (field.name == "token") "***" else field.get(deviceLoginData)
                            android.util.Log.d("LoginManager", "字段 ${field.name}: $value (类型: ${field.type.simpleName})")
                        }
                    } catch (e: Exception) {
                        android.util.Log.e("LoginManager", "反射获取字段失败", e)
                    }
                    
                    // 将LoginBean转换为LoginResponse
                    val loginResponse = LoginResponse(
                        id = deviceLoginData.id,
                        idStr = deviceLoginData.idStr,
                        token = deviceLoginData.token,
                        type = deviceLoginData.type,
                        status = deviceLoginData.status,
                        sex = 0,
                        isVip = deviceLoginData.isvip,
                        phone = ""
                    )
                    
                    // 调试日志：打印转换后的登录响应
                    android.util.Log.d("LoginManager", "转换后的登录响应: ${loginResponse.idStr}")
                    
                    // 保存用户信息
                    userManager.saveUserInfo(
                        token = loginResponse.token,
                        userId = loginResponse.id,
                        userIdStr = loginResponse.idStr,
                        phone = loginResponse.phone,
                        status = loginResponse.status,
                        isVip = loginResponse.isVip
                    )
                    
                    android.util.Log.d("LoginManager", "用户信息已保存")
                    android.util.Log.d("LoginManager", "设备ID登录成功: ${loginResponse.idStr}")
                    
                    // Returns the converted LoginResponse together with the original result's
                    // message.
                    NetworkResult.Success(loginResponse, result.message)
                }
                is NetworkResult.Error -> {
                    android.util.Log.e("LoginManager", "设备ID登录失败: ${result.message}")
                    // The result is rebuilt with the same code and message so its type matches
                    // this method's NetworkResult<LoginResponse> return.
                    NetworkResult.Error(result.code, result.message)
                }
                is NetworkResult.Exception -> {
                    android.util.Log.e("LoginManager", "设备ID登录异常", result.throwable)
                    NetworkResult.Exception(result.throwable)
                }
            }
        } catch (e: CancellationException) {
            // Rethrown before the general catch, because CancellationException is itself an
            // Exception; otherwise a cancelled coroutine would be reported as a failed login.
            throw e
        } catch (e: Exception) {
            android.util.Log.e("LoginManager", "设备ID登录失败", e)
            // Any other exception becomes a NetworkResult.Exception, so callers receive a result
            // rather than a throw.
            NetworkResult.Exception(e)
        }
    }
    
    /**
     * 刷新用户信息
     * 与performDeviceLogin功能相同，提供更语义化的调用方式
     * @return 网络结果
     */
    suspend fun refreshUserInfo(): NetworkResult<LoginResponse> {
        android.util.Log.d("LoginManager", "刷新用户信息=设备ID登录")
        // Delegates entirely, so a refresh also overwrites the saved user info whenever the device
        // login succeeds.
        return performDeviceLogin()
    }
}
