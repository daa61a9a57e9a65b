/*
 * Keeps the signed-in user's session and profile as Compose State and StateFlow values. Each value
 * is seeded at construction from the MMKV store named by KEY_NAME and written back to that store
 * when it changes. One process-wide instance comes from getInstance. Login code calls
 * saveUserInfo, profile screens call the update methods, and getUserInfo refreshes from ApiHelper,
 * falling back to stored values on error. logout resets memory, notifies the home data manager and
 * wipes the whole store, while isLoggedIn and isBindPhone read the store directly rather than the
 * in-memory state.
 */
package com.fenrivex.bamai.data

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import com.fenrivex.bamai.network.ApiHelper
import com.fenrivex.bamai.ui.settings.UserInfo
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The constructor is private so callers go through getInstance; the property initializers below
 * call loadString and loadInt, which reopen the named MMKV instance on every call.
 */
class UserManager private constructor(private val context: Context) {


    /**
     * Reads null when the key is absent, as on first launch or after logout's clearAll.
     */
    private val _token = mutableStateOf<String?>(loadString(KEY_TOKEN))
    val token: State<String?> = _token

    private val _userId = mutableStateOf<String?>(loadString(KEY_USER_ID))
    val userId: State<String?> = _userId

    /**
     * Falls back to an empty string rather than null, so observers of userIdStr never see null.
     */
    private val _userIdStr = mutableStateOf<String>(loadString(KEY_USER_ID_STR, ""))
    val userIdStr: State<String> = _userIdStr

    private val _username = mutableStateOf<String?>(loadString(KEY_USERNAME))
    val username: State<String?> = _username

    /**
     * Integer flag with default 0; saveUserInfo treats only the value 1 as subscribed.
     */
    private val _isVip = MutableStateFlow(loadInt(KEY_VIP))
    val isVip = _isVip.asStateFlow()

    private val _status = mutableIntStateOf(loadInt(KEY_STATUS))
    val status: State<Int> = _status

    // VIP到期时间
    private val _vipEndTime = mutableStateOf<String?>(loadString(KEY_VIP_END_TIME))
    val vipEndTime: State<String?> = _vipEndTime

    // VIP时长
    private val _vipDuration = mutableStateOf(loadInt(KEY_VIP_DURATION))
    val vipDuration: State<Int> = _vipDuration

    private val _handPlus = mutableStateOf<String?>(loadString(KEY_HANDPLUS))
    val handPlus: State<String?> = _handPlus

    /**
     * Profile strings fall back to "女", "18", "165" and "60" when absent, but logout sets them to
     * empty strings in memory, so the two differ until the next load.
     */
    private val _gender = mutableStateOf<String>(loadString(KEY_GENDER, "女"))
    val gender: State<String> = _gender

    private val _age = mutableStateOf<String>(loadString(KEY_AGE, "18"))
    val age: State<String> = _age

    private val _height = mutableStateOf<String>(loadString(KEY_HEIGHT, "165"))
    val height: State<String> = _height

    private val _weight = mutableStateOf<String>(loadString(KEY_WEIGHT, "60"))
    val weight: State<String> = _weight

    private val _headPic = MutableStateFlow<String>(loadString(KEY_HEAD_PIC, ""))
    val headPic: StateFlow<String> = _headPic.asStateFlow()
    
    // 手机号相关
    private val _phone = MutableStateFlow<String?>(loadString(KEY_PHONE, ""))
    val phone: StateFlow<String?> = _phone.asStateFlow()
    
    // 注销状态
    private val _logoutStatus = MutableStateFlow<Int?>(null)
    val logoutStatus: StateFlow<Int?> = _logoutStatus.asStateFlow()
    
    // 注销日期
    private val _logoutDate = MutableStateFlow<String?>(null)
    val logoutDate: StateFlow<String?> = _logoutDate

    // 完整用户信息
    private val _userInfo = MutableStateFlow(UserInfo.mock())
    val userInfo: StateFlow<UserInfo> = _userInfo.asStateFlow()

    val navigateToLogin = MutableLiveData<Boolean>()

    /**
     * Checks the store, not _token; both a missing token and an empty string count as logged out.
     */
    fun isLoggedIn(): Boolean {
        val sp = MMKV.mmkvWithID(KEY_NAME)
        val token = sp.decodeString(KEY_TOKEN)
        return !token.isNullOrEmpty()
    }
    
    // 检查是否已经绑定手机号
    fun isBindPhone(): Boolean {
        val sp = MMKV.mmkvWithID(KEY_NAME)
        val phone = sp.decodeString(KEY_PHONE)
        return !phone.isNullOrBlank()
    }

    /**
     * Resets memory first, then the home data manager, then wipes the store.
     */
    fun logout() {
        _token.value = null
        _userId.value = null
        _userIdStr.value = ""
        _username.value = null
        _isVip.value = 0
        _status.intValue = 0
        _vipEndTime.value = null
        _vipDuration.value = 0
        _gender.value = ""
        _age.value = ""
        _height.value = ""
        _weight.value = ""
        _headPic.value = ""
        _phone.value = ""
        _logoutStatus.value = null
        _logoutDate.value = null
        _userInfo.value = UserInfo.mock()

        // 通知首页数据管理器退出登录
        getHomeDataManager().logout()

        // 同时清除持久化存储
        val sp = MMKV.mmkvWithID(KEY_NAME)
        // clearAll removes every key under KEY_NAME, including username and profile fields, so a
        // later loadString returns its default, for example "女" for gender.
        sp.clearAll()
        Log.d(TAG, "logout: 用户已退出登录")
    }

    /**
     * Overwrites the session fields in memory and the store with the given values. Omitted VIP
     * arguments are stored as 0 or "" rather than keeping older values, and username and profile
     * fields are left untouched.
     */
    fun saveUserInfo(
        token: String,
        userId: String,
        userIdStr: String,
        phone: String?,
        status: Int = 0,
        isVip: Int = 0,
        vipEndTime: String = "",
        vipDuration: Int = 0,
        handPlus: String = ""
    ) {

        Log.d(TAG, "保存用户信息:")
        Log.d(TAG, "  userId: $userId")
        Log.d(TAG, "  userIdStr: $userIdStr")
        Log.d(TAG, "  isVIP: ${isVip == 1}")
        Log.d(TAG, "  gender: $gender")
        Log.d(TAG, "  age: $age")
        Log.d(TAG, "  height: $height")
        Log.d(TAG, "  weight: $weight")
        Log.d(TAG, "  headPic: $headPic")
        Log.d(TAG, "  phone: $phone")

        // 更新内存中的状态
        _token.value = token
        _userId.value = userId
        _userIdStr.value = userIdStr
        _status.intValue = status
        _isVip.value = isVip
        _phone.value = phone
        _vipEndTime.value = vipEndTime
        _vipDuration.value = vipDuration
        _handPlus.value = handPlus

        Log.d(TAG, "保存后的状态:")
        Log.d(TAG, "  _userIdStr.value: ${_userIdStr.value}")


        // 持久化存储
        val sp = MMKV.mmkvWithID(KEY_NAME)
        sp.encode(KEY_TOKEN, token)
        sp.encode(KEY_USER_ID, userId)
        sp.encode(KEY_USER_ID_STR, userIdStr)
        sp.encode(KEY_STATUS, status)
        sp.encode(KEY_VIP, isVip)
        // Derived boolean: only isVip == 1 stores true, so both 0 and 2 store false.
        sp.encode(KEY_SUBSCRIPTION_STATUS, isVip == 1)
        sp.encode(KEY_PHONE, phone)
        sp.encode(KEY_VIP_END_TIME, vipEndTime)
        sp.encode(KEY_VIP_DURATION, vipDuration)
        sp.encode(KEY_HANDPLUS, handPlus)

        // Built after the state writes so it mirrors the values just saved; parameters not listed
        // here take UserInfo's defaults.
        _userInfo.value = UserInfo(
            id = _userId.value,
            idStr = _userIdStr.value,
            phone = _phone.value,
            isVip = _isVip.value,
            vipEndTime = _vipEndTime.value,
            vipDuration = _vipDuration.value,
            handPlus = _handPlus.value
        )
    }

    // 更新用户信息方法
    fun updateUsername(username: String) {
        _username.value = username

        val sp = MMKV.mmkvWithID(KEY_NAME)
        sp.encode(KEY_USERNAME, username)

        Log.d(TAG, "updateUsername更新用户名称: ${_username.value}")

        // 更新登录用户自身的用户名时同步到好友列表
        val loginUserFriendData = FriendData(
            id = _userIdStr.value,
            self = true,
            imageUri = _headPic.value,
            name = username,
            gender = _gender.value,
            age = _age.value,
            height = _height.value,
            weight = _weight.value
        )
        // The entry carries the current id, head picture and profile strings. Only updateUsername
        // sends it, so a later gender or age change does not reach the friend list until the
        // username is updated again.
        getHomeDataManager().addFriend(loginUserFriendData)
    }

    /**
     * Gender, age, height, weight and head picture share one pattern: set the state, encode the
     * string under its key, then log. Nothing is validated or trimmed, so any string is stored as
     * given.
     */
    fun updateGender(gender: String) {
        _gender.value = gender

        // 持久化存储
        val sp = MMKV.mmkvWithID(KEY_NAME)
        sp.encode(KEY_GENDER, gender)

        Log.d(TAG, "updateGender更新性别: ${_gender.value}")
    }

    fun updateAge(age: String) {
        _age.value = age

        // 持久化存储
        val sp = MMKV.mmkvWithID(KEY_NAME)
        sp.encode(KEY_AGE, age)

        Log.d(TAG, "updateAge更新年龄: ${_age.value}: ")
    }

    fun updateHeight(height: String) {
        _height.value = height

        // 持久化存储
        val sp = MMKV.mmkvWithID(KEY_NAME)
        sp.encode(KEY_HEIGHT, height)

        Log.d(TAG, "updateHeight更新身高: ${_height.value}")
    }

    fun updateWeight(weight: String) {
        _weight.value = weight

        // 持久化存储
        val sp = MMKV.mmkvWithID(KEY_NAME)
        sp.encode(KEY_WEIGHT, weight)

        Log.d(TAG, "updateWeight更新体重: ${_weight.value}")
    }

    fun updateHeadPic(headPic: String) {
        _headPic.value = headPic

        // 持久化存储
        val sp = MMKV.mmkvWithID(KEY_NAME)
        sp.encode(KEY_HEAD_PIC, headPic)

        Log.d(TAG, "updateHeadPic更新头像: ${_headPic.value}")
    }



    /**
     * All keys live in the single MMKV instance named by KEY_NAME; KEY_SUBSCRIPTION_STATUS is
     * written by saveUserInfo but not read in this class.
     */
    companion object {
        const val TAG = "UserManager"
        private const val KEY_NAME = "bamai_user_info"
        private const val KEY_TOKEN = "token"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_ID_STR = "user_id_str"
        private const val KEY_USERNAME = "username"
        private const val KEY_VIP = "vip"
        private const val KEY_SUBSCRIPTION_STATUS = "subscription_status"
        private const val KEY_STATUS = "status"
        private const val KEY_GENDER = "gender"
        private const val KEY_AGE = "age"
        private const val KEY_HEIGHT = "height"
        private const val KEY_WEIGHT = "weight"
        private const val KEY_HEAD_PIC = "head_pic"
        private const val KEY_PHONE = "phone"

        private const val KEY_VIP_END_TIME = "vip_end_time"
        private const val KEY_VIP_DURATION = "vip_duration"
        private const val KEY_HANDPLUS = "handPlus"

        /**
         * Volatile together with the synchronized re-check in getInstance lets only one instance
         * be created across threads.
         */
        @Volatile
        private var INSTANCE: UserManager? = null

        /**
         * Once INSTANCE is set, the context argument is ignored; only applicationContext is kept,
         * so a passed Activity is not retained.
         */
        fun getInstance(context: Context): UserManager {
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: UserManager(context.applicationContext).also { INSTANCE = it }
                instance
            }
        }
    }

    /**
     * Returns null when the key is absent.
     */
    private fun loadString(key: String): String? {
        val sp = MMKV.mmkvWithID(KEY_NAME)
        return sp.decodeString(key, null)
    }

    /**
     * The elvis guards against a null from decodeString, so the caller always gets a non-null
     * String.
     */
    private fun loadString(key: String, defaultValue: String): String {
        val sp = MMKV.mmkvWithID(KEY_NAME)
        return sp.decodeString(key, defaultValue) ?: defaultValue
    }

    /**
     * Missing keys read as 0.
     */
    private fun loadInt(key: String): Int {
        val sp = MMKV.mmkvWithID(KEY_NAME)
        return sp.decodeInt(key, 0)
    }



    /**
     * Neither branch returns a value; results arrive only through the state fields.
     */
    suspend fun getUserInfo() {
        // The token is not refreshed: the stored token is passed back to saveUserInfo, or "" if
        // none. A status such as "2" becomes 2, while a non-numeric status throws
        // NumberFormatException inside the callback.
        ApiHelper.getUserInfo(
            onSuccess = { userInfo ->
                val tokenValue = token.value ?: ""
                saveUserInfo(
                    tokenValue,
                    userInfo.id ?: "",
                    userInfo.idStr ?: "",
                    userInfo.phone ?: "",
                    (userInfo.status ?: "0").toInt(),
                    userInfo.isvip,
                    userInfo.vipEndTime ?: "",
                    userInfo.vipDuration,
                    userInfo.handPlus ?: ""
                )

                _isVip.value = userInfo.isvip
                _phone.value = userInfo.phone
                _vipEndTime.value = userInfo.vipEndTime
                _vipDuration.value = userInfo.vipDuration
                _userId.value = userInfo.id
                _userIdStr.value = userInfo.idStr ?: ""

                if (userInfo.isvip == 1) {
                    // When isvip is 1, the end time and duration are re-encoded from the raw
                    // response values instead of the "" fallback that saveUserInfo applied.
                    _vipEndTime.value = userInfo.vipEndTime
                    _vipDuration.value = userInfo.vipDuration

                    // 持久化存储
                    val sp = MMKV.mmkvWithID(KEY_NAME)
                    sp.encode(KEY_VIP_END_TIME, userInfo.vipEndTime)
                    sp.encode(KEY_VIP_DURATION, userInfo.vipDuration)
                }

                // 注销状态
                _logoutStatus.value = userInfo.logoutStatus
                _logoutDate.value = userInfo.logoutDate

            },
            onError = { errorMsg ->
                Log.d(TAG, "接口获取用户信息失败: $errorMsg")

                // 如果接口获取失败，使用本地保存的数据
                Log.d(TAG, "getUserInfo: 使用本地数据")
                _username.value = loadString(KEY_USERNAME, "")
                _isVip.value = loadInt(KEY_VIP)
                _gender.value = loadString(KEY_GENDER, "女")
                _age.value = loadString(KEY_AGE, "18")
                _height.value = loadString(KEY_HEIGHT, "165")
                _weight.value = loadString(KEY_WEIGHT, "60")
                _headPic.value = loadString(KEY_HEAD_PIC, "")
                _phone.value = loadString(KEY_PHONE, "")

                _vipEndTime.value = loadString(KEY_VIP_END_TIME, "")
                _vipDuration.value = loadInt(KEY_VIP_DURATION)
                _handPlus.value = loadString(KEY_HANDPLUS, "")
            }
        )
    }

    /**
     * 注销账号
     */
    suspend fun deregister(
        logoutReason: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // Forwards the reason and both callbacks unchanged. No local state such as _logoutStatus
        // is updated here; those fields change only on a later successful getUserInfo.
        com.fenrivex.bamai.network.ApiHelper.deregister(
            logoutReason = logoutReason,
            onSuccess = { message -> onSuccess(message) },
            onError = { message -> onError(message) }
        )
    }

    /**
     * 取消注销
     */
    suspend fun cancelDeregister(
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // Same pass-through as deregister, without a reason argument.
        com.fenrivex.bamai.network.ApiHelper.cancelDeregister(
            onSuccess = { message -> onSuccess(message) },
            onError = { message -> onError(message) }
        )
    }

    /**
     * 根据 handPlus 和 vipDuration 计算 type 值
     * - handPlus=1: type='4'
     * - vipDuration=-1: type='3'
     * - vipDuration=365: type='2'
     * - vipDuration=31: type='1'
     * - 否则: type='0'
     */
    fun vipType(): String {
        // Order matters: handPlus "1" wins over any duration, so handPlus "1" with vipDuration 365
        // gives "4", and a duration such as 30 or 0 gives "0".
        return when {
            _handPlus.value == "1" -> "4"
            _vipDuration.value == -1 -> "3"
            _vipDuration.value == 365 -> "2"
            _vipDuration.value == 31 -> "1"
            else -> "0"
        }
    }


}
