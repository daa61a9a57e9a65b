/*
 * Finds local minima (valleys) in a stream of signal samples fed one at a time and derives a heart
 * rate from the spacing of recent valleys. processSample stamps each value with wall-clock time,
 * appends it to a rolling buffer, updates the running minimum and maximum, then tests whether the
 * middle of the newest seven samples is a valley. Accepted valley timestamps are kept in a short
 * list that the heart-rate, peak and statistics getters all read. The minimum and maximum are not
 * recomputed when old samples leave the buffer, so they span every sample since the last reset.
 */
package com.fenrivex.bamai.ui.measure

import android.util.Log
import java.io.Serializable
import kotlin.math.min

/**
 * POSPeakDetector - 基於POS方法的谷值檢測和心率計算
 */
class POSPeakDetector {
    
    companion object {
        private const val TAG = "POSPeakDetector"
        
        // 基於POS方法的峰值檢測參數
        private const val SAMPLE_RATE = 30.0
        /**
         * With seven samples the candidate sits at index 3, so a valley is reported three samples
         * after it happened.
         */
        private const val VALLEY_DETECTION_WINDOW = 7
        private const val SIGNAL_BUFFER_SIZE = 300
        
        // 心率範圍
        private const val MIN_HEART_RATE = 30
        private const val MAX_HEART_RATE = 180
    }
    
    /**
     * 信號測量數據 - 使用原始信號值
     */
    data class SignalMeasurement(
        val timestamp: Long,
        val value: Double  // 原始脈搏信號值
    ) : Serializable
    
    /**
     * 檢測統計數據
     */
    data class DetectionStatistics(
        val totalValleys: Int,
        val currentHeartRate: Int,
        val signalQuality: Double
    )
    
    // 內部狀態管理
    private val signalBuffer = mutableListOf<SignalMeasurement>()
    /**
     * Timestamps of accepted valleys, oldest first, capped at 15; detectedValleys counts every
     * valley since reset and is not capped.
     */
    private val valleys = mutableListOf<Long>()
    private var detectedValleys = 0
    
    // 信號統計
    private var minimum = Double.MAX_VALUE
    /**
     * Starts at the most negative Double, because Double.MIN_VALUE is the smallest positive value
     * and would break the first comparison for negative signals.
     */
    private var maximum = -Double.MAX_VALUE
    
    /**
     * 處理新的POS信號樣本並檢測谷值
     * @param signalValue POS信號值
     * @return 是否檢測到谷值
     */
    fun processSample(signalValue: Double): Boolean {
        // Intervals are measured in wall-clock time, so the result depends on when callers invoke
        // this, not on the sample count; samples in the same millisecond share a timestamp.
        val timestamp = System.currentTimeMillis()
        
        // 添加測量到緩衝區
        addMeasurement(signalValue, timestamp)
        
        // 尋找谷值
        return detectValley()
    }
    
    /**
     * 添加信號測量
     */
    private fun addMeasurement(value: Double, timestamp: Long) {
        val measurement = SignalMeasurement(timestamp, value)
        signalBuffer.add(measurement)
        
        // 更新統計
        if (value < minimum) minimum = value
        if (value > maximum) maximum = value
        
        // 保持緩衝區大小
        if (signalBuffer.size > SIGNAL_BUFFER_SIZE) {
            signalBuffer.removeAt(0)
        }
    }
    
    /**
     * 尋找谷值
     */
    private fun detectValley(): Boolean {
        // A full window is needed before any candidate can be tested.
        if (signalBuffer.size < VALLEY_DETECTION_WINDOW) return false
        
        val recentValues = signalBuffer.takeLast(VALLEY_DETECTION_WINDOW)
        val middleIndex = VALLEY_DETECTION_WINDOW / 2
        val midValue = recentValues[middleIndex].value
        
        // 確保中間值是谷值（比周圍點小）
        val isValley = recentValues.indices.all { i ->
            i == middleIndex || recentValues[i].value > midValue
        }
        
        if (!isValley) return false

        // 计算局部极值差分，过滤轻微抖动
        val preMax = recentValues.subList(0, middleIndex).maxOfOrNull { it.value } ?: midValue
        // (2*7)/3 = 4, so postMax covers indices 4..6 and preMax covers 0..2; depth uses the lower
        // side, e.g. 1.0, 0.8 and mid 0.79 give 0.01, which passes.
        val postMax = recentValues.subList((2 * VALLEY_DETECTION_WINDOW) / 3, recentValues.size).maxOfOrNull { it.value } ?: midValue
        val localAmplitude = min(preMax, postMax) - midValue
        if (localAmplitude < 0.005) {
            return false
        }

        // 防止检测过于密集的谷值 (最小间隔0.3秒，对应200BPM)
        if (valleys.isNotEmpty()) {
            val lastValley = valleys.last()
            val timeDiff = (recentValues[middleIndex].timestamp - lastValley) / 1000.0
            if (timeDiff < 0.3) { // 0.3秒間隔，對應200BPM
                return false
            }
        }
        
        // 找到谷值
        detectedValleys++
        valleys.add(recentValues[middleIndex].timestamp)
        
        // 保持谷值列表大小
        if (valleys.size > 15) {
            valleys.removeAt(0)
        }
        
        Log.d(TAG, "Valley detected, total: $detectedValleys, depth: $localAmplitude")
        return true
    }
    
    /**
     * 獲取用於圖表顯示的峰值點
     */
    fun getAllPeaks(): List<SignalMeasurement> {
        // A valley whose sample has left the 300-sample buffer is dropped; on a shared timestamp,
        // find returns the first matching sample.
        return valleys.mapNotNull { valleyTime ->
            signalBuffer.find { it.timestamp == valleyTime }
        }
    }
    
    /**
     * 計算當前心率
     */
    fun getCurrentHeartRate(): Int? {
        if (valleys.size < 2) return null
        
        // 取最近的谷值進行計算
        val recentValleys = valleys.takeLast(6) // 取最近6個谷值
        if (recentValleys.size < 2) return null
        
        val intervals = mutableListOf<Double>()
        
        for (i in 1 until recentValleys.size) {
            val interval = (recentValleys[i] - recentValleys[i-1]) / 1000.0 // 轉換為秒
            // 0.33–2.0 s keeps roughly 30–181 BPM before clamping.
            if (interval >= 0.33 && interval <= 2.0) { // 合理的心跳間隔（30-180 BPM）
                intervals.add(interval)
            }
        }
        
        if (intervals.isEmpty()) return null
        
        // 使用中位數或平均值，根據數據穩定性
        val timeBetweenBeats = if (intervals.size >= 3) {
            // 數據較多時使用中位數
            val sorted = intervals.sorted()
            // For an even count this takes the upper middle: [0.8, 0.82, 0.85, 0.9] gives 0.85,
            // then 60/0.85 = 70.6, truncated to 70.
            sorted[sorted.size / 2]
        } else {
            // 數據較少時使用平均值
            intervals.average()
        }
        
        // 計算心率：60秒 / 每次心跳間隔（秒）
        val heartRate = (60.0 / timeBetweenBeats).toInt()

        // 限制心率範圍
        return heartRate.coerceIn(MIN_HEART_RATE, MAX_HEART_RATE)
    }
    
    /**
     * 獲取檢測統計數據
     */
    fun getDetectionStatistics(): DetectionStatistics {
        val heartRate = getCurrentHeartRate() ?: 0
        // The range is scaled by 100 and capped at 1, so a range of 25 gives 0.25; heart rate
        // reports 0 when none is available.
        val signalQuality = if (maximum > minimum) {
            val range = maximum - minimum
            minOf(1.0, range / 100.0) // 簡單的信號質量評估
        } else 0.0
        
        return DetectionStatistics(
            totalValleys = detectedValleys,
            currentHeartRate = heartRate,
            signalQuality = signalQuality
        )
    }
    
    /**
     * 獲取信號數據用於圖表顯示
     */
    fun getSignalBuffer(): List<SignalMeasurement> {
        return signalBuffer.toList()
    }
    
    /**
     * 獲取歸一化的信號值（0-1範圍）用於圖表顯示
     */
    fun getStandardizedValues(): List<Pair<Long, Float>> {
        // Uses the lifetime minimum and maximum, so values stay in 0..1 but need not span it for
        // the current buffer.
        if (signalBuffer.isEmpty() || maximum == minimum) return emptyList()

        return signalBuffer.map { measurement ->
            val normalizedValue = ((measurement.value - minimum) / (maximum - minimum)).toFloat()
            Pair(measurement.timestamp, normalizedValue)
        }
    }
    
    /**
     * 重置檢測器
     */
    fun reset() {
        signalBuffer.clear()
        valleys.clear()
        detectedValleys = 0
        minimum = Double.MAX_VALUE
        maximum = -Double.MAX_VALUE
        
        Log.d(TAG, "POS peak detector reset")
    }
}
