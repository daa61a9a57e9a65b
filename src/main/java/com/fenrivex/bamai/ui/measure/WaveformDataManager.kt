/*
 * Buffers the live PPG stream from measurement for waveform display and derives heartbeat
 * statistics from it. Raw samples, processed samples and detected peaks each sit in their own list
 * guarded by its own lock, and each change is copied out to a StateFlow the UI collects. Raw and
 * processed buffers slide at 1200 points, while peaks expire 40 s after arrival. Trimming the raw
 * buffer shifts every stored peak index down by one. Cycle, average-waveform, interval and export
 * queries read these buffers under their locks, always taking raw before processed before peak.
 */
package com.fenrivex.bamai.ui.measure

import android.util.Log
import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.math.pow

/**
 * 波形数据管理器
 * 
 * 负责管理从PPG采集的实时数据并为UI波形渲染提供结构化数据
 * 主要功能：
 * 1. 维护原始PPG数据缓冲区（滑动窗口）
 * 2. 维护处理后的信号数据缓冲区
 * 3. 管理检测到的峰值索引
 * 4. 提供线程安全的数据访问
 * 5. 统一的数据格式转换
 */
class WaveformDataManager {
    
    /**
     * The two windows match: 1200 points is 30 Hz × 40 s, and peaks are kept for 40000 ms, so both
     * cover about forty seconds.
     */
    companion object {
        private const val TAG = "WaveformDataManager"
        
        // 缓冲区大小配置 - 显示约40秒数据（30Hz * 40秒）
        private const val MAX_DISPLAY_POINTS = 1200
        
        // 峰值识别参数
        private const val PEAK_RETENTION_TIME = 40000L // 峰值保留时间40秒
    }
    
    // 数据流 - 原始PPG信号
    private val _rawSignalData = MutableStateFlow<List<Double>>(emptyList())
    /**
     * Each emission is a new list copied from the buffer, so collectors never see the list that is
     * being mutated.
     */
    val rawSignalData: StateFlow<List<Double>> = _rawSignalData.asStateFlow()
    
    // 数据流 - 处理后的信号
    private val _processedSignalData = MutableStateFlow<List<Double>>(emptyList())
    val processedSignalData: StateFlow<List<Double>> = _processedSignalData.asStateFlow()
    
    // 数据流 - 峰值索引
    private val _peakIndices = MutableStateFlow<List<Int>>(emptyList())
    /**
     * Published sorted ascending, whereas peakDataBuffer keeps peaks in the order addPeak received
     * them.
     */
    val peakIndices: StateFlow<List<Int>> = _peakIndices.asStateFlow()
    
    // 数据流 - 当前心率
    private val _currentHeartRate = MutableStateFlow<Int>(0)
    val currentHeartRate: StateFlow<Int> = _currentHeartRate.asStateFlow()
    
    // 数据流 - 信号质量评估
    private val _signalQuality = MutableStateFlow<SignalQualityAssessment.SignalQuality>(SignalQualityAssessment.SignalQuality.UNKNOWN)
    val signalQuality: StateFlow<SignalQualityAssessment.SignalQuality> = _signalQuality.asStateFlow()
    
    // 内部缓冲区
    private val rawDataBuffer = ArrayList<Double>()
    
    /**
     * Capped on its own; dropping its oldest point does not move any peak index, only trimming of
     * rawDataBuffer does.
     */
    private val processedDataBuffer = ArrayList<Double>()
    
    // 峰值跟踪 - 包含时间戳信息
    private val peakDataBuffer = ArrayList<PeakData>()
    
    // 统计信息
    private var totalSamplesReceived = 0L
    
    // 最后更新时间
    private var lastUpdateTime = 0L
    
    // 测量开始时间
    private var measurementStartTime = 0L
    
    /**
     * 添加新的原始信号数据点
     * @param value 原始PPG信号值
     */
    fun addRawSample(value: Double) {
        // Holding this lock while adjustPeakIndicesForRemoval takes the peak lock fixes the
        // raw-then-peak order that exportWaveformData follows too.
        synchronized(rawDataBuffer) {
            rawDataBuffer.add(value)
            totalSamplesReceived++
            lastUpdateTime = System.currentTimeMillis()
            
            // 简单的滑动窗口 - 超过最大点数时移除最旧的点
            if (rawDataBuffer.size > MAX_DISPLAY_POINTS) {
                // Removing the head moves every later sample one slot left, so stored peak indices
                // must follow or they would point one sample too late.
                rawDataBuffer.removeAt(0)
                // 调整峰值索引映射
                adjustPeakIndicesForRemoval()
            }
            
            // 更新StateFlow
            _rawSignalData.value = rawDataBuffer.toList()
            
            // 调试信息
            if (totalSamplesReceived % 100 == 0L) {
                // Logs once per hundred samples, e.g. at 100, 200 and 300, and never in between.
                Log.d(TAG, "Raw samples: $totalSamplesReceived")
            }
        }
    }
    
    /**
     * 添加新的处理后信号数据点
     * @param value 处理后的PPG信号值
     */
    fun addProcessedSample(value: Double) {
        synchronized(processedDataBuffer) {
            processedDataBuffer.add(value)
            
            if (processedDataBuffer.size > MAX_DISPLAY_POINTS) {
                processedDataBuffer.removeAt(0)
            }
            
            // The published copy is made inside the lock so it cannot catch a half-finished add
            // and remove.
            _processedSignalData.value = processedDataBuffer.toList()
        }
    }
    
    /**
     * 添加检测到的峰值
     * @param index 峰值在缓冲区中的索引
     * @param confidence 峰值检测置信度
     */
    fun addPeak(index: Int, confidence: Double = 1.0) {
        synchronized(peakDataBuffer) {
            // The peak is stamped with the time of this call, not of the sample it marks; expiry
            // and all interval and duration maths use this stamp.
            val timestamp = System.currentTimeMillis()
            val peakData = PeakData(index, timestamp, confidence)
            peakDataBuffer.add(peakData)
            
            // 清理过期的峰值
            cleanupExpiredPeaks(timestamp)
            
            // 更新StateFlow
            updatePeakIndices()
        }
    }
    
    /**
     * 清理过期的峰值数据
     */
    private fun cleanupExpiredPeaks(currentTime: Long) {
        // A peak expires only when strictly more than 40000 ms old, e.g. added at t=0 it survives
        // a call at t=40000 and is dropped at t=40001; expiry runs only when a new peak arrives.
        peakDataBuffer.removeAll { (currentTime - it.timestamp) > PEAK_RETENTION_TIME }
    }
    
    /**
     * 更新峰值索引列表
     */
    private fun updatePeakIndices() {
        // Only indices are published; timestamps and confidence stay internal.
        val indices = peakDataBuffer.map { it.index }.sorted()
        _peakIndices.value = indices
    }
    
    /**
     * 当原始数据缓冲区发生滑动时，调整峰值索引
     */
    private fun adjustPeakIndicesForRemoval() {
        // Called from addRawSample while rawDataBuffer is already locked, so this nests the peak
        // lock inside the raw lock.
        synchronized(peakDataBuffer) {
            // 将所有峰值索引减1
            for (peakData in peakDataBuffer) {
                // Indices of 0 and above are shifted. A peak at 0 becomes -1 and is removed below.
                if (peakData.index >= 0) {
                    // Replaces the element with a shifted copy since PeakData is immutable; e.g. a
                    // peak at 5 becomes 4, and a peak at 0 becomes -1 and is dropped below.
                    peakDataBuffer[peakDataBuffer.indexOf(peakData)] = peakData.copy(index = peakData.index - 1)
                }
            }
            
            // 移除索引为负的峰值
            peakDataBuffer.removeAll { it.index < 0 }
            // Republishes so the UI markers move left together with the trimmed raw waveform.
            updatePeakIndices()
        }
    }
    
    /**
     * 更新当前心率
     * @param heartRate 心率值（BPM）
     */
    fun updateHeartRate(heartRate: Int) {
        // Stored as given; nothing here checks the range or derives it from the peaks.
        _currentHeartRate.value = heartRate
    }
    
    /**
     * 更新信号质量评估
     * @param quality 信号质量等级
     */
    fun updateSignalQuality(quality: SignalQualityAssessment.SignalQuality) {
        // Logs only on an actual change; the assignment below runs either way.
        if (_signalQuality.value != quality) {
            Log.d(TAG, "Signal quality updated: $quality")
        }
        _signalQuality.value = quality
    }
    
    /**
     * 获取数据统计信息
     */
    fun getDataStatistics(): WaveformStatistics {
        val currentTime = System.currentTimeMillis()
        // A lastUpdateTime of 0 means no raw sample since creation or the last clear, so the age
        // is reported as 0 rather than the time since the epoch.
        val timeSinceLastUpdate = if (lastUpdateTime > 0) {
            currentTime - lastUpdateTime
        } else {
            0L
        }
        
        // Reads buffer sizes and counters directly; exportWaveformData calls it while holding all
        // three buffer locks.
        return WaveformStatistics(
            totalSamples = totalSamplesReceived,
            rawDataPoints = rawDataBuffer.size,
            processedDataPoints = processedDataBuffer.size,
            peakCount = peakDataBuffer.size,
            timeSinceLastUpdate = timeSinceLastUpdate,
            currentHeartRate = _currentHeartRate.value,
            signalQuality = _signalQuality.value
        )
    }
    
    /**
     * 临时数据结构 - 用于峰值管理
     */
    data class PeakData(
        val index: Int,
        val timestamp: Long,
        val confidence: Double
    )
    
    /**
     * 清空所有数据
     */
    fun clearAllData() {
        /**
         * Clears each buffer under its own lock in the same raw, processed, peak order used
         * elsewhere, one lock at a time.
         */
        synchronized(rawDataBuffer) {
            rawDataBuffer.clear()
            _rawSignalData.value = emptyList()
        }
        
        synchronized(processedDataBuffer) {
            processedDataBuffer.clear()
            _processedSignalData.value = emptyList()
        }
        
        synchronized(peakDataBuffer) {
            peakDataBuffer.clear()
            _peakIndices.value = emptyList()
        }
        
        _currentHeartRate.value = 0
        _signalQuality.value = SignalQualityAssessment.SignalQuality.UNKNOWN
        
        // 重置统计信息
        totalSamplesReceived = 0L
        /**
         * Resetting to 0 restores the never-updated state that getDataStatistics and
         * exportWaveformData test for.
         */
        lastUpdateTime = 0L
        measurementStartTime = 0L
        
        Log.d(TAG, "All waveform data cleared")
    }
    
    /**
     * 获取最近的波形数据段（用于调试或导出）
     * @param sampleCount 需要的样本数量
     */
    fun getRecentSignalData(sampleCount: Int = 60): List<Double> {
        return synchronized(processedDataBuffer) {
            // Returns a copy either way; with fewer samples than asked it returns all of them,
            // e.g. 40 stored and 60 asked gives 40.
            if (processedDataBuffer.size <= sampleCount) {
                processedDataBuffer.toList()
            } else {
                processedDataBuffer.takeLast(sampleCount)
            }
        }
    }
    
    /**
     * 设置测量开始时间
     */
    fun startMeasurement() {
        // Once set, exportWaveformData measures duration from this moment instead of from the peak
        // timestamps.
        measurementStartTime = System.currentTimeMillis()
        Log.d(TAG, "Measurement started at: $measurementStartTime")
    }
    
    /**
     * 切换调试模式（仅记录日志）
     */
    fun enableDebugMode(enabled: Boolean) {
        // Only logs; no other member reads the flag.
        Log.d(TAG, "Debug mode ${if (enabled) "enabled" else "disabled"}")
    }
    
    /**
     * 导出完整的波形数据
     * @return 包含原始数据、处理后数据和峰值信息的数据包
     */
    fun exportWaveformData(): WaveformExportData {
        // Takes all three locks in raw, processed, peak order, so the exported lists and peaks
        // come from one consistent moment.
        synchronized(rawDataBuffer) { synchronized(processedDataBuffer) { synchronized(peakDataBuffer) {
        Log.d(TAG, "Exporting waveform data: ${rawDataBuffer.size} raw, ${processedDataBuffer.size} processed, ${peakDataBuffer.size} peaks")
        
        val currentTime = System.currentTimeMillis()
        // With a start time, e.g. started at 1000 and exported at 31000, the duration is 30000 ms;
        // without one it spans the first to the last stored peak, and is 0 when no peaks exist.
        val measurementDuration = if (measurementStartTime > 0) {
            (currentTime - measurementStartTime).toDouble()
        } else {
            (peakDataBuffer.lastOrNull()?.timestamp ?: currentTime) - (peakDataBuffer.firstOrNull()?.timestamp ?: currentTime).toDouble()
        }
        
        val durationInSeconds = measurementDuration / 1000.0
        Log.d(TAG, "Export: measurement duration = ${durationInSeconds}s, peaks = ${peakDataBuffer.size}")
        
        // samplingRate is a fixed 30.0 here and is not measured from the incoming samples.
        return WaveformExportData(
            rawData = rawDataBuffer.toList(),
            processedData = processedDataBuffer.toList(),
            peaks = peakDataBuffer.map { WaveformExportData.PeakInfo(it.index, it.timestamp, it.confidence) },
            statistics = getDataStatistics(),
            exportTimestamp = currentTime,
            samplingRate = 30.0, // 30Hz采样率（数据点/秒）
            measurementDuration = durationInSeconds
        )
        } } }
    }
    
    /**
     * 全局波形数据导出结构
     */
    data class WaveformExportData(
        val rawData: List<Double>,
        val processedData: List<Double>,
        val peaks: List<PeakInfo>,
        val statistics: WaveformStatistics,
        val exportTimestamp: Long,
        val samplingRate: Double, // 采样率（Hz）
        val measurementDuration: Double // 测量时长（秒）
    ) : Serializable {
        
        /**
         * 峰值信息
         */
        data class PeakInfo(
            val index: Int,
            val timestamp: Long,
            val confidence: Double
        ) : Serializable
    }
    
    /**
     * 平均心跳波形数据法 - 将所有完整心跳取平均值
     * @return 平均心跳波形数据
     */
    fun getAverageHeartbeatWaveform(): AverageWaveform? {
        // Built from getHeartbeatCycles, so only cycles that passed its 0.3 to 2 s check take
        // part.
        val heartbeatCycles = getHeartbeatCycles()
        
        if (heartbeatCycles.size < 3) { // 至少需要3个心跳周期
            return null
        }
        
        // 找出最常见的心跳长度
        val lengthDistribution = heartbeatCycles.map { it.waveformData.size }
            .groupingBy { it }
            .eachCount()
        
        // On a tie the length that appears first among the cycles wins, because eachCount keeps
        // first-seen order.
        val mostCommonLength = lengthDistribution.maxByOrNull { it.value }?.key ?: return null
        
        // 过滤出长度相近的心跳周期
        val consistentCycles = heartbeatCycles.filter { 
            // E.g. cycle lengths 25, 25, 26, 24 and 30 give a mode of 25; the 30 is dropped and
            // four cycles remain.
            kotlin.math.abs(it.waveformData.size - mostCommonLength) <= 2  // 允许2个点的误差
        }
        
        if (consistentCycles.size < 3) {
            return null
        }
        
        // 计算平均波形
        val averageWaveform = DoubleArray(mostCommonLength) { 0.0 }
        // Counts how many cycles reached each position; positions up to the mode's length always
        // get at least one, since a cycle of exactly that length exists.
        val positionCounts = IntArray(mostCommonLength)
        
        // Longer cycles are cut to mostCommonLength. Shorter ones add only to their first
        // positions, and each position is divided by the number of cycles that reached it.
        consistentCycles.forEach { cycle ->
            val resampledWaveform = if (cycle.waveformData.size == mostCommonLength) {
                cycle.waveformData
            } else {
                // 截断到不超过最常见长度
                cycle.waveformData.take(mostCommonLength)
            }
            
            // Continuing the example, the 24-point cycle skips position 24, so that slot is
            // divided by 3 while the others are divided by 4.
            resampledWaveform.forEachIndexed { index, value ->
                averageWaveform[index] += value
                positionCounts[index]++
            }
        }
        
        // 计算平均值
        averageWaveform.forEachIndexed { index, _ ->
            averageWaveform[index] /= positionCounts[index].toDouble()
        }
        
        // 计算平均周期时长
        val averageDuration = consistentCycles.map { it.duration }.average()
        
        // quality is judged on duration spread only, not on the shape of the averaged waveform.
        return AverageWaveform(
            waveformData = averageWaveform.toList(),
            cycleCount = consistentCycles.size,
            averageDuration = averageDuration,
            quality = calculateWaveformQuality(consistentCycles)
        )
    }
    
    /**
     * 计算波形质量评估
     * @param cycles 心跳周期列表
     * @return 质量分数，不小于0
     */
    private fun calculateWaveformQuality(cycles: List<HeartbeatCycle>): Double {
        if (cycles.isEmpty()) return 0.0
        
        // 基于周期时长稳定性计算质量
        val durations = cycles.map { it.duration }
        val avgDuration = durations.average()
        // Population standard deviation: the mean squared deviation is divided by the count, not
        // by the count minus one.
        val durationStd = kotlin.math.sqrt(durations.map { (it - avgDuration).pow(2.0) }.average())
        // Stability is one minus the coefficient of variation, e.g. durations 0.8, 1.0 and 1.2 s
        // give a mean of 1.0, a deviation of about 0.163 and a score of about 0.837; a spread as
        // large as the mean scores 0.
        val durationStability = 1.0 - (durationStd / avgDuration).coerceAtMost(1.0)
        
        return durationStability.coerceAtLeast(0.0)
    }
    
    /**
     * 从全局数据动态识别心跳周期
     * @return 心跳周期列表
     */
    fun getHeartbeatCycles(): List<HeartbeatCycle> {
        // Locks processed before peak, the same relative order exportWaveformData uses.
        synchronized(processedDataBuffer) { synchronized(peakDataBuffer) {
        // A cycle needs two peaks, so fewer than two yields no cycles.
        if (peakDataBuffer.size < 2 || processedDataBuffer.isEmpty()) {
            return emptyList()
        }
        
        val cycles = ArrayList<HeartbeatCycle>()
        
        // 基于峰值位置分割心跳周期
        for (i in 0 until peakDataBuffer.size - 1) {
            // Pairs neighbours in arrival order, not in sorted index order.
            val currentPeak = peakDataBuffer[i]
            val nextPeak = peakDataBuffer[i + 1]
            
            // Peaks whose index lies past the processed buffer are skipped, and so is the cycle
            // that would start or end there.
            if (currentPeak.index >= processedDataBuffer.size || nextPeak.index >= processedDataBuffer.size) {
                continue
            }
            
            // The end index is exclusive, so the next peak's sample begins the next cycle and is
            // not counted twice.
            val cycleData = processedDataBuffer.subList(currentPeak.index, nextPeak.index).toList()
            // Duration comes from the peak arrival stamps, not from sample count divided by the
            // sampling rate.
            val duration = (nextPeak.timestamp - currentPeak.timestamp) / 1000.0  // 转换为秒
            
            // 验证心跳周期的合理性
            if (cycleData.isNotEmpty() && duration > 0.3 && duration < 2.0) {  // 心跳周期应该在0.3-2秒之间
                // Only cycles between 0.3 and 2.0 s, about 30 to 200 bpm, are kept; e.g. a 0.75 s
                // cycle gives getHeartRate 80.
                cycles.add(HeartbeatCycle(
                    startIndex = currentPeak.index,
                    endIndex = nextPeak.index,
                    duration = duration,
                    waveformData = cycleData,
                    peakValue = cycleData.maxOrNull() ?: 0.0,
                    valleyValue = cycleData.minOrNull() ?: 0.0,
                    timestamp = currentPeak.timestamp
                ))
            }
        }
        
        return cycles
        } }
    }
    
    /**
     * 波形数据统计信息
     */
    data class WaveformStatistics(
        val totalSamples: Long,
        val rawDataPoints: Int,
        val processedDataPoints: Int,
        val peakCount: Int,
        val timeSinceLastUpdate: Long,
        val currentHeartRate: Int,
        val signalQuality: SignalQualityAssessment.SignalQuality
    ) : Serializable
    
    /**
     * 心跳周期数据结构
     */
    data class HeartbeatCycle(
        val startIndex: Int,
        val endIndex: Int,
        val duration: Double,           // 周期时长（秒）
        val waveformData: List<Double>, // 该周期的波形数据
        val peakValue: Double,          // 峰值
        val valleyValue: Double,        // 谷值
        val timestamp: Long             // 时间戳
    ) : Serializable {
        /**
         * 计算心率
         */
        fun getHeartRate(): Double = 60.0 / duration  // 60秒除以周期时长 = 每分钟心跳数
        
        /**
         * 计算振幅
         */
        fun getAmplitude(): Double = peakValue - valleyValue
    }
    
    /**
     * 平均波形数据结构
     */
    data class AverageWaveform(
        val waveformData: List<Double>,  // 平均波形数据
        val cycleCount: Int,             // 参与平均的周期数
        val averageDuration: Double,     // 平均周期时长
        val quality: Double              // 波形质量
    ) : Serializable {
        /**
         * 计算平均心率
         */
        fun getAverageHeartRate(): Double = 60.0 / averageDuration
        
        /**
         * 计算波形振幅
         */
        fun getAmplitude(): Double = waveformData.maxOrNull()?.let { peak ->
            peak - (waveformData.minOrNull() ?: 0.0)
        } ?: 0.0
        
        /**
         * 获取波形峰值
         */
        fun getPeakValue(): Double = waveformData.maxOrNull() ?: 0.0
        
        /**
         * 获取波形谷值
         */
        fun getValleyValue(): Double = waveformData.minOrNull() ?: 0.0
    }
    
    /**
     * 峰值间隔统计信息
     */
    data class PeakIntervalStats(
        val averageInterval: Double,     // 平均间隔（毫秒）
        val minInterval: Long,           // 最小间隔（毫秒）
        val maxInterval: Long,           // 最大间隔（毫秒）
        val intervalCount: Int,          // 间隔数量
        val estimatedHeartRate: Int      // 基于平均间隔的心率估算
    )
    
    /**
     * 峰值统计信息 - 相邻峰值的时间间隔统计
     * @return 峰值间隔统计信息
     */
    fun getPeakIntervalStatistics(): PeakIntervalStats? {
        synchronized(peakDataBuffer) {
            if (peakDataBuffer.size < 2) return null
            
            val intervals = mutableListOf<Long>()
            // Intervals follow arrival order, so n peaks give n-1 intervals.
            for (i in 1 until peakDataBuffer.size) {
                intervals.add(peakDataBuffer[i].timestamp - peakDataBuffer[i-1].timestamp)
            }
            
            if (intervals.isEmpty()) return null
            
            val averageInterval = intervals.average()
            val minInterval = intervals.minOrNull() ?: 0L
            val maxInterval = intervals.maxOrNull() ?: 0L
            // The estimate is truncated, e.g. intervals of 800, 850 and 900 ms average 850 ms, and
            // 60000/850 ≈ 70.6 becomes 70 bpm.
            val estimatedHeartRate = if (averageInterval > 0) {
                (60000.0 / averageInterval).toInt()  // 60秒 * 1000毫秒 / 平均间隔
            } else {
                0
            }
            
            return PeakIntervalStats(
                averageInterval = averageInterval,
                minInterval = minInterval,
                maxInterval = maxInterval,
                intervalCount = intervals.size,
                estimatedHeartRate = estimatedHeartRate
            )
        }
    }
}
