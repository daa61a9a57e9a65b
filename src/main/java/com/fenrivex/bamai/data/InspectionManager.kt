/*
 * Keeps inspection records in memory as state flows, saves them as one JSON array in MMKV, and
 * runs image upload and face or tongue diagnosis through ApiHelper on a background scope. The main
 * list holds records newest first. Two derived lists are rebuilt from it: every record of one
 * type, and up to 10 display items for the selected type. Methods that change records call
 * saveInspectionResult, which writes a snapshot asynchronously under a mutex. The init block loads
 * stored records the first time the object is used. Upload and diagnosis report both through the
 * caller's callbacks and through their state flows.
 */
package com.fenrivex.bamai.data

import android.content.Context
import android.net.Uri
import android.util.Log
import com.fenrivex.bamai.network.ApiHelper
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.tencent.mmkv.MMKV
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.destination
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.ui.lambdas.EmptyContent
import app.ui.lambdas.ErrorResult
import app.ui.lambdas.LoadingContent
import app.ui.lambdas.ReadyState
import app.ui.lambdas.ScreenContent

object InspectionManager {
    /**
     * Work launched here runs on the IO dispatcher. The SupervisorJob keeps one failed launch from
     * cancelling the scope, so later saves, diagnoses and uploads can still start. The scope lives
     * as long as the object.
     */
    private val managerScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Makes saves write one at a time. Each save reads the record list inside the lock, so
     * whichever save runs last stores the list as it is at that moment.
     */
    private val saveMutex = Mutex()

    private const val TAG = "InspectionManager"
    private const val PREFS_NAME = "bamai_inspection_records"
    private const val KEY_INSPECTION_RECORDS = "key_inspection_records"

    // MMKV 和 Gson 实例
    private val mmkv: MMKV = MMKV.mmkvWithID(PREFS_NAME)
    /**
     * Used both to store the whole record list and to parse each record's content as
     * FaceDiagnosisData.
     */
    private val gson: Gson = Gson()

    // 记录选择类型
    private val _recordSelectType: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * The selected record type, starting at 0. It picks what the two derived lists hold, and
     * toShowData copies it into every display item it builds.
     */
    val recordSelectType: StateFlow<Int> = _recordSelectType.asStateFlow()
    //功能选择类型
    private val _functionSelectType: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * Written only by setFunctionSelectType. No other code here reads it.
     */
    val functionSelectType: StateFlow<Int> = _functionSelectType.asStateFlow()
    // 检测记录
    private val _inspectionRecords: MutableStateFlow<List<InspectionRecord>> =
        MutableStateFlow(emptyList())
    /**
     * The list that persistence and both derived lists come from. addInspectionRecord prepends, so
     * index 0 is the newest record.
     */
    val inspectionRecords: StateFlow<List<InspectionRecord>> = _inspectionRecords.asStateFlow()
    // 检测记录 根据类型过滤
    private val _inspectionRecordsByType: MutableStateFlow<List<InspectionRecord>> =
        MutableStateFlow(emptyList())
    /**
     * Every record of one type, with no cap, recomputed by getRecordsByType from the main list.
     */
    val inspectionRecordsByType: StateFlow<List<InspectionRecord>> =
        _inspectionRecordsByType.asStateFlow()
    // 显示的检测记录 只保存10条
    private val _showInspectionRecords: MutableStateFlow<List<InspectionRecordData>> =
        MutableStateFlow(emptyList())
    /**
     * At most 10 display items. Records whose content fails to parse are dropped, so there can be
     * fewer than 10 even when more records of the type exist.
     */
    val showInspectionRecords: StateFlow<List<InspectionRecordData>> =
        _showInspectionRecords.asStateFlow()

    // 上传图片界面状态
    private val _uploadScreenState = MutableStateFlow<ScreenContent>(EmptyContent)
    /**
     * Set to LoadingContent when an upload starts, then to ReadyState on success or ErrorResult on
     * failure.
     */
    val uploadScreenState: StateFlow<ScreenContent> = _uploadScreenState.asStateFlow()

    // 诊断结果的加载状态
    private val _diagnosisState = MutableStateFlow<DiagnosisState>(DiagnosisState.Idle)
    /**
     * Shared by faceDiagnosis and tongueDiagnosis, so a newer call of either kind replaces the
     * state of an earlier one.
     */
    val diagnosisState: StateFlow<DiagnosisState> = _diagnosisState.asStateFlow()

    /**
     * Kotlin runs initializers in source order. This block must stay below the declarations of
     * mmkv, gson and the flows, because getInspectionResults reads and writes all of them.
     */
    init {
        // 从本地存储加载已保存的检测记录
        getInspectionResults()
    }

    /**
     * 辅助方法：安全地解析 JSON 字符串到指定类型 T。
     *
     * @param jsonString 要解析的 JSON 字符串。
     * @param classOfT 目标对象的 Class 类型（例如 FaceDiagnosisData::class.java）。
     * @return 解析成功则返回对象 T，失败则返回 null。
     */
    private fun <T> safeParseJson(jsonString: String?, classOfT: Class<T>): T? {
        // Null or blank input returns null without calling Gson. Callers treat null the same way
        // as a parse error.
        if (jsonString.isNullOrBlank()) {
            Log.w(TAG, "safeParseJson: Input JSON string is null or blank.")
            return null
        }
        // JsonSyntaxException extends JsonParseException, so it is caught first to get its own
        // message. The final Exception catch means any parse failure comes back as null instead of
        // being thrown. The full JSON text is logged each time.
        return try {
            gson.fromJson(jsonString, classOfT)
        } catch (e: JsonSyntaxException) {
            Log.e(TAG, "safeParseJson: JSON syntax error while parsing. JSON: \"$jsonString\"", e)
            null
        } catch (e: JsonParseException) {
            Log.e(TAG, "safeParseJson: JSON parsing error. JSON: \"$jsonString\"", e)
            null
        } catch (e: IllegalStateException) {
            Log.e(TAG, "safeParseJson: Illegal state during JSON parsing. JSON: \"$jsonString\"", e)
            null
        } catch (e: Exception) {
            Log.e(TAG, "safeParseJson: Unknown error during JSON parsing. JSON: \"$jsonString\"", e)
            null
        }
    }

    /**
     *  辅助方法：将 Uri 转换为 File
     */
    private suspend fun uriToFile(context: Context, uri: Uri): File? = withContext(Dispatchers.IO) {
        val contentResolver = context.contentResolver
        // 为文件创建一个唯一的名字，可以带上时间戳防止重名
        val fileName = "upload_temp_${System.currentTimeMillis()}"
        val tempFile = File(context.cacheDir, fileName)

        try {
            // A null stream returns null before FileOutputStream runs, so no file is created in
            // that case.
            val inputStream = contentResolver.openInputStream(uri) ?: return@withContext null
            inputStream.use {
                FileOutputStream(tempFile).use { outputStream ->
                    val buffer = ByteArray(4 * 1024) // 4k buffer
                    var read: Int
                    // Copies in 4 KB chunks until read returns -1 at end of stream.
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        outputStream.write(buffer, 0, read)
                    }
                    outputStream.flush()
                }
            }
            return@withContext tempFile
        } catch (e: IOException) {
            e.printStackTrace()
            tempFile.delete() // 如果失败，删除可能已创建的空文件
            return@withContext null
        }
    }

    /**
     *  添加检测记录
     */
    fun addInspectionRecord(type: Int, id: String, content: String, imageUri: String) {
        // New records start with the image hidden.
        val newRecord = InspectionRecord(
            type = type,
            id = id,
            content = content,
            imageUri = imageUri,
            isShowImage = false
        )

        // 检查 constitutionType
        val faceDiagnosisData = safeParseJson(newRecord.content, FaceDiagnosisData::class.java)
        if (faceDiagnosisData == null) {
            Log.e(TAG, "addInspectionRecord: 解析FaceDiagnosisData失败，无法添加记录")
            return // 解析失败，直接返回
        }

        // Results carrying this exact constitution text are also dropped before anything is
        // stored.
        if (faceDiagnosisData.constitutionType == "暂无法辨别体质") {
            Log.w(TAG, "addInspectionRecord: 暂无法辨别体质，不添加记录")
            return // 跳过，不添加到列表，直接返回
        }

        Log.d(TAG, "addInspectionRecord 添加记录: $newRecord")

        // Prepending keeps the main list newest first, which the take(10) calls rely on.
        _inspectionRecords.update { currentList ->
            listOf(newRecord) + currentList
        }

        // toShowData parses the content again and sets the item type from the selected type.
        val showItemData = toShowData(newRecord)
        if (showItemData != null) {
            // Like getRecentRecordsByType, this prepend caps the shown list at 10.
            if (_recordSelectType.value == newRecord.type) { // 只有当记录类型与当前选择类型匹配时才更新UI列表
                _showInspectionRecords.update { currentUiList ->
                    (listOf(showItemData) + currentUiList).take(10)
                }
            }
        } else {
            Log.e(TAG, "addInspectionRecord: toShowData转换失败，无法更新UI列表 for $newRecord")
        }

        // 更新按类型筛选的列表
        getRecordsByType(newRecord.type)
        // 保存到本地存储
        saveInspectionResult()
    }

    /**
     * 删除单条检测记录
     * @param id 要删除的记录ID
     */
    fun deleteInspectionRecord(id: String) {
        // Wraps the single id in a list so both delete paths use the same logic.
        deleteInspectionRecords(listOf(id)) // 调用批量删除方法
    }

    /**
     * 批量删除检测记录
     * @param ids 要删除的记录ID列表
     */
    fun deleteInspectionRecords(ids: List<String>) {
        // An empty request changes nothing and triggers no save.
        if (ids.isEmpty()) {
            return
        }
        // A set gives constant-time lookups and merges duplicate ids.
        val recordIdsToDelete = ids.toSet()

        // Set inside the update lambda. update can rerun the lambda if another writer changes the
        // list at the same time, and the flag only ever moves to true.
        var deletedFromMainList = false

        _inspectionRecords.update { currentList ->
            val newList = currentList.filterNot { recordIdsToDelete.contains(it.id) }
            if (newList.size < currentList.size) {
                deletedFromMainList = true
            }
            newList // filterNot 已经返回了新的列表
        }

        // Derived lists are rebuilt and storage is rewritten only when something was actually
        // removed. Ids that match nothing leave everything as it was.
        if (deletedFromMainList) {
            // getRecordsByType 和 getRecentRecordsByType 会基于更新后的 _inspectionRecords 重新生成列表
            val currentSelectedType = _recordSelectType.value
            // Both derived lists are rebuilt for the selected type from the already filtered main
            // list, so deleted ids vanish from them too.
            getRecordsByType(currentSelectedType)
            getRecentRecordsByType(currentSelectedType)
            saveInspectionResult()
            Log.d(TAG, "Deleted records with ids: $ids. Current _inspectionRecords count: ${_inspectionRecords.value.size}")
        } else {
            Log.d(TAG, "No records found matching ids: $ids for deletion.")
        }
    }

    /**
     * 面诊
     */
    fun faceDiagnosis(
        imageUrl: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // On success the state is set before the caller's callback runs, so that callback already
        // sees Success.
        val notifySuccessAndSetState: (String) -> Unit = { resultJson ->
            _diagnosisState.value = DiagnosisState.Success(resultJson)
            onSuccess(resultJson)
        }

        // On error the caller's callback runs first, while the state is still Loading, and only
        // then is the state set to Error.
        val notifyErrorAndSetState: (String) -> Unit = { errorMsg ->
            onError(errorMsg)
            _diagnosisState.value = DiagnosisState.Error(errorMsg)
        }

        _diagnosisState.value = DiagnosisState.Loading
        // The call returns at once. The result arrives only through the callbacks and
        // diagnosisState.
        managerScope.launch {
            try {
                ApiHelper.faceDiagnosis(
                    imageUrl,
                    onSuccess = notifySuccessAndSetState,
                    onError = notifyErrorAndSetState
                )
            } catch (e: Exception) {
                // An exception with a null message reports the text "null", because Kotlin's
                // toString on null gives that string.
                notifyErrorAndSetState(e.message.toString())
            }
        }
    }

    /**
     * 根据 ID 获取检测记录
     */
    fun getInspectionRecordById(id: String): InspectionRecord? {
        // Linear search that returns the first record with a matching id.
        return _inspectionRecords.value.find { it.id == id }
    }

    /**
     * 从本地存储中获取检测结果
     */
    fun getInspectionResults() {
        // The default value is an empty string, so a missing key takes the empty branch below and
        // clears all three lists.
        val currentResultsJson = mmkv.decodeString(KEY_INSPECTION_RECORDS, "")
        Log.d(TAG, "getInspectionResults: $currentResultsJson")

        if (currentResultsJson.isNullOrEmpty()) {
            Log.d(TAG, "No inspection records found in MMKV.")
            _inspectionRecords.value = emptyList()
            _showInspectionRecords.value = emptyList()
            _inspectionRecordsByType.value = emptyList()
            return
        }

        // Parses into an array class because generic list types are erased at runtime. If parsing
        // fails, the lists are cleared but the stored text is left alone until the next save
        // overwrites it with the empty list.
        safeParseJson(currentResultsJson, Array<InspectionRecord>::class.java)
            ?.toList() // Convert array to list
            ?.let { parsedList ->
                _inspectionRecords.value = parsedList
                Log.d(TAG, "Loaded _inspectionRecords, count: ${parsedList.size}")
                // The main list is assigned first because both helpers read it.
                getRecentRecordsByType(_recordSelectType.value) // 初始化 _showInspectionRecords
                getRecordsByType(_recordSelectType.value)       // 初始化 _inspectionRecordsByType
            } ?: run {
                Log.w(TAG, "Failed to parse InspectionRecord array from MMKV JSON.")
                _inspectionRecords.value = emptyList()        // Failed to parse
                _showInspectionRecords.value = emptyList()
                _inspectionRecordsByType.value = emptyList()
            }
    }

    /**
     * 获取最近10条检测记录
     * @param type 记录类型
     */
    fun getRecentRecordsByType(type: Int) {
        // Filters, then caps, then drops items that fail to parse. Example: 12 records of the
        // type, with 2 of the first 10 unparseable, gives 8 items. Dropped items are not replaced
        // by records 11 and 12.
        _showInspectionRecords.value = _inspectionRecords.value
            .filter { it.type == type }
            .take(10)
            .mapNotNull { toShowData(it) }
        Log.d(TAG, "getRecentRecordsByType: 更新 _showInspectionRecords (类型: $type), 数量: ${_showInspectionRecords.value.size}")
    }

    /**
     * 根据类型获取所有检测记录
     * @param type 记录类型
     */
    fun getRecordsByType(type: Int) {
        // Unlike the display list, this keeps every matching record, with no cap and no parsing.
        _inspectionRecordsByType.value = _inspectionRecords.value.filter { it.type == type }
    }

    /**
     * 保存检测结果到本地存储
     */
    fun saveInspectionResult() {
        // The snapshot is taken when the lock is acquired, not when this method is called.
        managerScope.launch {
            saveMutex.withLock {
                // Serializes full records, including isShowImage, so image visibility survives a
                // restart.
                val jsonString = gson.toJson(_inspectionRecords.value)
                mmkv.encode(KEY_INSPECTION_RECORDS, jsonString)
            }
            Log.d(TAG, "Inspection results saved to LocalStorage.")
        }
    }

    /**
     * 根据类型设置功能选择类型
     */
    fun setFunctionSelectType(type: Int) {
        _functionSelectType.value = type
    }

    /**
     * 切换单条记录的 isShowImage 状态
     *
     * @param recordId 要切换可见性的记录ID
     * @param newIsShowImage 如果提供，则将记录的 isShowImage 设置为该值；否则切换当前值
     */
    fun setImageVisibility(recordId: String, newIsShowImage: Boolean? = null) {
        // Both values are captured inside the update lambda so the code after it knows whether a
        // match was found and what type it had.
        var recordUpdated = false
        var recordType: Int? = null

        _inspectionRecords.update { currentList ->
            currentList.map { record ->
                if (record.id == recordId) {
                    recordUpdated = true
                    recordType = record.type
                    /**
                     * A null newIsShowImage flips the current value. A non-null value sets it
                     * directly.
                     */
                    record.copy(isShowImage = newIsShowImage ?: !record.isShowImage)
                } else {
                    record
                }
            }
        }

        if (recordUpdated) {
            Log.d(TAG, "Toggled isShowImage for record ID: $recordId")

            // 更新 _inspectionRecordsByType if the record type matches
            if (_recordSelectType.value == recordType) {
                // The by-type list holds its own copy, so it is updated separately from the main
                // list.
                _inspectionRecordsByType.update { list ->
                    list.map { r ->
                        if (r.id == recordId) {
                            r.copy(isShowImage = newIsShowImage ?: !r.isShowImage)
                        } else {
                            r
                        }
                    }
                }
            }

            // 这里只更新了 isShowImage 属性，文字内容没有改变
            _showInspectionRecords.update { currentUiList ->
                currentUiList.map { item ->
                    if (item.id == recordId) {
                        // 从 _inspectionRecords 获取最新的 isShowImage 状态
                        val updatedRecord = _inspectionRecords.value.find { r -> r.id == recordId }
                        item.copy(isShowImage = updatedRecord?.isShowImage ?: item.isShowImage)
                    } else {
                        item
                    }
                }
            }

            // 保存列表到本地
            saveInspectionResult()
        } else {
            Log.w(TAG, "setSpecificRecordImageVisibility: Record with ID $recordId not found.")
        }
    }

    /**
     * 设置选择类型
     */
    fun setSelectType(type: Int) {
        // The type must be set before rebuilding, because toShowData reads recordSelectType for
        // each item's type.
        _recordSelectType.value = type
        getRecentRecordsByType(type)
        getRecordsByType(type)
    }

    /**
     * 将 InspectionRecord 转换为 InspectionRecordData
     *
     * @param data InspectionRecord 对象
     * @return InspectionRecordData 对象
     */
    fun toShowData(data: InspectionRecord): InspectionRecordData? {
        // 尝试解析 data.content 为 FaceDiagnosisData
        val faceDiagnosis = safeParseJson(data.content, FaceDiagnosisData::class.java)
        // A null result tells callers to skip the record. getRecentRecordsByType drops it, and
        // addInspectionRecord skips the display update.
        if (faceDiagnosis == null) {
            // 如果解析失败，安全返回
            return null
        }
        // type comes from the current selection, not from data.type. name holds only the
        // constitution text.
        return InspectionRecordData(
            type = recordSelectType.value,
            id = data.id,
            name = faceDiagnosis.constitutionType,
            time = data.time,
            image = data.imageUri,
            isShowImage = data.isShowImage
        )
    }

    /**
     * 舌诊
     */
    fun tongueDiagnosis(
        imageUrl: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // Same flow as faceDiagnosis: success updates the state before the callback, and error
        // runs the callback before the state.
        val notifySuccessAndSetState: (String) -> Unit = { resultJson ->
            _diagnosisState.value = DiagnosisState.Success(resultJson)
            onSuccess(resultJson)
        }

        val notifyErrorAndSetState: (String) -> Unit = { errorMsg ->
            onError(errorMsg)
            _diagnosisState.value = DiagnosisState.Error(errorMsg)
        }

        _diagnosisState.value = DiagnosisState.Loading
        managerScope.launch {
            try {
                ApiHelper.tongueDiagnosis(
                    imageUrl,
                    onSuccess = notifySuccessAndSetState,
                    onError = notifyErrorAndSetState
                )
            } catch (e: Exception) {
                notifyErrorAndSetState(e.message.toString())
            }
        }
    }

    /**
     * 上传图片
     * @param context Context 用于访问内容解析器
     * @param imageUriString 图片 URI
     * @param onUploadSuccess 上传成功回调
     * @param onUploadFailure 上传失败回调
     */
    fun uploadImage(
        context: Context,
        imageUriString: String?,
        onUploadSuccess: (String) -> Unit,
        onUploadFailure: (String) -> Unit
    ) {
        // 定义一个成功处理函数，它更新状态然后调用原始回调
        val notifyUploadSuccess: (String) -> Unit = { imageUrl ->
            _uploadScreenState.value = ReadyState
            onUploadSuccess(imageUrl)
        }

        // 定义一个错误处理函数，它记录日志、更新状态并调用上传失败回调
        val notifyUploadError: (String) -> Unit = { errorMessage ->
            Log.e(TAG, "Image upload failed: $errorMessage") // 记录错误
            _uploadScreenState.value = ErrorResult(errorMessage) // 更新状态
            onUploadFailure(errorMessage)
        }

        // A null URI sets ErrorResult but calls neither callback.
        if (imageUriString == null) {
            _uploadScreenState.value = ErrorResult("找不到图片！")
            return
        }

        // Loading is set on the caller's thread before the launch, so observers see it right away.
        _uploadScreenState.value = LoadingContent
        managerScope.launch {
            try {
                // 将字符串 URI 解析为 Uri 对象
                val uri = Uri.parse(imageUriString)
                // Copies the content into a cache file so that Compressor can work on a plain
                // File.
                val file = uriToFile(context, uri)
                if (file == null) {
                    // This path reports the failure through notifyUploadError, which also sets
                    // uploadScreenState to ErrorResult.
                    notifyUploadError("无法从 URI 创建文件")
                    return@launch
                }
                // Integer division in KB. For example, 1500 bytes logs as 1.
                Log.d(TAG, "原始图片大小: ${file.length() / 1024} KB")
                // 在 IO 线程上执行压缩，压缩失败时通知调用方并返回 null
                val compressedFile: File? = withContext(Dispatchers.IO) {
                    // This catch calls onUploadFailure directly, not notifyUploadError, so the
                    // state stays LoadingContent here. The null check below then sets its own
                    // ErrorResult.
                    try {
                        // Re-encodes at quality 80, limited to a 612 by 816 resolution. The
                        // builder lambda runs while the constraints are set up, so the log line
                        // inside it appears before compression actually runs.
                        Compressor.compress(context, file) {
                            // 质量
                            quality(80)
                            // 分辨率
                            resolution(612, 816)
                            // 指定压缩后文件的保存路径
                            val outputFilename = "compressed_${file.name}.png"
                            // The output goes to the cache directory, named after the temporary
                            // copy, so each upload gets its own output file.
                            destination(File(context.cacheDir, outputFilename))
                            Log.d(TAG, "uploadImage: 图片压缩成功")
                        }
                    } catch (e: Exception) {
                        onUploadFailure("图片压缩失败: ${e.message}")
                        null
                    }
                }

                // 压缩已结束，删除临时副本
                file.delete()
                // compressedFile is null only when the compression catch above ran.
                if (compressedFile == null) {
                    // If compression failed, update state to error.
                    if (_uploadScreenState.value is LoadingContent) { // 仍在加载中时才更新为错误状态
                        // The guard leaves a state that is no longer LoadingContent unchanged.
                        _uploadScreenState.value = ErrorResult("图片压缩失败")
                    }
                    return@launch
                }

                // 在 IO 线程上记录压缩后文件大小
                Log.d(TAG, "压缩后图片大小: ${compressedFile.length() / 1024} KB")
                // Both callbacks delete the compressed file before reporting, so no compressed
                // copy stays in the cache once ApiHelper answers.
                ApiHelper.uploadImage(compressedFile,
                    onSuccess = { imageUrl ->
                        compressedFile.delete()
                        notifyUploadSuccess(imageUrl)
                    },
                    onError = { errorMessage ->
                        compressedFile.delete()
                        notifyUploadError(errorMessage)
                    }
                )

            } catch (e: Exception) {
                // 记录捕获到的异常
                Log.e(TAG, "Error in uploadImage: ${e.message}", e)
                // Unexpected exceptions update the screen state only. Neither upload callback is
                // called on this path.
                _uploadScreenState.value = ErrorResult("上传图片时发生未知错误: ${e.message.toString()}")
            }
        }
    }

}
