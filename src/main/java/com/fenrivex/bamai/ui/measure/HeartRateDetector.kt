/*
 * Drives one camera pulse measurement frame by frame. startDetection resets every helper and list
 * and opens the window. Each processFrame then classifies the frame as finger or no finger, passes
 * the decoded pixels through the signal processor, quality assessment and valley detector, and
 * mirrors raw, processed, peak and heart-rate data into the WaveformDataManager. The frame that
 * reaches the duration runs the pulse and HRV analyses and hands the heart-rate lists to the
 * completion callback; the getters keep those results until the next start.
 */
package com.fenrivex.bamai.ui.measure

import android.util.Log

/**
 * 一次测量的结果：每次脉搏后的心率读数（BPM）、对应时间戳（毫秒）和测量时长（秒）
 */
data class HeartRateMeasurementResult(
    val heartRateData: List<Double>,
    val timestamps: List<Long>,
    val measurementDuration: Double
)

/**
 * 心率检测器
 * 接收摄像头 NV21 帧：POS 信号处理、谷值检测、信号质量评估，实时写入 WaveformDataManager；
 * 测量满 MEASUREMENT_DURATION_MS 后做脉象与 HRV 分析并回调结果。
 * 回调在调用 processFrame 的线程上执行。
 */
class HeartRateDetector {

    companion object {
        private const val TAG = "HeartRateDetector"
        /**
         * Progress is elapsed time over this value, so 15 000 ms reports 0.5.
         */
        private const val MEASUREMENT_DURATION_MS = 30_000L
    }

    /**
     * RED：画面是被闪光灯照亮的指尖；GREEN：未检测到手指
     */
    enum class HeartbeatType { GREEN, RED }

    private val signalProcessor = PPGSignalProcessor()
    private val peakDetector = POSPeakDetector()
    private val qualityAssessment = SignalQualityAssessment()
    /**
     * startDetection clears and starts whichever manager is set at that moment, so a replacement
     * should be set before it.
     */
    private var waveformDataManager = WaveformDataManager()

    private var onMeasurementComplete: ((HeartRateMeasurementResult) -> Unit)? = null
    private var onMeasurementProgress: ((Float) -> Unit)? = null
    private var onHeartbeatStateChanged: ((HeartbeatType) -> Unit)? = null
    private var onSignalQualityChanged: ((SignalQualityAssessment.SignalQuality) -> Unit)? = null

    /**
     * stopDetection writes this without the lock, so a frame already inside processFrame still
     * finishes; later frames see false at the first check and return.
     */
    @Volatile
    private var isDetecting = false
    private var startTime = 0L
    private var heartbeatType: HeartbeatType? = null
    private var signalQuality = SignalQualityAssessment.SignalQuality.UNKNOWN

    private val heartRates = mutableListOf<Double>()
    private val heartRateTimestamps = mutableListOf<Long>()
    private val detectedPeaks = mutableListOf<POSPeakDetector.SignalMeasurement>()

    private var hrvAnalysis: HRVAnalyzer.HRVAnalysisResult? = null
    private var pulseAnalysis: PulseWaveformAnalyzer.PulseAnalysisResult? = null
    private var waveformData: WaveformDataManager.WaveformExportData? = null

    fun setWaveformDataManager(manager: WaveformDataManager) {
        waveformDataManager = manager
    }

    fun setOnMeasurementComplete(callback: (HeartRateMeasurementResult) -> Unit) {
        onMeasurementComplete = callback
    }

    fun setOnMeasurementProgress(callback: (Float) -> Unit) {
        onMeasurementProgress = callback
    }

    fun setOnHeartbeatStateChanged(callback: (HeartbeatType) -> Unit) {
        onHeartbeatStateChanged = callback
    }

    fun setOnSignalQualityChanged(callback: (SignalQualityAssessment.SignalQuality) -> Unit) {
        onSignalQualityChanged = callback
    }

    /**
     * Must run before any frame is processed, since isDetecting starts false. Resetting
     * heartbeatType to null makes the first frame always report its state, and resetting
     * signalQuality to UNKNOWN does the same for the first quality that is not UNKNOWN.
     */
    @Synchronized
    fun startDetection() {
        signalProcessor.reset()
        peakDetector.reset()
        qualityAssessment.reset()
        waveformDataManager.clearAllData()
        waveformDataManager.startMeasurement()
        heartRates.clear()
        heartRateTimestamps.clear()
        detectedPeaks.clear()
        hrvAnalysis = null
        pulseAnalysis = null
        waveformData = null
        heartbeatType = null
        signalQuality = SignalQualityAssessment.SignalQuality.UNKNOWN
        startTime = System.currentTimeMillis()
        isDetecting = true
        Log.d(TAG, "Detection started")
    }

    fun stopDetection() {
        isDetecting = false
    }

    /**
     * 处理一帧 NV21（YUV420SP）图像
     */
    @Synchronized
    fun processFrame(yuv420sp: ByteArray, width: Int, height: Int) {
        if (!isDetecting) return

        val avgGray = ImageProcessing.calculateAverageBrightness(yuv420sp, width, height)
        val redAverage = ImageProcessing.decodeYUV420SPtoRedAvg(yuv420sp, width, height)
        // 与测量界面判断手指仍在时相同的宽松条件
        val fingerPresent = avgGray in 6..119 && redAverage > 50 &&
                ImageProcessing.isImageQualityGood(yuv420sp, width, height)
        val type = if (fingerPresent) HeartbeatType.RED else HeartbeatType.GREEN
        // Callbacks fire only on a change, so a finger held steadily reports RED once.
        if (type != heartbeatType) {
            heartbeatType = type
            onHeartbeatStateChanged?.invoke(type)
        }

        val pixels = ImageProcessing.decodeYUV420SP(yuv420sp, width, height)
        val signal = signalProcessor.processSample(pixels, width, height)
        // The raw trace is the frame's red average; the processed trace is the signal processor's
        // output for the same frame.
        waveformDataManager.addRawSample(redAverage.toDouble())
        waveformDataManager.addProcessedSample(signal)

        val quality = qualityAssessment.assessQuality(signal, avgGray.toDouble())
        waveformDataManager.updateSignalQuality(quality)
        if (quality != signalQuality) {
            signalQuality = quality
            onSignalQualityChanged?.invoke(quality)
        }

        if (peakDetector.processSample(signal)) {
            // 谷值位于检测窗口（7个样本）的中间，即最新样本之前第3个
            val samples = peakDetector.getSignalBuffer()
            detectedPeaks.add(samples[samples.size - 4])
            // The processed trace has just received this frame's sample, so the same offset of 4
            // from its end marks the valley in that trace.
            waveformDataManager.addPeak(waveformDataManager.processedSignalData.value.size - 4)
            // A valley can be recorded without a rate, so heartRates may hold fewer entries than
            // detectedPeaks.
            peakDetector.getCurrentHeartRate()?.let { bpm ->
                heartRates.add(bpm.toDouble())
                heartRateTimestamps.add(System.currentTimeMillis())
                waveformDataManager.updateHeartRate(bpm)
            }
        }

        val elapsed = System.currentTimeMillis() - startTime
        onMeasurementProgress?.invoke((elapsed.toFloat() / MEASUREMENT_DURATION_MS).coerceAtMost(1f))
        // Completion runs inside this synchronized call on the frame thread; a frame at 30 012 ms
        // ends the measurement with a duration of 30.012 s.
        if (elapsed >= MEASUREMENT_DURATION_MS) {
            completeMeasurement(elapsed)
        }
    }

    private fun completeMeasurement(elapsedMs: Long) {
        // Cleared first so that no further frame is accepted while the analyses run.
        isDetecting = false
        val exported = waveformDataManager.exportWaveformData()
        waveformData = exported
        pulseAnalysis = PulseWaveformAnalyzer().analyzePulse(exported)
        hrvAnalysis = HRVAnalyzer().analyze(detectedPeaks)
        Log.d(TAG, "Measurement complete: ${heartRates.size} heart rates, ${detectedPeaks.size} peaks")
        // Copies are passed so that a later startDetection, which clears the lists, cannot change
        // a result already delivered.
        onMeasurementComplete?.invoke(
            HeartRateMeasurementResult(heartRates.toList(), heartRateTimestamps.toList(), elapsedMs / 1000.0)
        )
    }

    /**
     * Null before the first completion and again after each startDetection.
     */
    fun getHRVAnalysis(): HRVAnalyzer.HRVAnalysisResult? = hrvAnalysis

    /**
     * Read from the signal processor directly, outside the lock that processFrame holds.
     */
    fun getProcessedSignalData(): List<Double> = signalProcessor.getProcessedSignalBuffer()

    fun getAllDetectedPeaks(): List<POSPeakDetector.SignalMeasurement> = detectedPeaks.toList()

    fun getPulseAnalysis(): PulseWaveformAnalyzer.PulseAnalysisResult? = pulseAnalysis

    fun getWaveformData(): WaveformDataManager.WaveformExportData? = waveformData

    fun getHeartbeatCycles(): List<WaveformDataManager.HeartbeatCycle> = waveformDataManager.getHeartbeatCycles()

    fun getAverageHeartbeatWaveform(): WaveformDataManager.AverageWaveform? =
        waveformDataManager.getAverageHeartbeatWaveform()
}
