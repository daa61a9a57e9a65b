package com.fenrivex.bamai.ui.measure

/**
 * PPG 演算法模式配置
 * 控制是否使用改進的演算法以及相關設置
 */
object PPGAlgorithmConfig {

    /**
     * 算法配置參數
     */
    object AlgorithmMode {
        /**
         * 是否啟用詳細日誌記錄
         * true: 詳細日誌用於除錯
         * false: 生產環境使用
         */
        const val ENABLE_DEBUG_LOGGING = true

        /**
         * 是否啟用性能監控
         * true: 記錄處理時間和記憶體使用
         * false: 關閉性能監控（生產環境）
         */
        const val ENABLE_PERFORMANCE_MONITORING = false

        /**
         * 是否使用增強版算法
         * true: 使用增強版算法處理訊號
         * false: 使用原始簡單處理方式
         */
        const val USE_ENHANCED_ALGORITHM = true
    }
    
    /**
     * 信號處理參數
     */
    object SignalProcessing {
        /**
         * PPG信號採樣率 (Hz)
         * 30.0 = 30fps攝影機標準
         */
        const val SAMPLE_RATE = 30.0

        /**
         * 信號緩衝區大小 (樣本數)
         * 300個樣本在30fps下約10秒的數據
         */
        const val SIGNAL_BUFFER_SIZE = 300

        /**
         * 低截止頻率 (Hz) - 帶通濾波器下限
         * 0.5Hz 對應最低心率 30bpm = 0.5Hz
         */
        const val LOW_CUTOFF_FREQ = 0.5

        /**
         * 高截止頻率 (Hz) - 帶通濾波器上限
         * 4.0Hz 對應最高心率 240bpm = 4.0Hz
         */
        const val HIGH_CUTOFF_FREQ = 4.0

        /**
         * 移動平均窗口大小
         * 用於信號平滑處理
         */
        const val MOVING_AVERAGE_WINDOW = 5

        /**
         * 中值濾波窗口大小
         * 用於去除異常值和雜訊
         */
        const val MEDIAN_FILTER_WINDOW = 3
    }

    /**
     * 峰值檢測參數
     */
    object PeakDetection {
        /**
         * 最小峰值距離 (樣本數)
         * 防止過於密集的峰值檢測
         * 15個樣本 ≈ 0.5秒 ≈ 120bpm
         */
        const val MIN_PEAK_DISTANCE = 15

        /**
         * 最大峰值距離 (樣本數)
         * 防止過於稀疏的峰值檢測
         * 60個樣本 ≈ 2.0秒 ≈ 30bpm
         */
        const val MAX_PEAK_DISTANCE = 60

        /**
         * 突變檢測閾值比例
         * 基於訊號範圍的百分比
         */
        const val INITIAL_THRESHOLD_RATIO = 0.3

        /**
         * 閾值自適應係數
         * 控制閾值調整的敏感度
         */
        const val THRESHOLD_ADAPTATION_RATE = 0.1

        /**
         * 差分計算窗口大小
         * 用於一階導數近似計算
         */
        const val DERIVATIVE_WINDOW = 3

        /**
         * 訊號歷史記錄大小
         * 用於動態閾值計算
         */
        const val SIGNAL_HISTORY_SIZE = 100
    }

    /**
     * 心率檢測參數
     */
    object HeartRateDetection {
        /**
         * 心率歷史記錄大小
         */
        const val HEART_RATE_HISTORY_SIZE = 10

        /**
         * 早期完成的最小數據樣本數
         * 當BPM數據分布緻密時可提前完成
         */
        const val EARLY_COMPLETION_MIN_SAMPLES = 3

        /**
         * 早期完成的信號品質閾值
         * EXCELLENT: 極高品質，可提前完成
         */
        val EARLY_COMPLETION_QUALITY_THRESHOLD = SignalQualityAssessment.SignalQuality.EXCELLENT

        /**
         * 合理心率範圍下限 (BPM)
         */
        const val MIN_HEART_RATE = 30

        /**
         * 合理心率範圍上限 (BPM)
         */
        const val MAX_HEART_RATE = 180

        /**
         * 測量時間窗口 (秒)
         * 10秒測量窗口用於心率計算
         */
        const val MEASUREMENT_WINDOW_SECONDS = 10
    }

    /**
     * 信號品質評估參數
     */
    object QualityAssessment {
        /**
         * 品質評估窗口大小
         */
        const val QUALITY_WINDOW_SIZE = 60

        /**
         * 運動檢測窗口大小
         * 30個樣本 ≈ 1秒 @30fps
         */
        const val MOTION_DETECTION_WINDOW = 30

        /**
         * 信號穩定性評估窗口
         */
        const val STABILITY_WINDOW_SIZE = 90

        /**
         * 最小信噪比閾值 (dB)
         */
        const val MIN_SNR_THRESHOLD = 3.0

        /**
         * 最大允許雜訊比例
         */
        const val MAX_NOISE_RATIO = 0.3

        /**
         * 運動檢測敏感度閾值
         */
        const val MOTION_THRESHOLD = 0.2

        /**
         * 最大允許信號變化閾值
         */
        const val MAX_VARIANCE_THRESHOLD = 0.1
    }

    /**
     * 性能優化參數
     */
    object Performance {
        /**
         * 執行線程池大小
         * 用於並行處理heavy operations
         */
        const val THREAD_POOL_SIZE = 2

        /**
         * 記憶體快取大小 (bytes)
         * 1MB快取用於頻繁使用的數據
         */
        const val MEMORY_CACHE_SIZE = 1024 * 1024

        /**
         * 垃圾回收觸發閾值
         * 當緩存使用率達到此值時觸發回收
         */
        const val GC_TRIGGER_THRESHOLD = 0.8
    }

    /**
     * 使用者界面更新參數
     */
    object UserInterface {
        /**
         * 進度更新間隔 (毫秒)
         * 100ms = 10Hz更新頻率
         */
        const val PROGRESS_UPDATE_INTERVAL = 100

        /**
         * 品質回饋更新間隔 (毫秒)
         */
        const val QUALITY_FEEDBACK_INTERVAL = 500

        /**
         * 狀態變化動畫持續時間 (毫秒)
         */
        const val STATE_CHANGE_ANIMATION_DURATION = 200
    }

    /**
     * 除錯模式配置
     */
    object Debug {
        /**
         * 詳細信號處理日誌
         * 用於記錄每個處理步驟
         */
        const val ENABLE_ALGORITHM_PROFILING = false

        /**
         * 保存原始信號數據到檔案
         * 用於事後分析
         */
        const val SAVE_RAW_SIGNAL_DATA = false

        /**
         * 保存處理後信號數據
         */
        const val SAVE_PROCESSED_SIGNAL_DATA = false

        /**
         * 測試模式 - 使用合成數據
         * 用於演算法驗證
         */
        const val TEST_MODE = false
    }

    /**
     * 推薦配置檢查
     */
    fun validateConfiguration(): List<String> {
        // Each call builds a new list, so callers may modify the result without affecting later
        // calls.
        val warnings = mutableListOf<String>()

        return warnings
    }

    /**
     * 重置為預設配置（目前配置皆為常數，無需重置）
     */
    fun resetToDefaults() {
    }

    /**
     * 獲取配置摘要
     */
    fun getConfigSummary(): String {
        // Reflects compile-time constants only; the maps in RecommendedConfigs are not included.
        return buildString {
            appendLine("PPG Algorithm Configuration:")
            appendLine("- Enhanced Algorithm: ${AlgorithmMode.USE_ENHANCED_ALGORITHM}")
            // SAMPLE_RATE is a Double, so this prints "30.0 fps". POSPeakDetector declares its own
            // private SAMPLE_RATE and buffer size, so changing these values does not change the
            // detector.
            appendLine("- Sample Rate: ${SignalProcessing.SAMPLE_RATE} fps")
            appendLine("- Filter Range: ${SignalProcessing.LOW_CUTOFF_FREQ}-${SignalProcessing.HIGH_CUTOFF_FREQ} Hz")
            appendLine("- Measurement Window: ${HeartRateDetection.MEASUREMENT_WINDOW_SECONDS}s")
            // POSPeakDetector clamps with its own private MIN_HEART_RATE and MAX_HEART_RATE;
            // change both places together to keep this line accurate.
            appendLine("- Heart Rate Range: ${HeartRateDetection.MIN_HEART_RATE}-${HeartRateDetection.MAX_HEART_RATE} BPM")
            // append rather than appendLine, so the summary has no trailing newline.
            append("- Debug Logging: ${AlgorithmMode.ENABLE_DEBUG_LOGGING}")
        }
    }

    /**
     * 推薦配置 - 針對不同使用場景
     */
    object RecommendedConfigs {
        /**
         * 快速測量配置 - 8秒測量
         */
        fun getFastMeasurementConfig(): Map<String, Any> = mapOf(
            "measurementWindow" to 8,
            "qualityThreshold" to SignalQualityAssessment.SignalQuality.FAIR,
            "minSamples" to 2
        )

        /**
         * 高精度配置 - 15秒測量
         */
        fun getHighAccuracyConfig(): Map<String, Any> = mapOf(
            "measurementWindow" to 15,
            "qualityThreshold" to SignalQualityAssessment.SignalQuality.GOOD,
            "minSamples" to 5
        )

        /**
         * 電池優化配置
         */
        fun getLowPowerConfig(): Map<String, Any> = mapOf(
            "sampleRate" to 20.0,
            "bufferSize" to 200,
            "updateInterval" to 200
        )
    }
}
