/*
 * Keeps the home screen's state for the logged-in account and for the person ("friend") currently
 * selected under it, in Compose State and StateFlow holders backed by MMKV. Pulse records,
 * constitution data and five-organ data are stored in an MMKV instance named by the selected
 * friend's id, while the friend list is stored under the logged-in user's id. loadDataForUser goes
 * through getFriends, which picks the current friend and then calls loadLocalData to load records
 * and derive the constitution. addPulseRecord and deleteRecords keep the in-memory lists, storage
 * and constitution in step. Several read paths first move values out of shared MMKV stores into
 * per-person stores, and native-ad slots, server fetches and fixed pulse lookup tables sit
 * alongside.
 */
package com.fenrivex.bamai.data

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.home.components.CurrentTimeData
import app.home.components.PulseData
import app.home.components.PulseType
import app.home.components.getPulseBackgroundRes
import app.home.components.getPulseRawRes
import cn.jiguang.jgssp.ad.ADJgNativeAd
import cn.jiguang.jgssp.ad.data.ADJgNativeAdInfo
import cn.jiguang.jgssp.ad.entity.ADJgAdSize
import cn.jiguang.jgssp.ad.entity.ADJgExtraParams
import cn.jiguang.jgssp.ad.error.ADJgError
import cn.jiguang.jgssp.ad.listener.ADJgNativeAdListener
import com.fenrivex.bamai.network.ApiHelper
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.constitution.ConstitutionDataAdapter
import com.fenrivex.bamai.ui.constitution.EnhancedConstitutionAnalyzer
import com.fenrivex.bamai.ui.constitution.WuZangData
import com.fenrivex.bamai.ui.constitution.WuZangDataGenerator
import com.fenrivex.bamai.ui.measure.PulseWaveformAnalyzer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

// 处理首页数据加载和状态管理的类

class HomeDataManager(private val context: Context) {

    /**
     * Native-ad loaders for the four ad slots. Each initSingleAdN stores its instance here so that
     * the matching loadSingleAdN can request again without rebuilding it; each stays null until
     * that init runs.
     */
    private var adJgNativeAdSingle: ADJgNativeAd? = null
    private var adJgNativeAdSingle1: ADJgNativeAd? = null
    private var adJgNativeAdSingle2: ADJgNativeAd? = null
    private var adJgNativeAdSingle3: ADJgNativeAd? = null
    /**
     * One Gson instance shared by every JSON read and write of records, friends, constitution and
     * five-organ data.
     */
    private val gson = Gson()
    
    // 脉象分析结果列表
    private val _pulseAnalysisList = mutableStateOf<List<PulseWaveformAnalyzer.PulseAnalysisResult>>(emptyList())
    /**
     * Exposed read-only; within this class it is only reset to empty, by logout.
     */
    val pulseAnalysisList: State<List<PulseWaveformAnalyzer.PulseAnalysisResult>> = _pulseAnalysisList

    companion object {
        private const val TAG = "HomeDataManager"
        /**
         * Key for the record-list JSON, used both in the shared "bamai_pulse_records" store and in
         * each friend's store.
         */
        private const val KEY_PULSE_RECORDS = "pulse_records"
        private const val KEY_SUBSCRIPTION_STATUS = "subscription_status"
        private const val KEY_CONSTITUTIONDATA = "constitutionData"
        /**
         * Friend-list key, used in the logged-in user's store and in the store named by KEY_NAME.
         */
        private const val KEY_FRIEND = "friend"
        /**
         * Used as an MMKV store id rather than a key: getFriends moves a friend list found in this
         * store into the user's store.
         */
        private const val KEY_NAME = "bamai_friends"
        private const val KEY_WUZANGDATA = "wuzangData"

        /**
         * 15 × 60 × 1000 = 900,000 ms, the window used by the recent-pulse checks in
         * addPulseRecord.
         */
        private const val FIFTEEN_MINUTES_IN_MILLIS = 15 * 60 * 1000L
    }

    // 记录列表
    private val _recordData = mutableStateOf<List<RecordData>>(emptyList())
    /**
     * Simplified rows built from _pulseRecords through toRecordData, in the same newest-first
     * order. hasData and checkSwitchPermission read this list rather than the full records.
     */
    val recordData: State<List<RecordData>> = _recordData

    private val _pulseRecordsByDate = mutableStateOf<List<PulseRecord>>(emptyList())
    /**
     * Holds the last result of getPulseRecordsByDate. It is recomputed only when that method runs,
     * so it does not follow later adds or deletes.
     */
    val pulseRecordsByDate: State<List<PulseRecord>> = _pulseRecordsByDate

    // 脉象记录
    private val _pulseRecords = mutableStateOf<List<PulseRecord>>(emptyList())
    /**
     * Full records for the selected friend, newest first: addPulseRecord prepends, so first() is
     * the latest measurement. Every "latest" lookup in this class relies on that order.
     */
    val pulseRecords: State<List<PulseRecord>> = _pulseRecords


    // 当前脉象结果
    private val _currentPulseResult = mutableStateOf<PulseData?>(null)
    /**
     * Summary of the record shown on the home screen, built from a PulseResultModel; null when the
     * friend has no records.
     */
    val currentPulseResult: State<PulseData?> = _currentPulseResult

    // 当前时间表
    private val _currentTimeData = mutableStateOf(getCurrentTimeDataByHour())
    /**
     * Filled from the clock once, at construction; after that it changes only when refreshData
     * runs.
     */
    val currentTimeData: State<CurrentTimeData> = _currentTimeData

    // Banner列表
    private val _bannerList = mutableStateOf<List<BannerData>>(emptyList())
    val bannerList: State<List<BannerData>> = _bannerList

    // 体质数据
    private val _currentConstitution = mutableStateOf<ConstitutionData?>(null)
    /**
     * Starts null. loadLocalData tests for null to decide between computing a constitution from
     * records and reading the stored one.
     */
    val currentConstitution: State<ConstitutionData?> = _currentConstitution

    // 五脏数据
    private val _wuZangData = mutableStateOf(WuZangData.empty())
    /**
     * Starts as WuZangData.empty(). It is replaced from storage or from a newly computed
     * constitution, and reset to empty when the friend has no records.
     */
    val wuZangData: State<WuZangData> = _wuZangData

    //第一个广告
    private val _adJgNativeAdInfo =
        mutableStateOf< ADJgNativeAdInfo?>(null)
             /**
              * Ad for the first slot. It is set to the first delivered ad and cleared before each
              * new request, on render failure and on close; the other three slots follow the same
              * rule through their own loaders.
              */
             val adJgNativeAdInfo: State<ADJgNativeAdInfo?> = _adJgNativeAdInfo
    //第二个广告
    private val _adJgNativeAdInfo1 =
        mutableStateOf<ADJgNativeAdInfo?>(null)
    val adJgNativeAdInfo1: State<ADJgNativeAdInfo?> = _adJgNativeAdInfo1
    //第三个广告
    private val _adJgNativeAdInfo2 =
        mutableStateOf<ADJgNativeAdInfo?>(null)
    val adJgNativeAdInfo2: State<ADJgNativeAdInfo?> = _adJgNativeAdInfo2
    //第四个广告
    private val _adJgNativeAdInfo3 =
        mutableStateOf<ADJgNativeAdInfo?>(null)
    val adJgNativeAdInfo3: State<ADJgNativeAdInfo?> = _adJgNativeAdInfo3


    // 好友列表和当前选择的好友
    private val _currentFriend = MutableStateFlow(FriendData())
    /**
     * Person whose data is shown. Its id names the MMKV store for records, constitution and
     * five-organ data, so every save and load uses whichever friend is current at call time.
     */
    val currentFriend: StateFlow<FriendData> = _currentFriend.asStateFlow()

    private val _friendsList = MutableStateFlow<List<FriendData>>(emptyList())
    /**
     * Friends of the logged-in account. Once getFriends has run, this list holds at least the
     * account itself.
     */
    val friendsList: StateFlow<List<FriendData>> = _friendsList.asStateFlow()

    private val _toFriend = MutableStateFlow<FriendData?>(null)
    /**
     * Friend found by the last toFriend call; null when that id was not in the list.
     */
    val toFriend: StateFlow<FriendData?> = _toFriend.asStateFlow()

    private val _tempFriendImage = MutableStateFlow("")
    /**
     * Image URI held between setTempFriendImage and clearTempFriendImage; the empty string means
     * none is held.
     */
    val tempFriendImage: StateFlow<String> = _tempFriendImage.asStateFlow()

    // 试用
    private val _freeCount = MutableStateFlow(0)
    /**
     * Trial count from the server: 0 before the first fetch and after a failed one.
     */
    val freeCount: StateFlow<Int> = _freeCount.asStateFlow()

    /**
     * Nothing is written when the analyzer returns null, an invalid result, or no analysis. In
     * that case the previous constitution stays in memory and in storage. hasEnoughData is set true only
     * on this path; the mock and below-threshold paths set it false.
     */
    private fun calculateAndSaveConstitution() {
        // 使用增强版体质分析器
        val constitutionAnalyzer = EnhancedConstitutionAnalyzer(context)

        // 将PulseRecord列表转换为PulseResultModel列表
        val pulseResultModels = _pulseRecords.value.map { it.pulseResultModel }

        // 分析体质（包含有效性检查）
        val constitutionResult = constitutionAnalyzer.analyzeConstitution(pulseResultModels)

        // 只有当体质分析有效且有结果时才保存
        if (constitutionResult != null && constitutionResult.isValid && constitutionResult.analysis != null) {
            // 转换分析结果为ConstitutionData
            val constitutionAdapter = ConstitutionDataAdapter(context)
            // hasEnoughData is set true because every caller of this method first checks for at
            // least three records. VIP state is read from the user manager at call time, as isVip
            // == 1.
            val newConstitutionData = constitutionAdapter.convertToConstitutionData(
                analysis = constitutionResult.analysis,
                isVip = getUserManager().isVip.value == 1,
                hasEnoughData = true
            )

            // 更新UI状态
            _currentConstitution.value = newConstitutionData

            // 保存体质数据到本地存储
            saveConstitutionData(newConstitutionData)

            //保存五脏数据
            _wuZangData.value = WuZangDataGenerator.generateFrom(newConstitutionData)
            Log.i(TAG, "calculateAndSaveConstitution: 生成五脏数据 = ${_wuZangData.value}")
            // Must follow the _wuZangData assignment, because saveWuZangData serialises the
            // current state value rather than taking an argument.
            saveWuZangData()
        }
    }

    /**
     * Reads the selected friend's constitution into _currentConstitution and returns it. Before
     * reading, a value found in the shared "bamai_pulse_records" store is copied into the friend's
     * store and removed from the shared one. That move therefore happens once, to whichever friend
     * is current at that moment.
     */
    private fun getConstitutionData(): ConstitutionData {
        val cuf = _currentFriend.value.id
        //开始迁移体质数据
        val oldMmkv = MMKV.mmkvWithID("bamai_pulse_records")
        val constitutionData = oldMmkv.decodeString(KEY_CONSTITUTIONDATA,null)
        if (constitutionData != null) {
            // The copy comes before the removal, so an exception between the two leaves the shared
            // value in place instead of losing it.
            MMKV.mmkvWithID(cuf).encode(KEY_CONSTITUTIONDATA, constitutionData)
            MMKV.mmkvWithID("bamai_pulse_records").remove(KEY_CONSTITUTIONDATA)
        }

        val mmkv = MMKV.mmkvWithID(cuf)
        val constitutionDataJson = mmkv.decodeString(KEY_CONSTITUTIONDATA, null)

        // 空字符串表示本地体质数据已被清空
        val finalConstitutionData = if (!constitutionDataJson.isNullOrEmpty()) {
            // A null or empty string falls through to the mock with hasEnoughData = false.
            // saveConstitutionData(null) writes an empty string for exactly this case.
            gson.fromJson(constitutionDataJson, ConstitutionData::class.java)
        } else {
            // 没有本地数据，使用模拟数据
            ConstitutionData.mock().copy(
                isVip = getUserManager().isVip.value == 1,
                hasEnoughData = false
            )
        }

        // 更新UI状态
        _currentConstitution.value = finalConstitutionData
        return finalConstitutionData!!
    }

    /**
     * Loads the current friend's records and then brings the constitution in line with their
     * count. With three or more records and none in memory, it computes one. With three or more
     * and one already in memory, it reads the stored constitution and five-organ data. With fewer
     * than three, it sets a mock marked hasEnoughData = false. The current friend must be set
     * before this runs, as getFriends does.
     */
    fun loadLocalData() {
        Log.d(TAG, "Initializing HomeDataManager...")
        // Tells a failure inside loadPulseRecords apart from one in the constitution step, so the
        // catch block wipes records only when they never loaded.
        var recordsLoaded = false
        try{
            loadPulseRecords()
            recordsLoaded = true
            Log.d(TAG, "HomeDataManager initialized with ${_pulseRecords.value.size} records")
            // 检查是否需要计算体质
            if (_pulseRecords.value.size >= 3 && _currentConstitution.value == null) {
                // 有足够的脉象记录但还没有体质数据，需要计算并保存
                calculateAndSaveConstitution()
            } else if (_pulseRecords.value.size >= 3) {
                // 已有体质数据，直接获取
                getConstitutionData()
                // Five-organ data is read from storage only on this branch. On the
                // fewer-than-three branch, _wuZangData stays as loadPulseRecords left it, which is
                // empty when there are no records.
                getWuZangData()
            } else {
                // 记录不足时，初始化为Mock数据
                _currentConstitution.value = ConstitutionData.mock().copy(
                    hasEnoughData = false
                )
            }
        }catch (e:Exception){
            // When the records themselves failed to load, they are cleared in memory and the empty
            // list is written back. Records that loaded are kept. On any failure the stored
            // constitution is set to the empty "cleared" value.
            Log.e(TAG, "加载本地脉象数据错误: ", e)

            if (!recordsLoaded) {
                // 发生异常时确保清空所有数据
                _pulseRecords.value = emptyList()
                _recordData.value = emptyList()
                _currentPulseResult.value = null

                // 立即保存清空状态，防止数据残留
                savePulseRecords()
            }

            // 清除体质数据
            saveConstitutionData(null)
        }

    }

    /**
     * Maps the current hour (0–23) to one of twelve two-hour blocks, each pairing an odd hour with
     * the hour after it. For example, hour 14 gives the 13:00-15:00 entry and hour 0 gives
     * 23:00-01:00. Only hours 21 and 22 reach else.
     */
    private fun getCurrentTimeDataByHour(): CurrentTimeData {
        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

        return when (currentHour) {
            23, 0 -> CurrentTimeData("23:00-01:00", "胆经当令", "睡前泡脚暖身助入眠", "子时")
            1, 2 -> CurrentTimeData("01:00-03:00", "肝经当令", "深度睡眠养肝血", "丑时")
            3, 4 -> CurrentTimeData("03:00-05:00", "肺经当令", "熟睡中肺部排毒", "寅时")
            5, 6 -> CurrentTimeData("05:00-07:00", "大肠经当令", "起床排便清肠胃", "卯时")
            7, 8 -> CurrentTimeData("07:00-09:00", "胃经当令", "早餐时间养胃气", "辰时")
            9, 10 -> CurrentTimeData("09:00-11:00", "脾经当令", "工作学习健脾胃", "巳时")
            11, 12 -> CurrentTimeData("11:00-13:00", "心经当令", "午餐小憩养心神", "午时")
            13, 14 -> CurrentTimeData("13:00-15:00", "小肠经当令", "午后工作助消化", "未时")
            15, 16 -> CurrentTimeData("15:00-17:00", "膀胱经当令", "下午茶时利水道", "申时")
            17, 18 -> CurrentTimeData("17:00-19:00", "肾经当令", "晚餐时间补肾气", "酉时")
            19, 20 -> CurrentTimeData("19:00-21:00", "心包经当令", "散步休闲护心脏", "戌时")
            else -> CurrentTimeData("21:00-23:00", "三焦经当令", "准备睡眠调三焦", "亥时")
        }
    }


    private fun getCurrentTimeString(): String {
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
        return sdf.format(Date())
    }

    /**
     * Returns the full records whose measurementTime falls in the last 15 minutes, keeping their
     * newest-first order. Times are parsed as yyyy/M/d HH:mm in the default locale and time zone,
     * and empty, unparsable or throwing values are left out. The test is now − recordTime ≤
     * 900,000 ms, so a time later than now also passes. For example, at 10:15:30 a record stamped
     * 10:00 is 15.5 minutes old and is dropped, while one stamped 10:01 is kept.
     */
    private fun getRecentFullPulseRecords(): List<PulseRecord> {
        val currentTimeMillis = System.currentTimeMillis()
        val sdf = SimpleDateFormat("yyyy/M/d HH:mm", Locale.getDefault())

        // 直接基于完整的 PulseRecord 进行筛选
        return _pulseRecords.value.filter { record ->
            try {
                val recordTimeString = record.pulseResultModel.measurementTime
                if (recordTimeString.isEmpty()) {
                    false // 时间无效，不可能在时间范围内
                } else {
                    val date = sdf.parse(recordTimeString)
                    val recordTimeMillis = date?.time
                    if (recordTimeMillis == null) {
                        false // 解析失败，不可能在时间范围内
                    } else {
                        (currentTimeMillis - recordTimeMillis) <= FIFTEEN_MINUTES_IN_MILLIS
                    }
                }
            } catch (e: Exception) {
                false // 解析时发生错误，视为不在15分钟内
            }
        }
    }

    /**
     * 辅助函数：获取最近15分钟内的不同脉象类型。
     */
    private fun getRecentPulseTypes(): List<String> {
        // Applies the same 15-minute filter as getRecentFullPulseRecords but logs why each record
        // is dropped. The two must keep the same pattern and window, or addPulseRecord may find
        // types with no matching full records.
        val currentTimeMillis = System.currentTimeMillis()

        val sdf =
            SimpleDateFormat("yyyy/M/d HH:mm", Locale.getDefault())

        val recentRecords = _pulseRecords.value.filter { record ->
            try {
                // 从PulseResultModel获取measurementTime而不是直接从PulseRecord获取
                val recordTimeString = record.pulseResultModel.measurementTime
                if (recordTimeString.isEmpty()) {
                    Log.w(TAG, "记录 ID ${record.id} 的 measurementTime 为空。")
                    return@filter false
                }

                val date = sdf.parse(recordTimeString)
                val recordTimeMillis = date?.time

                if (recordTimeMillis == null) {
                    Log.e(
                        TAG,
                        "无法解析记录时间: $recordTimeString (记录 ID: ${record.id}) 使用格式: ${sdf.toPattern()}"
                    )
                    return@filter false
                }

                (currentTimeMillis - recordTimeMillis) <= FIFTEEN_MINUTES_IN_MILLIS
            } catch (e: Exception) { // Catches ParseException and other potential errors
                Log.e(TAG, "解析时发生错误", e)
                false
            }
        }

        // distinct keeps first-seen order, so types from newer records come first. addPulseRecord
        // uses the size of this list; for example, [A, B] means two types.
        return recentRecords.map { it.pulseResultModel.pulseType }.distinct()
    }

    /**
     * Loads the current friend's records into _pulseRecords, _recordData and _currentPulseResult.
     * A blank friend id clears all three and reads nothing. Otherwise, records in the shared store
     * are first rewritten into the friend's store, and then the friend's store is parsed. If
     * parsing fails, the stored key is deleted and loading continues with an empty list.
     */
    private fun loadPulseRecords() {
        val currentUserId = _currentFriend.value.id
        if (currentUserId.isBlank()) {
            Log.e(TAG, "loadPulseRecords: Cannot load data, current user ID is blank.")
            // Clear all data for consistency
            _pulseRecords.value = emptyList()
            _recordData.value = emptyList()
            _currentPulseResult.value = null
            return
        }

        val userMmkv = MMKV.mmkvWithID(currentUserId)
        val oldMmkv = MMKV.mmkvWithID("bamai_pulse_records")
        // decodeString returns null when the key is absent, so the move below runs only while the
        // shared store still holds records.
        val legacyJson = oldMmkv.decodeString(KEY_PULSE_RECORDS)

        // If legacy data exists, migrate and transform it
        if (!legacyJson.isNullOrEmpty()) {
            Log.i(TAG, "Found legacy pulse data. Starting migration and transformation process...")
            try {
                val legacyType = object : TypeToken<List<PulseRecord>>() {}.type
                val oldRecords: List<PulseRecord> = gson.fromJson(legacyJson, legacyType)

                // Each record is rebuilt with its pulseType derived from pulseName through
                // getPulseTypeFromString; every other field is copied as it is.
                val transformedRecords = oldRecords.map { old ->
                    PulseRecord(
                        id = old.id,
                        pulseName = old.pulseName,
                        timeString = old.timeString,
                        pulseType = getPulseTypeFromString(old.pulseName), // <-- The crucial reconstruction step
                        pulseResultModel = old.pulseResultModel
                    )
                }

                if (transformedRecords.isNotEmpty()) {
                    val newJson = gson.toJson(transformedRecords)
                    // encode replaces whatever records the friend already had stored; the two
                    // lists are not merged.
                    userMmkv.encode(KEY_PULSE_RECORDS, newJson)
                    Log.i(TAG, "Data migration successful. Transformed and moved ${transformedRecords.size} records to user '$currentUserId'.")
                }

                oldMmkv.remove(KEY_PULSE_RECORDS) // Always remove after attempting migration

            } catch (e: Exception) {
                Log.e(TAG, "Critical error during data migration and transformation. The legacy data is likely corrupted.", e)
                // If migration fails, it's safer to remove the corrupted old data to prevent repeated failed attempts.
                oldMmkv.remove(KEY_PULSE_RECORDS)
            }
        }

        // Now, proceed with loading from the user's specific storage location, which should have the correct structure.
        Log.d(TAG, "Loading pulse records from new location for user: '$currentUserId'")

        var finalRecords: List<PulseRecord> = emptyList()
        try {
            val newJson = userMmkv.decodeString(KEY_PULSE_RECORDS)
            if (!newJson.isNullOrEmpty()) {
                val type = object : TypeToken<List<PulseRecord>>() {}.type
                finalRecords = gson.fromJson(newJson, type)
                Log.d(TAG, "Successfully loaded ${finalRecords.size} pulse records from new location.")
                Log.w(TAG, "loadPulseRecords: 脉象记录 = $newJson")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load and parse pulse records from new location. Data might be corrupted.", e)
            // If data is corrupted, remove it to avoid future crashes.
            userMmkv.remove(KEY_PULSE_RECORDS)
            finalRecords = emptyList()
        }

        // 1. 记录列表
        _pulseRecords.value = finalRecords
        // Rebuilt from the same list, so _recordData keeps the same length and order as
        // _pulseRecords.
        _recordData.value = finalRecords.map { it.toRecordData() }

        // 2. 获取完整的脉象结果信息模型
        if (finalRecords.isNotEmpty()) {
            Log.d(TAG, "加载的脉象数据成功，共有 ${finalRecords.size}")
            // first() is the newest record because the list is kept newest first.
            val latestRecord = finalRecords.first()

            // Suggestions are split on commas. A missing key gives an empty list, while an empty
            // string gives a list holding one empty entry.
            val currentPulseData = PulseData(
                pulseName = latestRecord.pulseName,
                pulseFeatures = latestRecord.pulseResultModel.pulseFeatures.joinToString(", "),
                suitable = latestRecord.pulseResultModel.suggestions["suitable"]?.split(",")
                    ?: emptyList(),
                forbidden = latestRecord.pulseResultModel.suggestions["forbidden"]?.split(",")
                    ?: emptyList(),
                timeString = latestRecord.timeString,
                pulseType = latestRecord.pulseType
            )
            _currentPulseResult.value = currentPulseData
        } else {
            Log.d(TAG, "脉象数据为空")
            _currentPulseResult.value = null
            // Five-organ data is reset only here, when there are no records. When records exist,
            // loadLocalData or switchToCurrentFriend sets it.
            _wuZangData.value = WuZangData.empty()
        }
    }

    /**
     * 保存体质数据到本地，传入 null 时清空本地体质数据。
     */
    private fun saveConstitutionData(convertedData: ConstitutionData?) {
        //1. 获取当前用户id
        val currentUserId = _currentFriend.value.id
        // Writes under the current friend's id, so it has to run before the current friend
        // changes. Non-null data is stored as JSON; null stores an empty string, which
        // getConstitutionData reads as "no data" and answers with the mock.
        if (convertedData != null) {
            val userMmkv = MMKV.mmkvWithID(currentUserId, MMKV.MULTI_PROCESS_MODE)
            val constitutionDataJson = gson.toJson(convertedData)
            userMmkv.encode(KEY_CONSTITUTIONDATA, constitutionDataJson)
            Log.d(TAG, "saveConstitutionData: 保存最新体质到本地成功！" + currentUserId)
        } else {
            val userMmkv = MMKV.mmkvWithID(currentUserId, MMKV.MULTI_PROCESS_MODE)
            userMmkv.encode(KEY_CONSTITUTIONDATA, "")
            Log.d(TAG, "saveConstitutionData: 清空本地体质数据")
        }
    }

    /**
     * Serialises the whole in-memory list under the current friend's id, replacing what was
     * stored. A failure is only logged, and the in-memory list stays as it was.
     */
    private fun savePulseRecords() {
        val currentUserId = _currentFriend.value.id
        try {
            val json = gson.toJson(_pulseRecords.value)
            val userMmkv = MMKV.mmkvWithID(currentUserId)
            userMmkv.encode(KEY_PULSE_RECORDS, json)
            Log.d(TAG, "savePulseRecords: 保存脉象数据到本地成功 JSON = $json")
            Log.d(TAG, "Successfully saved ${_pulseRecords.value.size} pulse records")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to save pulse records", e)
        }
    }

    /**
     * Stores the current _wuZangData value as JSON under the current friend's id, so callers must
     * set the state first.
     */
    private fun saveWuZangData() {
        val currentUserId = _currentFriend.value.id
        val json = gson.toJson(_wuZangData.value)
        val userMmkv = MMKV.mmkvWithID(currentUserId,MMKV.MULTI_PROCESS_MODE)
        userMmkv.encode(KEY_WUZANGDATA, json)
        Log.d(TAG, "saveWuZangData: 保存五脏数据到本地成功！" + currentUserId)
    }

    // Friend相关功能
    fun addFriend(newFriendData: FriendData) {
        // Works as an upsert by id: a friend with the same id is replaced in place and keeps its
        // position, and a new id is appended. Only the first match is replaced if the list already
        // holds duplicates. The state changes before the write, so a failed write leaves memory
        // and storage different until the next save.
        val currentList = _friendsList.value
        val foundIndex = currentList.indexOfFirst { it.id == newFriendData.id }

        val updatedList: List<FriendData>
        if (foundIndex != -1) {
            // Friend with the same ID exists, replace it
            Log.d(TAG, "addFriend: Friend with ID ${newFriendData.id} already exists. Updating.")
            // Create a mutable copy to modify
            val mutableList = currentList.toMutableList()
            mutableList[foundIndex] = newFriendData
            updatedList = mutableList
        } else {
            // Friend with this ID does not exist, add it to the end
            Log.d(TAG, "addFriend: Adding new friend with ID ${newFriendData.id}.")
            updatedList = currentList + newFriendData
        }

        // Update the state flow with the new list
        _friendsList.value = updatedList

        // Persist the updated state to MMKV
        try {
            val json = gson.toJson(updatedList)
            // The friend list is stored under the logged-in user's id, not under the current
            // friend's id as records and constitution are.
            val userMmkv = MMKV.mmkvWithID(getUserManager().userIdStr.value)
            userMmkv.encode(KEY_FRIEND, json)
            Log.d(TAG, "addFriend: Friend list saved to MMKV. Total friends: ${updatedList.size}")
        } catch (e: Exception) {
            Log.e(TAG, "addFriend: Error saving friend list to MMKV: ", e)
        }
    }

    fun deleteFriend(friendId: String) {
        // Removes every friend with this id and saves the list under the logged-in user's id. The
        // current friend and that friend's stored records are not touched.
        _friendsList.value = _friendsList.value.filter { it.id != friendId }
        try {
            val json = gson.toJson(_friendsList.value)
            MMKV.mmkvWithID(getUserManager().userIdStr.value).encode(KEY_FRIEND, json)
        } catch (e: Exception) {
            Log.e(TAG, "deleteFriend: ", e)
        }
    }

    fun deleteFriends(friendIds: List<String>) {
        // Same as deleteFriend for several ids at once; ids not in the list are ignored.
        _friendsList.value = _friendsList.value.filter { it.id !in friendIds }
        try {
            val json = gson.toJson(_friendsList.value)
            MMKV.mmkvWithID(getUserManager().userIdStr.value).encode(KEY_FRIEND, json)
        } catch (e: Exception) {
            Log.e(TAG, "deleteFriends: ", e)
        }
    }

    /**
     * Loads the logged-in user's friend list, makes sure it is non-empty, selects its first entry
     * as the current friend and then calls loadLocalData. The data shown afterwards therefore
     * always belongs to the first friend. A blank user id returns before any state changes.
     */
    fun getFriends() {
        val currentUserId = getUserManager().userIdStr.value
        if (currentUserId.isBlank()) {
            Log.e(TAG, "getFriends: 无法读取好友列表, user ID 是空的.")
            return
        }

        val userMmkv = MMKV.mmkvWithID(currentUserId)
        val oldMmkv = MMKV.mmkvWithID(KEY_NAME)

        // 检查并执行数据迁移
        val oldFriendsList = oldMmkv.decodeString(KEY_FRIEND)
        // A friend list found in the KEY_NAME store is copied unchanged into the user's store,
        // overwriting what is there, and then removed from the KEY_NAME store.
        if (!oldFriendsList.isNullOrEmpty()) {
            userMmkv.encode(KEY_FRIEND, oldFriendsList)
            oldMmkv.remove(KEY_FRIEND)
            Log.i(TAG, "getFriends: 好友列表迁移旧数据成功")
        }

        // 读取好友列表
        var friendList: List<FriendData> = emptyList()
        val friendsJson = userMmkv.decodeString(KEY_FRIEND)
        if (!friendsJson.isNullOrEmpty()) {
            try {
                // Gson can return null, for example for the JSON text "null", and that becomes an
                // empty list here. A parse failure and an empty result therefore both reach the
                // self-friend fallback below.
                friendList = gson.fromJson(friendsJson, Array<FriendData>::class.java)?.toList() ?: emptyList()
                Log.d(TAG, "getFriends: 好友列表 = $friendList")
            } catch (e: Exception) {
                Log.e(TAG, "getFriends: 无法解析好友列表JSON.", e)
                friendList = emptyList()
            }
        }else {
            Log.e(TAG, "getFriends: 本地好友列表为空！！！！")
        }

        // 如果解析后列表为空，则添加当前用户作为默认好友
        if (friendList.isEmpty()) {
            Log.i(TAG, "getFriends: 本地没有好友数据，让当前登录的账号作为第一个好友")
            // The fallback friend is the logged-in account itself (self = true), filled from the
            // user manager's profile values. It is saved at once so the next load finds it.
            val selfFriend = FriendData(
                id = getUserManager().userIdStr.value,
                self = true,
                imageUri = getUserManager().headPic.value,
                name = getUserManager().username.value ?: "养生卡皮", // 用户名为空时使用默认昵称
                gender = getUserManager().gender.value,
                age = getUserManager().age.value,
                height = getUserManager().height.value,
                weight = getUserManager().weight.value
            )
            friendList = listOf(selfFriend)

            // 将新的好友列表保存到MMKV
            try {
                val newJson = gson.toJson(friendList)
                userMmkv.encode(KEY_FRIEND, newJson)
                Log.i(TAG, "getFriends: 保存好友列表到MMKV成功")
            } catch (e: Exception) {
                Log.e(TAG, "getFriends: 无法保存好友列表到MMKV.", e)
            }
        }

        // 设置StateFlow的值
        _friendsList.value = friendList
        // first() cannot throw here, because by now the list either parsed with entries or
        // received the self friend.
        _currentFriend.value = friendList.first()

        //修复历史数据
        if (_currentFriend.value.id.isEmpty() && getUserManager().userIdStr.value.isNotEmpty()){
            Log.w(TAG, "getFriends: Found legacy 'self' friend data with blank ID. Attempting to fix.")
            val updatedSelf = _currentFriend.value.copy(id = getUserManager().userIdStr.value)
            val finalList = _friendsList.value.toMutableList()
            // The entry to replace is found by its self flag and blank id, not by its position.
            // When none is found, the list stays unchanged and only an error is logged.
            val index = finalList.indexOfFirst { it.self && it.id.isBlank() }
            if (index != -1) {
                finalList[index] = updatedSelf
                _friendsList.value = finalList.toList()
                _currentFriend.value = updatedSelf
                // 将修复后的列表写回MMKV
                try {
                    userMmkv.encode(KEY_FRIEND, gson.toJson(_friendsList.value))
                    Log.i(TAG, "getFriends: Successfully fixed and saved legacy friend data to MMKV.")
                } catch (e: Exception) {
                    Log.e(TAG, "getFriends: Error saving fixed friend list to MMKV.", e)
                }
            } else {
                Log.e(TAG, "getFriends: Could not find the legacy friend data in the list to fix it.")
            }
        }

        Log.d(TAG, "getFriends: 当前好友 = ${_currentFriend.value.id}")

        // Must come after _currentFriend is set, because loadLocalData reads the current friend's
        // store.
        loadLocalData()
        Log.i(TAG, "getFriends: Friend list loaded. Current friends count: ${friendList.size}")
    }

    fun refreshData() {
        // Recomputes the two-hour block from the clock; nothing else in this class updates
        // _currentTimeData.
        _currentTimeData.value = getCurrentTimeDataByHour()
    }

    fun toFriend(friendId: String): FriendData? {
        //先查找好友
        val oldSelfFriend = friendsList.value.find { it.id == friendId }
        _toFriend.value = oldSelfFriend
        return _toFriend.value
    }

    fun setTempFriendImage(uri: String) {
        _tempFriendImage.value = uri
    }

    fun clearTempFriendImage() {
        _tempFriendImage.value = ""
    }

    fun switchToCurrentFriend(friendId: String) {
        // An unknown id keeps the current friend, and the data below is still reloaded for that
        // friend.
        val friend = _friendsList.value.find { it.id == friendId } ?: _currentFriend.value
        _currentFriend.value = friend
        // Records load first, and then constitution and five-organ data are read from the new
        // friend's store. Unlike loadLocalData, this path never computes a constitution: it always
        // reads stored or mock values, whatever the record count.
        loadPulseRecords()

        getConstitutionData()
        getWuZangData()
    }

    // 五脏
    private fun getWuZangData(): WuZangData {
        // Follows the same pattern as getConstitutionData: five-organ data left in the shared
        // store moves to the current friend first, and is then read. When nothing is stored, the
        // values are generated from a mock constitution marked hasEnoughData = false.
        val cuf = _currentFriend.value.id

        //开始迁移五脏数据
        val oldMmkv = MMKV.mmkvWithID("bamai_pulse_records")
        val wuZangData = oldMmkv.decodeString(KEY_WUZANGDATA,null)
        if (wuZangData != null) {
            MMKV.mmkvWithID(cuf).encode(KEY_WUZANGDATA, wuZangData)
            MMKV.mmkvWithID("bamai_pulse_records").remove(KEY_WUZANGDATA)
        }

        val userMmkv = MMKV.mmkvWithID(cuf)
          val wuZangDataJson = userMmkv.decodeString(KEY_WUZANGDATA,null)
        val data = if(wuZangDataJson != null){
            gson.fromJson(wuZangDataJson,WuZangData::class.java)
        }
        else{ WuZangDataGenerator.generateFrom(ConstitutionData.mock().copy(
            isVip = getUserManager().isVip.value == 1 ,
            hasEnoughData = false
        ))
        }
        _wuZangData.value = data!!
        return data

    }

    suspend fun getBannerList() {
        // Must be called from a coroutine. Any exception from the request leaves an empty banner
        // list, not the previous one.
        try {
            val result = ApiHelper.getBanner()
            _bannerList.value = result
        } catch (e: Exception) {
            _bannerList.value = emptyList()
        }
    }

    suspend fun getFreeTrialCount(): Int {
        // Returns the value just written to _freeCount: the server's count, or 0 after any
        // exception.
        try {
            val count = ApiHelper.getFreeTrialCount()
            _freeCount.value = count
        } catch (e: Exception) {
            _freeCount.value = 0
        }
        return _freeCount.value
    }

    fun getLatestRecordId(): String? {
        // The newest record's id, because the list is newest first; null when there are no
        // records.
        return _pulseRecords.value.firstOrNull()?.id
    }

    fun getLatestPulseRecord(): PulseRecord? {
        return _pulseRecords.value.firstOrNull()
    }

    fun getAllPulseRecords(): List<PulseRecord> {
        // Returns the current list value. Every update in this class assigns a new list to the
        // state, so the returned list is not changed later.
        return _pulseRecords.value
    }


    /**
     * Resets in-memory state only, and nothing is deleted from MMKV, so loadDataForUser can
     * restore the same account's data. The ad slots, banner list, free count and time block are
     * left unchanged. The current friend becomes FriendData.mock() with self = true until
     * getFriends runs again.
     */
    fun logout() {
        // 清除所有状态 Flow 数据，以便于重新加载。
        _pulseAnalysisList.value = emptyList()
        _recordData.value = emptyList()
        _pulseRecordsByDate.value = emptyList()
        _pulseRecords.value = emptyList()
        _currentPulseResult.value = null
        _currentConstitution.value = ConstitutionData.mock().copy(
            isVip = getUserManager().isVip.value == 1,
            hasEnoughData = false
        )
        _wuZangData.value = WuZangData.empty()
        _friendsList.value = emptyList()
        _currentFriend.value = FriendData.mock().copy(self = true) // 重置为默认状态
        _toFriend.value = null
        _tempFriendImage.value = ""
        Log.d(TAG, "logout: 退出登录，清空数据！")
    }

    /**
     * 从本地存储重新加载所有用户相关数据。
     */
    fun loadDataForUser() {
        // Also reloads records and constitution, because getFriends ends by calling loadLocalData.
        getFriends()
    }


    fun getPulseRecordsByDate(day: String): List<PulseRecord> {
        // Compares day with the text before the first space of timeString, exactly as text. day
        // must therefore use the same format and padding as the stored times; for example, a time
        // stored as yyyy/M/d HH:mm matches only a day written as yyyy/M/d.
        _pulseRecordsByDate.value = _pulseRecords.value.filter { record ->
            // 从timeString中提取日期部分
            record.timeString.substringBefore(" ") == day
        }
        return _pulseRecordsByDate.value
    }

    fun hasDataByDate(day: String): Boolean {
        // Uses the same date test as getPulseRecordsByDate but does not update
        // _pulseRecordsByDate.
        return _pulseRecords.value.any { record ->
            record.timeString.substringBefore(" ") == day
        }
    }

    fun hasData(): Boolean {
        // Reads the simplified list, which loadPulseRecords, addPulseRecord and deleteRecords keep
        // in step with _pulseRecords.
        return _recordData.value.isNotEmpty()
    }

    /**
     * 切换人员: allowed only while the current person has no records; the second value is the
     * reason when it is refused.
     */
    fun checkSwitchPermission(): Pair<Boolean, String> {
        return if (hasData()) Pair(false, "当前环境有数据，空数据才能切换人员") else Pair(true, "")
    }

    fun getPulseRecordById(id: String): PulseRecord? {
        return _pulseRecords.value.find { it.id == id }
    }

    /**
     * Removes records with the given ids from both lists, updates the shown result if its record
     * was removed, saves, and then sets the constitution by how many records remain. Unknown ids
     * are ignored. An exception is caught and logged, so earlier steps may already have changed
     * state by then.
     */
    fun deleteRecords(recordIds: List<String>) {
        try {
            // 1. 从列表中移除脉象记录
            val updatedRecords = _pulseRecords.value.filter { it.id !in recordIds }
            _pulseRecords.value = updatedRecords

            // 2. 从列表中移除UI记录数据
            val updatedRecordData = _recordData.value.filter { it.id !in recordIds }
            _recordData.value = updatedRecordData

            // 3. 检查并更新当前脉象结果
            if (_pulseRecords.value.isEmpty()) {
                // 如果没有记录了，清空当前脉象结果
                _currentPulseResult.value = null
            } else {
                _currentPulseResult.value?.let { currentPulseResult ->
                    // 判断当前正在展示的脉象结果是否已被删除
                    val isCurrentRecordDeleted = _pulseRecords.value.none { record ->
                        record.timeString == currentPulseResult.timeString && record.pulseName == currentPulseResult.pulseName
                    }

                    // 如果被删除了，则更新UI，显示下一条最新的记录
                    if (isCurrentRecordDeleted) {
                        val latestRecord = _pulseRecords.value.firstOrNull()
                        _currentPulseResult.value = latestRecord?.let {
                            PulseData(
                                pulseName = it.pulseName,
                                pulseFeatures = it.pulseResultModel.pulseFeatures.joinToString(", "),
                                suitable = it.pulseResultModel.suggestions["suitable"]?.split(",") ?: emptyList(),
                                forbidden = it.pulseResultModel.suggestions["forbidden"]?.split(",") ?: emptyList(),
                                timeString = it.timeString,
                                pulseType = getPulseTypeFromString(it.pulseName)
                            )
                        }
                    }
                }
            }

            // 4. 保存更改到本地
            savePulseRecords()

            Log.d(TAG, "Successfully deleted ${recordIds.size} records")

            // 5. 检查并更新体质数据
            if (_pulseRecords.value.size >= 3) {
                // Three or more remaining records: recomputed from what is left. None: the mock.
                // One or two: the existing constitution is kept but marked hasEnoughData = false, and
                // stored constitution data is not changed on that path.
                Log.d(
                    TAG,
                    "Pulse records count is ${_pulseRecords.value.size} after deletion, recalculating constitution."
                )
                calculateAndSaveConstitution()
            } else if (_pulseRecords.value.isEmpty()){
                // 如果没有记录了，将体质UI重置为初始默认状态
                _currentConstitution.value = ConstitutionData.mock().copy(
                    isVip = getUserManager().isVip.value == 1,
                    hasEnoughData = false
                )
                Log.d(TAG, "All pulse records deleted, resetting constitution to no data state.")
            } else {
                _currentConstitution.value = _currentConstitution.value?.copy(hasEnoughData = false) ?: ConstitutionData.mock()
                    .copy(
                        isVip = getUserManager().isVip.value == 1,
                        hasEnoughData = false
                    )
                Log.d(
                    TAG,
                    "Pulse records count is ${_pulseRecords.value.size} after deletion, not enough to calculate constitution accurately. Marked as not enough data."
                )
            }

        } catch (e: Exception) {
            Log.e(TAG, "Failed to delete records", e)
        }
    }

    /**
     * Adds a measurement as the newest record, updates the shown result, saves, and recomputes the
     * constitution once there are three or more records. Before that, it may swap the incoming
     * result. If the last 15 minutes already hold at least two distinct pulse types and the
     * incoming type is a new one, a randomly chosen recent record's PulseResultModel is used
     * instead, with the incoming measurementTime. For example, recent types [A, B] with incoming C
     * give a record of type A or B, while incoming A is kept as it is.
     */
    fun addPulseRecord(
        incomingPulseResultModel: PulseResultModel
    ) {
        //打印加载进来的脉象类型
        Log.d(TAG, "addPulseRecord called with incoming pulse type: ${incomingPulseResultModel.pulseType}")

        var finalPulseResultModel = incomingPulseResultModel // Use a mutable reference

        // 检查是否满足替换逻辑的前提条件：当前记录不为空
        if (_pulseRecords.value.isNotEmpty()) {
            // 1. 获取最近15分钟内的不同脉象类型
            val recentDistinctTypes = getRecentPulseTypes()
            Log.d(
                TAG,
                "Recent distinct pulse types in last 15 mins: $recentDistinctTypes"
            )

            // 2. 检查传入的脉象是否是新的，且已存在的脉象类型至少有两种
            if (recentDistinctTypes.size >= 2 && !recentDistinctTypes.contains(incomingPulseResultModel.pulseType)) {
                // This reads the clock separately from getRecentPulseTypes, so a record exactly at
                // the 15-minute edge can be counted by one and not the other. An empty result goes
                // to the warning branch below.
                val recentFullRecords = getRecentFullPulseRecords() // 获取最近15分钟的完整记录

                // 3. 从这些记录中筛选出脉象类型存在于 recentDistinctTypes 列表中的记录
                val eligibleReplacementRecords = recentFullRecords.filter { record ->
                    recentDistinctTypes.contains(record.pulseResultModel.pulseType)
                }

                // 4. 如果找到了符合条件的记录，就随机选择一个
                if (eligibleReplacementRecords.isNotEmpty()) {
                    // random() cannot throw here because the list was checked non-empty; each call
                    // may pick a different record.
                    val randomRecord = eligibleReplacementRecords.random()
                    Log.d(
                        TAG,
                        "Third new pulse type ('${incomingPulseResultModel.pulseType}') detected. " +
                                "Replacing with data from an existing record with pulse type '${randomRecord.pulseResultModel.pulseType}' " +
                                "(Record ID: ${randomRecord.id})."
                    )

                    // 使用随机选中记录的 PulseResultModel，但用当前传入记录的测量时间
                    finalPulseResultModel = randomRecord.pulseResultModel.copy(
                        measurementTime = incomingPulseResultModel.measurementTime // 使用传入记录的时间
                    )

                    Log.e(TAG,"addPulseRecord: 15分钟内只能有两个脉象！！")

                } else {
                    Log.w(
                        TAG,
                        "Found >= 2 distinct recent pulse types, but couldn't find corresponding full records to replace with. Using original data."
                    )
                }
            }
            // 如果条件不满足（非新类型或最近只有一种/零种类型），finalPulseResultModel 保持为传入的 incomingPulseResultModel
        }
        // 如果 _pulseRecords.value.isEmpty()，finalPulseResultModel 也保持为传入的 incomingPulseResultModel

        // 构建脉象记录（使用可能被替换了的 finalPulseResultModel）
        val record = PulseRecord(
            id = UUID.randomUUID().toString(),
            pulseName = finalPulseResultModel.pulseType,
            timeString = finalPulseResultModel.measurementTime,
            pulseType = getPulseTypeFromString(finalPulseResultModel.pulseType),
            pulseResultModel = finalPulseResultModel
        )
        Log.d(TAG, "Created new record with ID: ${record.id} and pulse type: ${record.pulseName}")

        // 新记录放在列表最前面
        _pulseRecords.value = listOf(record) + _pulseRecords.value
        Log.d(TAG, "Updated pulse records list, now has ${_pulseRecords.value.size} records")
        Log.d(TAG, "addPulseRecord: 要存储的脉象记录 = ${_pulseRecords.value}")

        // 同时保存到简化的记录列表
        _recordData.value = listOf(record.toRecordData()) + _recordData.value
        Log.d(TAG, "Updated record data list, now has ${_recordData.value.size} records")

        // 更新当前测量结果（直接使用 finalPulseResultModel）
        _currentPulseResult.value = PulseData(
            pulseName = finalPulseResultModel.pulseType,
            pulseFeatures = finalPulseResultModel.pulseFeatures.joinToString(", "),
            suitable = finalPulseResultModel.suggestions["suitable"]?.split(",") ?: emptyList(),
            forbidden = finalPulseResultModel.suggestions["forbidden"]?.split(",") ?: emptyList(),
            timeString = finalPulseResultModel.measurementTime,
            pulseType = getPulseTypeFromString(finalPulseResultModel.pulseType)
        )

        Log.d(TAG, "About to call savePulseRecords()")
        // Runs before the constitution step, so an exception thrown there does not keep the new
        // record out of storage.
        savePulseRecords()
        Log.d(TAG, "savePulseRecords() call completed")

        // 累计测量次数，达到阈值后计算体质数据
        if (_pulseRecords.value.size >= 3) {
            Log.d(
                TAG,
                "Pulse records count is ${_pulseRecords.value.size}, calculating constitution."
            )
            calculateAndSaveConstitution()
        } else {
            Log.d(
                TAG,
                "Pulse records count is ${_pulseRecords.value.size}, not enough to calculate constitution yet."
            )
        }

        Log.d(TAG, "测量记录已保存到HomeDataManager")
    }

    /**
     * Returns a prompt when there are no rows; otherwise the shown result's feature text, or a
     * fixed description when no result is set.
     */
    fun getPulseDescription() :String {
        //没有数据就提示字样
        if (_recordData.value.isEmpty()) {
            return "暂时还没有数据哦，点击上方按钮，获取您的第一份脉象说明"
        }
        return _currentPulseResult.value?.pulseFeatures ?: "脉搏藏在深处，轻按不应，重按始得。多见于里证（邪气在脏腑），如气滞、血瘀、寒证、水湿停滞等"
    }

    fun getPulseDescription(pulseType: PulseType): String {
        // find returns the newest record of that type, because the list is newest first.
        val record = _pulseRecords.value.find { it.pulseType == pulseType }
        return if (record != null) record.pulseResultModel.pulseFeatureText else "暂无数据"
    }

    fun getPulseResultText(): String {
        return _currentPulseResult.value?.pulseName ?: "暂无数据"
    }

    fun getPulseResultText(type: PulseType): String {
        // Name of the newest record with this type, or the no-data text.
        return _pulseRecords.value.find { it.pulseType == type }?.pulseName ?: "暂无数据"
    }

    fun getPulseTimeText(): String {
        return _currentPulseResult.value?.timeString ?: "--"
    }

    // 从宜忌列表中各随机取一条
    fun getSuitableForbiddenTexts(): Pair<String, String> {
        // Both lists must be non-empty to return real texts. Each element is picked at random on
        // every call, so repeated calls can return different pairs.
        val pulseData = _currentPulseResult.value
        if (pulseData != null) {
            val forbidden = pulseData.forbidden
            val suitable = pulseData.suitable
            if (suitable.isNotEmpty() && forbidden.isNotEmpty()) {
                return Pair(suitable.randomOrNull() ?: "--", forbidden.randomOrNull() ?: "--")
            }
        }
        return Pair("--", "--")
    }

    fun getPulseLogoResource(): Int {
        // With no shown result, the resource lookup uses PulseType.NONE.
        val pulseType = _currentPulseResult.value?.pulseType ?: PulseType.NONE
        return getPulseRawRes(pulseType)
    }

    fun getPulseLogoResource(pulseType: PulseType): Int {
        return getPulseRawRes(pulseType)
    }

    fun getHomeBgResource(): Int {
        val pulseType = _currentPulseResult.value?.pulseType ?: PulseType.NONE
        return getPulseBackgroundRes(pulseType)
    }

    fun getHomeBgResource(pulseType: PulseType): Int {
        return getPulseBackgroundRes(pulseType)
    }

    fun getPulseImages(pulseType: String): List<Int> {
        // Maps a full pulse name to one or two drawables, with several names sharing the same
        // images. Any name not listed, including an empty one, gets the normal-pulse image.
        return when (pulseType) {
            "促脉" -> listOf(R.drawable.pulse_xrm1, R.drawable.pulse_xrm2)
            "平脉" -> listOf(R.drawable.pulse_ping)
            "沉脉" -> listOf(R.drawable.pulse_cm)
            "滑脉" -> listOf(R.drawable.pulse_huasm1, R.drawable.pulse_huasm2)
            "结脉" -> listOf(R.drawable.pulse_jdm1, R.drawable.pulse_jdm2)
            "弦数脉" -> listOf(R.drawable.pulse_xuansm1, R.drawable.pulse_xuansm2)
            "弦滑脉" -> listOf(R.drawable.pulse_xhm1, R.drawable.pulse_xhm2)
            "弦结脉" -> listOf(R.drawable.pulse_xjm1, R.drawable.pulse_xjm2)
            "弱迟脉" -> listOf(R.drawable.pulse_rcm1, R.drawable.pulse_rcm2)
            "沉弱脉" -> listOf(R.drawable.pulse_cm)
            "洪数脉" -> listOf(R.drawable.pulse_hsm1, R.drawable.pulse_hsm2)
            "涩弱脉" -> listOf(R.drawable.pulse_xrm1, R.drawable.pulse_xrm2)
            "涩数脉" -> listOf(R.drawable.pulse_ssm1, R.drawable.pulse_ssm2)
            "滑实脉" -> listOf(R.drawable.pulse_xhm1, R.drawable.pulse_xhm2)
            "洪迟脉" -> listOf(R.drawable.pulse_hsm1, R.drawable.pulse_hsm2)
            "滑数脉" -> listOf(R.drawable.pulse_huasm1, R.drawable.pulse_huasm2)
            "涩迟脉" -> listOf(R.drawable.pulse_ssm1, R.drawable.pulse_ssm2)
            "结代脉" -> listOf(R.drawable.pulse_jdm1, R.drawable.pulse_jdm2)
            "细弱脉" -> listOf(R.drawable.pulse_xrm1, R.drawable.pulse_xrm2)
            "细数脉" -> listOf(R.drawable.pulse_xsm1, R.drawable.pulse_xsm2)
            "虚数脉" -> listOf(R.drawable.pulse_xsm1, R.drawable.pulse_xsm2)
            "虚结脉" -> listOf(R.drawable.pulse_xjm1, R.drawable.pulse_xjm2)
            "虚迟脉" -> listOf(R.drawable.pulse_rcm1, R.drawable.pulse_rcm2)
            else -> listOf(R.drawable.pulse_ping)
        }
    }

    fun getSharePulseImage(pulseType: String): Int {
        // Gives one image for sharing. Most names reuse the first image from getPulseImages, a few
        // use dedicated share drawables, and unknown names get the normal-pulse image.
        return when (pulseType) {
            "促脉" -> R.drawable.pulse_xrm1
            "沉脉" -> R.drawable.pulse_cm
            "滑脉" -> R.drawable.pulse_huasm1
            "结脉" -> R.drawable.pulse_jdm1
            "弦数脉" -> R.drawable.share_xianshu
            "弦滑脉" -> R.drawable.pulse_xhm1
            "弦结脉" -> R.drawable.pulse_xjm1
            "弱迟脉" -> R.drawable.share_ruochi
            "沉弱脉" -> R.drawable.pulse_cm
            "洪数脉" -> R.drawable.pulse_hsm1
            "涩弱脉" -> R.drawable.pulse_xrm1
            "涩数脉" -> R.drawable.share_seshu
            "滑实脉" -> R.drawable.pulse_xhm1
            "洪迟脉" -> R.drawable.pulse_hsm1
            "滑数脉" -> R.drawable.pulse_huasm1
            "涩迟脉" -> R.drawable.share_seshu
            "结代脉" -> R.drawable.pulse_jdm1
            "细弱脉" -> R.drawable.pulse_xrm1
            "细数脉" -> R.drawable.pulse_xsm1
            "虚数脉" -> R.drawable.pulse_xsm1
            "虚结脉" -> R.drawable.pulse_xjm1
            "虚迟脉" -> R.drawable.share_ruochi
            else -> R.drawable.pulse_ping
        }
    }

    fun getPulseTypeFeatureDescription(pulseType: String): String {
        // Keys differ from the image tables: 弦脉 and 涩脉 have entries only here, while names such as
        // 沉脉, 弦数脉 or 弱迟脉 fall to else and get the normal-pulse text.
        return when (pulseType) {
            "促脉" -> "脉来急数，搏动快且伴有不规律的停顿，一息五至以上（相当于每分钟脉搏在100次以上）。这是一种搏动频率快但节律不齐的脉象。"
            "弦脉" -> "脉来端直以长，如按琴弦。其搏动频率通常在正常范围内，主要特征是脉形的紧张感。"
            "涩脉" -> "脉来艰涩，如轻刀刮竹，往来不流利。其搏动频率可能正常或异常，主要特征是形态的不流畅感。"
            "滑脉" -> "脉来流利圆滑，如盘走珠。其搏动频率通常在正常范围内，主要特征是形态的圆滑感。"
            "结脉" -> "脉来缓慢，搏动中伴有不规律的停顿，一息不足四至（相当于每分钟脉搏在60次以下）。这是一种搏动频率慢且节律不齐的脉象。"
            "弦结脉" -> "脉来如按琴弦，搏动中伴有不规律的停顿。这是一种脉形端直且节律不齐的脉象。"
            "沉弱脉" -> "脉位深沉，搏动无力。其搏动频率可能正常或异常，主要特征是脉位深和力度弱。"
            "洪数脉" -> "脉来宽大有力，搏动快，一息超过五至（相当于每分钟脉搏在100次以上）。这是一种搏动强劲且频率过快的脉象。"
            "涩弱脉" -> "脉来艰涩不畅，且软弱无力。其搏动频率可能正常或异常，主要特征是脉象既不流利又无力。"
            "滑实脉" -> "脉来流利，充实有力。其搏动频率通常正常或偏快，主要特征是脉象既圆滑又有力。"
            "洪迟脉" -> "脉来宽大有力，但搏动迟缓，一息不足四至（相当于每分钟脉搏在60次以下）。这是一种搏动强劲但频率偏慢的脉象。"
            "滑数脉" -> "脉来流利，搏动快，一息超过五至（相当于每分钟脉搏在100次以上）。这是一种搏动圆滑且频率偏快的脉象。"
            "涩迟脉" -> "脉来艰涩不畅，搏动迟缓，一息不足四至（相当于每分钟脉搏在60次以下）。这是一种搏动不流利且频率偏慢的脉象。"
            "结代脉" -> "脉来缓慢，搏动中伴有规律（代）或不规律（结）的停顿。这是一种节律不齐、时有间歇的脉象。"
            "细弱脉" -> "脉细如线，软弱无力。其搏动频率可能正常或异常，但主要特征是脉象既细又弱。"
            "细数脉" -> "脉来细小如线，搏动快，一息超过五至（相当于每分钟脉搏在100次以上）。这是一种搏动频率偏快且脉道细小的脉象。"
            "虚数脉" -> "脉来无力，搏动快，一息超过五至（相当于每分钟脉搏在100次以上）。这是一种搏动频率偏快且无力的脉象。"
            "虚结脉" -> "脉来无力，搏动中伴有不规律的停顿。这是一种搏动无力且节律不齐的脉象。"
            "虚迟脉" -> "脉来无力，搏动迟缓，一息不足四至（相当于每分钟脉搏在60次以下）。这是一种搏动频率偏慢且无力的脉象。"
            else -> "脉来和缓，一息四至五至（相当于每分钟脉搏在60-100次之间）。脉象从容和缓，是健康人的正常脉象。"
        }
    }

    /**
     * Builds the native-ad loader for slot one, with width widthPixels, height 0 and muted video,
     * plus a listener that writes to _adJgNativeAdInfo. Unlike the other three init methods, it
     * does not request an ad, so loadSingleAd must be called afterwards. Calling it again replaces
     * the stored loader.
     */
    fun initSingleAd(context: Activity, widthPixels: Int) {
        val nativeAd = ADJgNativeAd(context).apply {
            val localExtraParams = ADJgExtraParams.Builder()
                .adSize(ADJgAdSize(widthPixels, 0))
                .nativeAdPlayWithMute(true) // 设置广告视频播放时静音
                .build()
            setLocalExtraParams(localExtraParams)

            setListener(object : ADJgNativeAdListener {
                override fun onAdReceive(data: MutableList<ADJgNativeAdInfo>?) {
                    if (!data.isNullOrEmpty()) {
                        // Only the first ad of the delivered list is stored for display; any
                        // others are not kept.
                        val firstAd = data.toList().firstOrNull()
                        _adJgNativeAdInfo.value = firstAd // Update state with the first ad
                        Log.d(TAG, "onAdReceive (Single): 收到单个广告.")
                    } else {
                        Log.d(TAG, "onAdReceive (Single): 收到的广告为空.")
                    }
                }

                override fun onRenderSuccess(adInfo: ADJgNativeAdInfo?) {
                    Log.d(TAG, "onRenderSuccess (Single)")
                }

                override fun onRenderFailed(adInfo: ADJgNativeAdInfo?, error: ADJgError?) {
                    Log.e(TAG, "onRenderFailed (Single): 广告渲染失败. Error: $error")
                    adInfo?.release() // Release the failed ad
                    _adJgNativeAdInfo.value = null // Clear state on failure
                }

                override fun onAdExpose(adInfo: ADJgNativeAdInfo?) {
                    Log.d(TAG, "onAdExpose (Single)")
                }

                override fun onAdClick(adInfo: ADJgNativeAdInfo?) {
                    Log.d(TAG, "onAdClick (Single)")
                }

                override fun onAdClose(adInfo: ADJgNativeAdInfo?) {
                    Log.d(TAG, "onAdClose (Single): 广告被关闭.")
                    adInfo?.release() // Release the closed ad
                    _adJgNativeAdInfo.value = null // Clear the state so it doesn't reappear
                }

                // A failed request leaves the slot as it was, which is null because the load call
                // cleared it first.
                override fun onAdFailed(error: ADJgError?) {
                    Log.e(TAG, "onAdFailed (Single): 广告请求失败. Error: $error")
                }
            })
        }
        adJgNativeAdSingle = nativeAd // Store the instance
    }

    /**
     * 请求广告数据.
     */
    fun loadSingleAd() {
        _adJgNativeAdInfo.value = null // Clear previous ad before loading new one
        // The elvis branch runs only when the loader is null, that is, when initSingleAd has not
        // been called yet.
        adJgNativeAdSingle?.loadAd("AD_POSITION_ID_PLACEHOLDER",1) ?: Log.e(
            TAG,
            "loadSingleAd: adJgNativeAdSingle 尚未初始化！"
        )
    }

    /**
     * Same as initSingleAd but for slot two (_adJgNativeAdInfo1), and it requests an ad at once
     * through loadSingleAd1.
     */
    fun initSingleAd1(context: Activity, widthPixels: Int) {
        val nativeAd = ADJgNativeAd(context).apply {
            val localExtraParams = ADJgExtraParams.Builder()
                .adSize(ADJgAdSize(widthPixels, 0))
                .nativeAdPlayWithMute(true) // 设置广告视频播放时静音
                .build()
            setLocalExtraParams(localExtraParams)

            setListener(object : ADJgNativeAdListener {
                override fun onAdReceive(data: MutableList<ADJgNativeAdInfo>?) {
                    if (!data.isNullOrEmpty()) {
                        val firstAd = data.toList().firstOrNull()
                        _adJgNativeAdInfo1.value = firstAd // Update state with the first ad
                        Log.d(TAG, "onAdReceive (Single): 收到单个广告.")
                    } else {
                        Log.d(TAG, "onAdReceive (Single): 收到的广告为空.")
                    }
                }

                override fun onRenderSuccess(adInfo: ADJgNativeAdInfo?) {
                    Log.d(TAG, "onRenderSuccess (Single)")
                }

                override fun onRenderFailed(adInfo: ADJgNativeAdInfo?, error: ADJgError?) {
                    Log.e(TAG, "onRenderFailed (Single): 广告渲染失败. Error: $error")
                    adInfo?.release() // Release the failed ad
                    _adJgNativeAdInfo1.value = null // Clear state on failure
                }

                override fun onAdExpose(adInfo: ADJgNativeAdInfo?) {
                    Log.d(TAG, "onAdExpose (Single)")
                }

                override fun onAdClick(adInfo: ADJgNativeAdInfo?) {
                    Log.d(TAG, "onAdClick (Single)")
                }

                override fun onAdClose(adInfo: ADJgNativeAdInfo?) {
                    Log.d(TAG, "onAdClose (Single): 广告被关闭.")
                    adInfo?.release() // Release the closed ad
                    _adJgNativeAdInfo1.value = null // Clear the state so it doesn't reappear
                }

                override fun onAdFailed(error: ADJgError?) {
                    Log.e(TAG, "onAdFailed (Single): 广告请求失败. Error: $error")
                }
            })
        }
        adJgNativeAdSingle1 = nativeAd // Store the instance
        loadSingleAd1()
    }

    /**
     * 请求广告数据.
     */
    fun loadSingleAd1() {
        _adJgNativeAdInfo1.value = null // Clear previous ad before loading new one
        adJgNativeAdSingle1?.loadAd("AD_POSITION_ID_PLACEHOLDER",1) ?: Log.e(
            TAG,
            "loadSingleAd: adJgNativeAdSingle 尚未初始化！"
        )
    }

    /**
     * Same as initSingleAd1 but for slot three (_adJgNativeAdInfo2), requesting at once through
     * loadSingleAd2.
     */
    fun initSingleAd2(context: Activity, widthPixels: Int) {
        val nativeAd = ADJgNativeAd(context).apply {
            val localExtraParams = ADJgExtraParams.Builder()
                .adSize(ADJgAdSize(widthPixels, 0))
                .nativeAdPlayWithMute(true) // 设置广告视频播放时静音
                .build()
            setLocalExtraParams(localExtraParams)

            setListener(object : ADJgNativeAdListener {
                override fun onAdReceive(data: MutableList<ADJgNativeAdInfo>?) {
                    if (!data.isNullOrEmpty()) {
                        val firstAd = data.toList().firstOrNull()
                        _adJgNativeAdInfo2.value = firstAd // Update state with the first ad
                        Log.d(TAG, "onAdReceive (Single): 收到单个广告.")
                    } else {
                        Log.d(TAG, "onAdReceive (Single): 收到的广告为空.")
                    }
                }

                override fun onRenderSuccess(adInfo: ADJgNativeAdInfo?) {
                    Log.d(TAG, "onRenderSuccess (Single)")
                }

                override fun onRenderFailed(adInfo: ADJgNativeAdInfo?, error: ADJgError?) {
                    Log.e(TAG, "onRenderFailed (Single): 广告渲染失败. Error: $error")
                    adInfo?.release() // Release the failed ad
                    _adJgNativeAdInfo2.value = null // Clear state on failure
                }

                override fun onAdExpose(adInfo: ADJgNativeAdInfo?) {
                    Log.d(TAG, "onAdExpose (Single)")
                }

                override fun onAdClick(adInfo: ADJgNativeAdInfo?) {
                    Log.d(TAG, "onAdClick (Single)")
                }

                override fun onAdClose(adInfo: ADJgNativeAdInfo?) {
                    Log.d(TAG, "onAdClose (Single): 广告被关闭.")
                    adInfo?.release() // Release the closed ad
                    _adJgNativeAdInfo2.value = null // Clear the state so it doesn't reappear
                }

                override fun onAdFailed(error: ADJgError?) {
                    Log.e(TAG, "onAdFailed (Single): 广告请求失败. Error: $error")
                }
            })
        }
        adJgNativeAdSingle2 = nativeAd // Store the instance
        loadSingleAd2()
    }

    /**
     * 请求广告数据.
     */
    fun loadSingleAd2() {
        _adJgNativeAdInfo2.value = null // Clear previous ad before loading new one
        adJgNativeAdSingle2?.loadAd("AD_POSITION_ID_PLACEHOLDER",1) ?: Log.e(
            TAG,
            "loadSingleAd: adJgNativeAdSingle 尚未初始化！"
        )
    }

    /**
     * Same as initSingleAd1 but for slot four (_adJgNativeAdInfo3), requesting at once through
     * loadSingleAd3.
     */
    fun initSingleAd3(context: Activity, widthPixels: Int) {
        val nativeAd = ADJgNativeAd(context).apply {
            val localExtraParams = ADJgExtraParams.Builder()
                .adSize(ADJgAdSize(widthPixels, 0))
                .nativeAdPlayWithMute(true) // 设置广告视频播放时静音
                .build()
            setLocalExtraParams(localExtraParams)

            setListener(object : ADJgNativeAdListener {
                override fun onAdReceive(data: MutableList<ADJgNativeAdInfo>?) {
                    if (!data.isNullOrEmpty()) {
                        val firstAd = data.toList().firstOrNull()
                        _adJgNativeAdInfo3.value = firstAd // Update state with the first ad
                        Log.d(TAG, "onAdReceive (Single): 收到单个广告.")
                    } else {
                        Log.d(TAG, "onAdReceive (Single): 收到的广告为空.")
                    }
                }

                override fun onRenderSuccess(adInfo: ADJgNativeAdInfo?) {
                    Log.d(TAG, "onRenderSuccess (Single)")
                }

                override fun onRenderFailed(adInfo: ADJgNativeAdInfo?, error: ADJgError?) {
                    Log.e(TAG, "onRenderFailed (Single): 广告渲染失败. Error: $error")
                    adInfo?.release() // Release the failed ad
                    _adJgNativeAdInfo3.value = null // Clear state on failure
                }

                override fun onAdExpose(adInfo: ADJgNativeAdInfo?) {
                    Log.d(TAG, "onAdExpose (Single)")
                }

                override fun onAdClick(adInfo: ADJgNativeAdInfo?) {
                    Log.d(TAG, "onAdClick (Single)")
                }

                override fun onAdClose(adInfo: ADJgNativeAdInfo?) {
                    Log.d(TAG, "onAdClose (Single): 广告被关闭.")
                    adInfo?.release() // Release the closed ad
                    _adJgNativeAdInfo3.value = null // Clear the state so it doesn't reappear
                }

                override fun onAdFailed(error: ADJgError?) {
                    Log.e(TAG, "onAdFailed (Single): 广告请求失败. Error: $error")
                }
            })
        }
        adJgNativeAdSingle3 = nativeAd // Store the instance
        loadSingleAd3()
    }

    /**
     * 请求广告数据.
     */
    fun loadSingleAd3() {
        _adJgNativeAdInfo3.value = null // Clear previous ad before loading new one
        adJgNativeAdSingle3?.loadAd("AD_POSITION_ID_PLACEHOLDER",1) ?: Log.e(
            TAG,
            "loadSingleAd: adJgNativeAdSingle 尚未初始化！"
        )
    }

    // 根据pulseName获取完整的脉象类型枚举值
    fun getPulseTypeFromString(pulseName: String): PulseType {
        // Picks the type by the name's first characters, so suffixed names such as "滑数脉" still
        // match. Prefixes are tested from top to bottom, and none is a prefix of another, so order
        // only matters if such a prefix is added. Names with no match, such as "沉脉" or "结脉",
        // become PING_MAI.
        return when {
            pulseName.startsWith("平脉") -> PulseType.PING_MAI
            pulseName.startsWith("洪数") -> PulseType.HONG_SHU_MAI
            pulseName.startsWith("滑数") -> PulseType.HUA_SHU_MAI
            pulseName.startsWith("细弱") -> PulseType.XI_RUO_MAI
            pulseName.startsWith("细数") -> PulseType.XI_SHU_MAI
            pulseName.startsWith("涩数") -> PulseType.SE_SHU_MAI
            pulseName.startsWith("弦滑") -> PulseType.XUAN_HUA_MAI
            pulseName.startsWith("弦结") -> PulseType.XUAN_JIE_MAI
            pulseName.startsWith("弦数") -> PulseType.XUAN_SHU_MAI
            pulseName.startsWith("弱迟") -> PulseType.RUO_CHI_MAI
            pulseName.startsWith("数脉") -> PulseType.SHU_MAI
            pulseName.startsWith("迟脉") -> PulseType.CHI_MAI
            else -> PulseType.PING_MAI
        }
    }

}

/**
 * The app's one HomeDataManager, made by BamaiApplication; getHomeDataManager throws
 * UninitializedPropertyAccessException until initializeHomeDataManager runs.
 */
private lateinit var homeDataManagerInstance: HomeDataManager

/**
 * Every caller gets the same object, so state set through one screen is seen by all others.
 */
fun getHomeDataManager(): HomeDataManager {
    return homeDataManagerInstance
}

val homeDataManager: HomeDataManager
    @JvmName("homeDataManager") get() = homeDataManagerInstance

/**
 * Each call creates a new manager and replaces the previous one, dropping all of its in-memory
 * state.
 */
fun initializeHomeDataManager(context: Context) {
    homeDataManagerInstance = HomeDataManager(context)
}
