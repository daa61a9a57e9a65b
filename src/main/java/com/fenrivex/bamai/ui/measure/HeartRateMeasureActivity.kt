/*
 * Measures pulse with the camera: it opens the first camera with the torch on, reads small YUV
 * frames through an ImageReader, decides from brightness and red level whether a finger covers the
 * lens, and passes frames to HeartRateDetector while measuring. Control moves from finger
 * detection to a five-second countdown, then to measurement. The detector's completion callback
 * then builds a PulseResultModel, stores it through the home data manager and opens
 * PulseDetailActivity. All screen state lives in Compose mutableStateOf fields that
 * HeartRateMeasureScreen reads. Camera, camera thread and wake lock are released on pause and
 * brought back on resume, and generateSuggestions turns a pulse type into advice text.
 */
package com.fenrivex.bamai.ui.measure

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import android.util.Size
import android.view.Surface
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.fenrivex.bamai.BaseActivity
import com.fenrivex.bamai.data.getHomeDataManager
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.network.ApiHelper
import kotlinx.coroutines.launch
import com.fenrivex.bamai.ui.theme.BamaiTheme
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.ui.measure.SignalQualityAssessment.SignalQuality
import com.fenrivex.bamai.ui.theme.ThemeColors

/**
 * The flags isCountingDown, isMeasuring and isFinish form the state machine. Idle waits for a
 * stable finger, then a countdown runs, then the measurement runs, and finished ignores further
 * finger changes.
 */
class HeartRateMeasureActivity : BaseActivity() {
    companion object {

        const val KEY_PULSE_DETECTION_START_TIME = "pulse_detection_start_time"
        private const val TAG = "HeartRateMeasureActivity"
        const val EXTRA_HEART_RATE_RESULT = "heart_rate_result"
        
        /**
         * Builds the explicit intent that opens this screen; it carries no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, HeartRateMeasureActivity::class.java)
        }
    }
    
    /**
     * The Camera2 objects are nullable because closeCamera resets them in onPause. Later code
     * reaches them through safe calls, so a frame or callback after teardown skips the camera
     * work.
     */
    private var cameraManager: CameraManager? = null
    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null
    private var imageReader: ImageReader? = null
    /**
     * backgroundHandler exists only between startBackgroundThread in onResume and
     * stopBackgroundThread in onPause. It carries camera callbacks and frame delivery when it is
     * non-null at the time those calls are made.
     */
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Extra output set by setPreviewSurface. When present it is added both to the session outputs
     * and to every repeating request, including the one built by turnOffFlashlight.
     */
    private var previewSurface: Surface? = null
    /**
     * Main-looper handler, so the countdown runnable changes Compose state on the UI thread.
     */
    private val countdownHandler = Handler(Looper.getMainLooper())
    /**
     * The countdown runnable currently posted. It is kept so that startCountdown and
     * stopMeasurement can remove it before posting again or on stop.
     */
    private var countdownTimer: Runnable? = null

    
    // 心率检测器
    private val heartRateDetector = HeartRateDetector()
    
    // 波形数据管理器
    private val waveformDataManager = WaveformDataManager()

    
    // 状态管理
    private val heartRateState = mutableStateOf(0)
    /**
     * Fraction shown as a percentage by onMeasurementProgress, so a value of 0.42 displays as 42%.
     */
    private val measurementProgress = mutableStateOf(0f)
    private val isFlashlightOn = mutableStateOf(false)
    private val measurementStatus = mutableStateOf("请将手指放在相机上")
    private val isMeasuring = mutableStateOf(false)
    private val isFingerDetected = mutableStateOf(false)
    private val isCountingDown = mutableStateOf(false)
    /**
     * Seconds left in the countdown; each startCountdown resets it to 5.
     */
    private val countdownSeconds = mutableStateOf(5)
    private val signalQuality = mutableStateOf(SignalQualityAssessment.SignalQuality.UNKNOWN)
    /**
     * Last debounced finger state. It is a plain var because only handleFingerFrame and
     * stopMeasurement use it, and both run on the main thread.
     */
    private var lastStableFingerState = false
    /**
     * isStart becomes true when a stable finger starts the countdown and false on removal, stop or
     * completion. isFinish becomes true only on completion, after which the idle branch stops
     * reacting to the finger.
     */
    private val isStart = mutableStateOf(false)
    private val isFinish = mutableStateOf(false)
    private val heartRates = mutableListOf<Double>()
    private val resultModel = mutableStateOf<PulseResultModel?>(null)



    /**
     * Last three strict finger checks, used only to debounce the start; the oldest entry is
     * dropped first.
     */
    private var fingerDetectionHistory = mutableListOf<Boolean>()
    private val detectionHistorySize = 3

    /**
     * Last five lenient checks taken during the countdown or measurement; five misses in a row
     * stop the run.
     */
    private var measurementFingerHistory = mutableListOf<Boolean>()
    private val measurementHistorySize = 5

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches the started state.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        onPermissionResult(isGranted)
    }

    /**
     * Runs on whatever looper was bound when initializeCamera set this listener.
     */
    private val imageAvailableListener = ImageReader.OnImageAvailableListener { reader ->
        processAvailableImage(reader)
    }

    /**
     * An opened camera immediately gets a capture session. On disconnect or error the stored
     * device is closed and cleared, so later session or flash calls skip through their null
     * checks.
     */
    private val cameraStateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            cameraDevice = camera
            createCameraPreviewSession()
            Log.d(TAG, "Camera opened successfully")
        }
        
        override fun onDisconnected(camera: CameraDevice) {
            cameraDevice?.close()
            cameraDevice = null
        }
        
        override fun onError(camera: CameraDevice, error: Int) {
            cameraDevice?.close()
            cameraDevice = null
            Log.e(TAG, "Camera error: $error")
        }
    }


    
    /**
     * Opens the camera at once when CAMERA permission is already granted; otherwise the launcher
     * asks and onPermissionResult continues.
     */
    private fun checkCameraPermission() {
        when {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                initializeCamera()
            }
            else -> {
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }
    

    
    /**
     * Stops the detector, then closes the session, device and reader in that order. Clearing
     * imageReader is what lets onResume reopen the camera later; the flash flag is reset so the UI
     * no longer shows the torch as on.
     */
    private fun closeCamera() {
        heartRateDetector.stopDetection()
        captureSession?.close()
        captureSession = null
        cameraDevice?.close()
        cameraDevice = null
        imageReader?.close()
        imageReader = null
        previewSurface = null
        isFlashlightOn.value = false
    }
    
    /**
     * Builds the capture session that streams frames to the ImageReader and, if set, to the
     * preview surface, with FLASH_MODE_TORCH on the request. It is called from onOpened and from
     * setPreviewSurface and needs both imageReader and cameraDevice. Creating a new session on the
     * device replaces any earlier one.
     */
    private fun createCameraPreviewSession() {
        try {
            // 检查必要的资源是否已初始化
            if (imageReader == null) {
                // A missing reader means initializeCamera has not run yet or closeCamera has
                // cleared it.
                return
            }
            
            val reader = imageReader ?: return
            val surface = reader.surface ?: return
            
            // 创建会话配置
            val surfaces = mutableListOf(surface)
            
            // 如果有预览表面，也添加到目标
            previewSurface?.let {
                surfaces.add(it)
            }
            
            // The builder is null when the camera is closed. Every later use of the builder and
            // the device is a safe call, so no session is created in that case.
            val captureRequestBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            captureRequestBuilder?.addTarget(surface)
            
                        // 如果有预览表面，也添加到目标
            val pSurface = previewSurface
            if (pSurface != null && captureRequestBuilder != null) {
                captureRequestBuilder.addTarget(pSurface)
            }
            
            // 开启闪光灯
            captureRequestBuilder?.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH)
            
            // Session callbacks arrive on backgroundHandler. onConfigured keeps the session so
            // that turnOffFlashlight and closeCamera can reach it.
            cameraDevice?.createCaptureSession(
                surfaces,
                object : CameraCaptureSession.StateCallback() {
                    override fun onConfigured(session: CameraCaptureSession) {
                        captureSession = session
                        try {
                            // The repeating request keeps frames arriving until the session closes
                            // or another repeating request replaces it, as turnOffFlashlight does.
                            captureRequestBuilder?.build()?.let { request ->
                                session.setRepeatingRequest(request, null, backgroundHandler)
                            }
                            // 确保状态与实际一致
                            isFlashlightOn.value = true
                            // 不自动开始检测，等待用户放手指或倒计时
                            Log.d(TAG, "Camera preview session created with flashlight on")
                        } catch (e: CameraAccessException) {
                            Log.e(TAG, "Failed to start camera preview", e)
                        }
                    }
                    
                    override fun onConfigureFailed(session: CameraCaptureSession) {
                        Log.e(TAG, "Failed to configure camera session")
                    }
                },
                backgroundHandler
            )
        } catch (e: CameraAccessException) {
            Log.e(TAG, "Failed to create camera preview session", e)
        }
    }
    
    /**
     * Takes the newest frame and discards older queued ones; null means no frame is ready. Finger
     * analysis is posted to the main thread, while the detector receives the frame on this thread
     * and only when isMeasuring is set. Frames during the countdown are therefore analysed for the
     * finger but not measured.
     */
    private fun processAvailableImage(reader: ImageReader) {
        val image = reader.acquireLatestImage() ?: return
        
        try {
            val yuv420spData = ImageProcessing.imageToYUV420SP(image)
            // A failed conversion skips the frame, but the image is still closed in finally.
            if (yuv420spData != null) {
                // 计算平均灰度值
                val avgGray = ImageProcessing.calculateAverageBrightness(
                    yuv420spData,
                    image.width,
                    image.height
                )
                
                // 检测图像质量
                val qualityGood = ImageProcessing.isImageQualityGood(
                    yuv420spData, 
                    image.width, 
                    image.height
                )
                
                // 图像在UI线程执行前即被关闭，先取出尺寸
                val imageWidth = image.width
                val imageHeight = image.height

                // 在UI线程中更新UI
                runOnUiThread {
                    // Runs later on the main thread, where handleFingerFrame computes the red
                    // average itself from the converted bytes.
                    handleFingerFrame(yuv420spData, imageWidth, imageHeight, avgGray, qualityGood)
                }


                
                // 测量中将帧交给心率检测器处理
                if (isMeasuring.value) {
                    // 传入图像尺寸给心率检测器处理
                    heartRateDetector.processFrame(yuv420spData, image.width, image.height)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error processing image", e)
        } finally {
            // The reader holds at most one image, so without this close no further frames would be
            // delivered.
            image.close()
        }
    }

    /**
     * Runs on the main thread for each frame. It turns brightness, red level and quality into
     * finger decisions and drives the countdown start or the removal stop.
     */
    private fun handleFingerFrame(
        yuv420spData: ByteArray,
        imageWidth: Int,
        imageHeight: Int,
        avgGray: Int,
        qualityGood: Boolean
    ) {
        val redAverage = ImageProcessing.decodeYUV420SPtoRedAvg(
            yuv420spData,
            imageWidth,
            imageHeight
        )
        // Strict test for starting: gray 11–79 and red between 80 and 200, exclusive. The looser
        // test below (gray 6–119, red above 50) only keeps a running countdown or measurement
        // alive. Gray 100 with red 120 fails the strict test but passes the loose one, so that
        // frame cannot start a measurement and does not count as a removal either.
        val brightEnough = avgGray < 80 && avgGray > 10 && redAverage > 80 && redAverage < 200 && qualityGood

        // 测量和倒计时期间使用更宽松的判定
        val fingerDetected = avgGray < 120 && avgGray > 5 && redAverage > 50 && qualityGood

        // Only the strict result feeds the start debounce.
        fingerDetectionHistory.add(brightEnough)
        // Keeps the window at three entries by dropping the oldest.
        if (fingerDetectionHistory.size > detectionHistorySize) {
            fingerDetectionHistory.removeAt(0)
        }

        val detectionScore = fingerDetectionHistory.count { it }
        // The stable state flips only when all three recent strict checks agree; a mixed window or
        // one with fewer than three entries keeps the previous state. With history [true, false,
        // true] the score is 2, so a previous false stays false.
        val stableFinger = when {
            fingerDetectionHistory.size < detectionHistorySize -> lastStableFingerState
            detectionScore == 0 -> false
            detectionScore == detectionHistorySize -> true
            else -> lastStableFingerState
        }

        when {
            // Idle branch. After a completed measurement it only tracks the state, so a finger
            // left on the lens does not start another round. Otherwise a change to true starts the
            // countdown and a change to false resets the prompt and progress.
            !isMeasuring.value && !isCountingDown.value -> {
                if (isFinish.value) {
                    lastStableFingerState = stableFinger
                } else if (stableFinger != lastStableFingerState) {
                    lastStableFingerState = stableFinger
                    isFingerDetected.value = stableFinger
                    if (stableFinger) {
                        isStart.value = true
                        startCountdown()
                        measurementStatus.value = "正在测量..."
                    } else {
                        isStart.value = false
                        measurementStatus.value = "请将手指轻轻覆盖取景器"
                        measurementProgress.value = 0f
                    }
                }
            }
            else -> {
                // Countdown or measuring branch: only the loose check is recorded.
                measurementFingerHistory.add(fingerDetected)
                if (measurementFingerHistory.size > measurementHistorySize) {
                    measurementFingerHistory.removeAt(0)
                }

                // Stops only when the window is full and all five entries are false, so a single
                // hit among them keeps the run going. runOnUiThread runs onFingerRemoved at once
                // here because this code is already on the main thread.
                if (measurementFingerHistory.size == measurementHistorySize) {
                    val detectedCount = measurementFingerHistory.count { it }
                    if (detectedCount == 0) {
                        runOnUiThread { onFingerRemoved() }
                    }
                }
            }
        }
    }

    /**
     * stopMeasurement writes a generic prompt, so the removal message is set after it to take its
     * place.
     */
    private fun onFingerRemoved() {
        stopMeasurement()
        measurementStatus.value = "检测到手指移开，测量已停止"
        Log.w(TAG, "Finger removed during measurement, stopping...")

    }
    
    /**
     * Uses the first camera ID reported. It picks the first YUV_420_888 size within 640x480 in the
     * order the map lists them, and falls back to 640x480 when none fits or the map is missing. On
     * the first start this runs from onCreate, before onResume creates backgroundHandler, so the
     * listener and openCamera can receive a null handler. The ImageReader and Camera2 APIs treat a
     * null handler as the calling thread's looper.
     */
    private fun initializeCamera() {
        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
        try {
            val cameraId = cameraManager?.cameraIdList?.get(0) ?: return
            
            val characteristics = cameraManager?.getCameraCharacteristics(cameraId)
            val map = characteristics?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            
            // 选择不超过640x480的分辨率
            val previewSize = map?.getOutputSizes(ImageFormat.YUV_420_888)
                ?.firstOrNull { it.width <= 640 && it.height <= 480 } ?: Size(640, 480)
            
            Log.d(TAG, "Selected preview size: ${previewSize.width}x${previewSize.height}")
            
            // 创建ImageReader
            imageReader = ImageReader.newInstance(
                previewSize.width,
                previewSize.height,
                ImageFormat.YUV_420_888,
                1
            ).apply {
                setOnImageAvailableListener(imageAvailableListener, backgroundHandler)
            }
            
            // 打开相机
            cameraManager?.openCamera(cameraId, cameraStateCallback, backgroundHandler)
            
        } catch (e: CameraAccessException) {
            Log.e(TAG, "Camera access exception", e)
        } catch (e: SecurityException) {
            Log.e(TAG, "Security exception", e)
        }
    }
    
    @Composable
    private fun renderRoot() {
            BamaiTheme(false) {
                renderScreenContent()
            }
    }

    /**
     * Reading each state's value here subscribes this composable, so a change to any of them
     * recomposes the screen.
     */
    @Composable
    private fun renderScreenContent() {
        HeartRateMeasureScreen(
            heartRate = heartRateState.value,
            measurementProgress = measurementProgress.value,
            measurementStatus = measurementStatus.value,
            isFlashlightOn = isFlashlightOn.value,
            isMeasuring = isMeasuring.value,
            isFingerDetected = isFingerDetected.value,
            isCountingDown = isCountingDown.value,
            signalQuality = signalQuality.value,
            waveformDataManager = waveformDataManager,
            isStart = isStart.value,
            isFinish = isFinish.value,
            resultModel = resultModel.value,
            onBackClick = { finish() },

            onStartCountdown = { startCountdown() },
            onStopMeasurement = { stopMeasurement() }

        )
    }
    /**
     * A denial shows a toast and closes the screen, since nothing can be measured without the
     * camera.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            initializeCamera()
        } else {
            Toast.makeText(this, "需要相机权限才能进行心率测量", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Wires the detector's four callbacks once from onCreate. Each one is wrapped in
     * runOnUiThread, so activity state changes only on the main thread.
     */
    private fun setupHeartRateDetector() {
        heartRateDetector.setWaveformDataManager(waveformDataManager)
        
        // The shown rate is the average of heartRateData truncated to Int: [72.0, 75.0, 78.5]
        // averages about 75.17 and shows 75, and an empty list shows 0. Setting isFinish makes
        // handleFingerFrame ignore later finger changes.
        heartRateDetector.setOnMeasurementComplete { result ->
            runOnUiThread {
                Log.d(TAG, "测量完成回调被调用")

                // 确保显示心率数值
                val displayHeartRate = if (result.heartRateData.isNotEmpty()) {
                    result.heartRateData.average().toInt()
                } else {
                    0
                }
                heartRateState.value = displayHeartRate
                measurementStatus.value = "测量完成"
                isMeasuring.value = false
                isStart.value = false
                isFinish.value = true

                // 确保传递完整的数据到PulseDetailActivity
                val finalHeartRateData = if (result.heartRateData.isNotEmpty()) {
                    result.heartRateData
                } else {
                    // Reached only when heartRateData is empty, so displayHeartRate is 0 here.
                    val mockHeartRates = generateMockHeartRateData(displayHeartRate)
                    mockHeartRates
                }
                
                // Generated timestamps are sized to finalHeartRateData, so both lists stay the
                // same length.
                val finalTimestamps = if (result.timestamps.isNotEmpty()) {
                    result.timestamps
                } else {
                    generateMockTimestamps(finalHeartRateData.size)
                }

                // 从HeartRateDetector获取HRV分析和原始信号数据
                val hrvAnalysis = heartRateDetector.getHRVAnalysis()
                val processedSignalData = heartRateDetector.getProcessedSignalData()
                val detectedPeaks = heartRateDetector.getAllDetectedPeaks()

                // 获取脉象分析结果
                Log.d("HeartRateMeasure", "Getting pulse analysis...")
                // May be null. The pulse type then falls back to 平脉, and generateSuggestions
                // returns its general map for null.
                val pulseAnalysisResult = heartRateDetector.getPulseAnalysis()

                // 获取波形和轨迹数据
                val waveformData = heartRateDetector.getWaveformData()
                val pulseTrajectory = heartRateDetector.getHeartbeatCycles()
                val averagePulseWaveform = heartRateDetector.getAverageHeartbeatWaveform()

                // 打印详细的脉象分析结果
                Log.d("HeartRateMeasure", "Final pulse analysis result: ${pulseAnalysisResult?.overallType?.description}, confidence: ${pulseAnalysisResult?.confidence}")



                // 获取测量到的脉象类型，如果分析失败则使用默认值
                val measuredPulseType = pulseAnalysisResult?.overallType?.description ?: "平脉"      
                
                // 基于测量结果动态生成数据
                val pulseData = generatePulseData(displayHeartRate, pulseAnalysisResult)
                val pulseDescription = generatePulseFeatures(pulseAnalysisResult)
                val pulseDiagnosis = generateDiagnosisSections(pulseAnalysisResult)
                val suggestions = generateSuggestions(pulseAnalysisResult)

                // 使用简化的诊断建议数据
                val healthResultDiagnosis = listOf(pulseDescription)
                // Each diagnosis section becomes one "title: content" line, joined by newlines. A
                // missing key is printed as null by the string template.
                val suggestionsConcatenated = pulseDiagnosis.joinToString("\n") { "${it["title"]}: ${it["content"]}" }

                // 传递实际的测量参数
                val measurementDuration = if (result.measurementDuration > 0) result.measurementDuration else 30.0  // 秒
                // A duration of zero or less falls back to 30 seconds; the time string comes from
                // getCurrentTimeString.
                val measurementDate = getCurrentTimeString()  // 当前日期时间

                // Values from pulseData and suggestions are cast to String, and any missing or
                // non-String entry becomes an empty string.
                val model = PulseResultModel(
                    heartRate = displayHeartRate,
                    pulseType = measuredPulseType,
                    diagnosis = suggestionsConcatenated,
                    suggestions = suggestions,
                    heartRateData = finalHeartRateData,
                    timestamps = finalTimestamps,
                    measurementDuration = measurementDuration,
                    hrvAnalysis = hrvAnalysis,
                    measurementTime = measurementDate,
                    rateDescription = pulseData["rateDescription"] as? String ?: "",
                    strengthDescription = pulseData["strengthDescription"] as? String ?: "",
                    trendDescription = pulseData["trendDescription"] as? String ?: "",
                    pulseFeatures = pulseDescription,
                    diagnosisSections = pulseDiagnosis,
                    dietAdvice = suggestions["diet"] as? String ?: "",
                    lifestyleAdvice = suggestions["lifestyle"] as? String ?: "",
                    exerciseAdvice = suggestions["exercise"] as? String ?: "",
                    emotionalAdvice = suggestions["emotion"] as? String ?: ""
                )

                // Replaces the repeating torch request with one using FLASH_MODE_OFF, and the flag
                // is cleared to match.
                turnOffFlashlight()
                isFlashlightOn.value = false
                
                // 保存到 HomeDataManager
                getHomeDataManager().addPulseRecord(model)

                Log.d(TAG, "Measurement completed")
                Log.d(TAG, "Data points: ${result.heartRateData.size}")
                Log.d(TAG, "Duration: ${result.measurementDuration}s")
                Log.d(TAG, "Heart rate data: ${result.heartRateData}")
                Log.d(TAG, "Timestamps: ${result.timestamps}")
                Log.d(TAG, "Display heart rate (average): $displayHeartRate BPM")

                // 跳转到PulseDetailActivity显示详细结果
                Log.d(TAG, "准备跳转到PulseDetailActivity")
                // An exception in reporting or navigation is logged, and the activity stays open
                // in its finished state.
                try {

                    // Only when isVip is 0 do two coroutines start in lifecycleScope. One reports
                    // a data point with the user's vip type; the other calls addFreeTrialCount
                    // when the stored free-trial count is above zero. Navigation does not wait for
                    // either of them.
                    if (userManager.isVip.value==0){
                        lifecycleScope.launch {
                            val vipType = userManager.vipType()
                        ApiHelper.dataPoint("4","", vipType, onSuccess = { response ->
                            Log.d(TAG, "非会员把脉测量后进入结果页 埋点成功")
                        }, onError = { error ->
                            Log.e(TAG, "非会员把脉测量后进入结果页 埋点失败$error")
                        })

                        }
                        lifecycleScope.launch {
                            val freeTrialCount = getHomeDataManager().getFreeTrialCount()
                            if (freeTrialCount > 0){
                                ApiHelper.addFreeTrialCount(onSuccess = { response ->
                                    Log.d(TAG, "setupHeartRateDetector: 添加试用次数成功")
                                }, onError = { error ->
                                    Log.e(TAG, "setupHeartRateDetector: $error")
                                })

                            }
                        }
                    }

                    // The record was added above before this ID is read, so the lookup happens
                    // after the new record is stored. startActivity then opens the detail screen
                    // and finish removes this one.
                    val recordId = getHomeDataManager().getLatestRecordId()
                    val intent = PulseDetailActivity.createIntent(this, recordId)
                    Log.d(TAG, "Intent创建成功，记录ID: $recordId，开始跳转")
                    startActivity(intent)
                    Log.d(TAG, "startActivity调用成功")

                    // 关闭当前Activity
                    finish()
                    Log.d(TAG, "finish调用成功")
                } catch (e: Exception) {
                    Log.e(TAG, "跳转失败: ${e.message}", e)
                }
            }
        }
        
        // Progress updates go to onMeasurementProgress on the UI thread.
        heartRateDetector.setOnMeasurementProgress { progress ->
            runOnUiThread {
                onMeasurementProgress(progress)
            }
        }
        
        // Heartbeat type and signal quality only update Compose state through the apply functions
        // below.
        heartRateDetector.setOnHeartbeatStateChanged { state ->
            runOnUiThread {
                applyHeartbeatType(state)
            }
        }
        
        heartRateDetector.setOnSignalQualityChanged { quality ->
            runOnUiThread {
                applySignalQuality(quality)
            }
        }
    }

    /**
     * Public entry for an extra output surface. If the camera is already open the session is
     * rebuilt at once so the surface joins it; otherwise the next onOpened picks it up. Passing
     * null drops it on the next rebuild.
     */
    fun setPreviewSurface(surface: Surface?) {
        previewSurface = surface
        if (cameraDevice != null) {
            createCameraPreviewSession()
        }
    }


    /**
     * Sets the bar and a status with the whole percentage. toInt truncates, so 0.357 shows 35%.
     */
    private fun onMeasurementProgress(progress: Float) {
        measurementProgress.value = progress
        measurementStatus.value = "正在测量中... ${(progress * 100).toInt()}%"
    }

    // 将数值时间戳转换为可读字符串
    fun timestampToString(timestamp: Long): String {
        // A new formatter is built on each call. The pattern gives year/month/day with unpadded
        // month and day and a 24-hour time, in the device locale and time zone.
        val dateFormat = SimpleDateFormat("yyyy/M/d HH:mm", Locale.getDefault())
        return dateFormat.format(Date(timestamp))
    }

    
    /**
     * Only the UI flag changes; the camera torch itself is not touched. The flag is true only for
     * RED.
     */
    private fun applyHeartbeatType(state: HeartRateDetector.HeartbeatType) {
        // 基于信号状态更新闪光灯
        val newFlashState = (state == HeartRateDetector.HeartbeatType.RED)
        isFlashlightOn.value = newFlashState
    }
    
    private fun applySignalQuality(quality: SignalQualityAssessment.SignalQuality) {
        signalQuality.value = quality
    }
    
    /**
     * Camera and frame callbacks run on this thread once its handler has been passed to the
     * Camera2 and ImageReader calls.
     */
    private fun startBackgroundThread() {
        backgroundThread = HandlerThread("CameraBackground").also {
            it.start()
        }
        backgroundHandler = Handler(backgroundThread!!.looper)
    }
    
    /**
     * Removing any pending runnable first keeps two countdowns from running at once. The runnable
     * is posted immediately and reposts itself every second: it shows 5, 4, 3, 2, 1, and on the
     * sixth run, about five seconds after the first, it clears the countdown flag and starts
     * measuring.
     */
    private fun startCountdown() {
        isCountingDown.value = true
        countdownSeconds.value = 5

        countdownTimer?.let { countdownHandler.removeCallbacks(it) }

        val timer = object : Runnable {
            override fun run() {
                if (countdownSeconds.value > 0) {
                    // 每秒更新倒计时显示
                    measurementStatus.value = "即将开始测量，请保持静止 ${countdownSeconds.value}"
                    countdownSeconds.value = countdownSeconds.value - 1
                    countdownHandler.postDelayed(this, 1000)
                } else {
                    // 倒计时结束，开始实际测量
                    isCountingDown.value = false
                    startMeasurement()
                }
            }
        }

        // 立即开始第一次倒计时
        countdownTimer = timer
        countdownHandler.post(timer)
    }
    
    /**
     * Called only when the countdown reaches zero. It resets progress and rate, and setting
     * isMeasuring is what lets processAvailableImage pass frames to the detector.
     */
    private fun startMeasurement() {
        isMeasuring.value = true
        measurementStatus.value = "正在测量..."
        measurementProgress.value = 0f
        heartRateState.value = 0
        
        // 启动心率检测器的实际测量过程
        heartRateDetector.startDetection()
    }
    
    /**
     * quitSafely lets messages already queued finish, and join waits for the thread to end so no
     * camera callback runs on it after onPause. If the join is interrupted, both fields keep their
     * old values.
     */
    private fun stopBackgroundThread() {
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
            backgroundThread = null
            backgroundHandler = null
        } catch (e: InterruptedException) {
            Log.e(TAG, "Background thread interrupted", e)
        }
    }
    
    /**
     * Cancels the countdown and the detector and resets every flag, both histories and the
     * debounced state. Because lastStableFingerState becomes false, a finger still on the lens
     * must give three strict hits in a row before a new countdown starts.
     */
    private fun stopMeasurement() {
        isMeasuring.value = false
        isCountingDown.value = false
        isStart.value = false
        countdownTimer?.let { countdownHandler.removeCallbacks(it) }
        countdownTimer = null

        heartRateDetector.stopDetection()

        measurementProgress.value = 0f
        heartRateState.value = 0
        fingerDetectionHistory.clear()
        measurementFingerHistory.clear()
        lastStableFingerState = false
        isFingerDetected.value = false
        measurementStatus.value = "请将手指轻轻覆盖取景器"
    }

    
    /**
     * Builds a fresh preview request with the same outputs as the session but FLASH_MODE_OFF, then
     * makes it the repeating request. Nothing is sent if the device, reader or session is already
     * gone.
     */
    private fun turnOffFlashlight() {
        try {
            val captureRequestBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            val surface = imageReader?.surface
            if (captureRequestBuilder != null && surface != null) {
                captureRequestBuilder.addTarget(surface)
                
                // 添加预览表面
                previewSurface?.let { captureRequestBuilder.addTarget(it) }
                
                // 关闭闪光灯
                captureRequestBuilder.set(
                    CaptureRequest.FLASH_MODE,
                    CameraMetadata.FLASH_MODE_OFF
                )
                
                val captureRequest = captureRequestBuilder.build()
                captureSession?.setRepeatingRequest(captureRequest, null, backgroundHandler)
                
                Log.d(TAG, "Flashlight turned off")
            }
        } catch (e: CameraAccessException) {
            Log.e(TAG, "Failed to turn off flashlight", e)
        }
    }
    
    /**
     * Detector callbacks are set before the UI and camera start, so the first frames and results
     * already have handlers. The wake lock is only created here; onResume acquires it and onPause
     * releases it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.FULL_WAKE_LOCK,
            "HeartRate:WakeLock"
        )

        setupHeartRateDetector()

        // 直接设置Compose内容
        setContent {
            renderRoot()
        }
        

        checkCameraPermission()
    }
    

    
    /**
     * Release is guarded by isHeld. The camera thread stops before the camera closes.
     */
    override fun onPause() {
        super.onPause()
        if (wakeLock?.isHeld == true) wakeLock?.release()
        stopBackgroundThread()
        closeCamera()
    }
    
    /**
     * Acquires the wake lock with a ten-minute timeout. The camera thread starts before any
     * reopen, so initializeCamera called here receives a live handler.
     */
    override fun onResume() {
        super.onResume()
        wakeLock?.acquire(10*60*1000L /*10分钟*/)
        startBackgroundThread()
        // onPause closed the camera: open it again once permission is held
        if (imageReader == null && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            initializeCamera()
        }
    }
}

// 心率测量界面
@Composable
fun HeartRateMeasureScreen(
    heartRate: Int,
    measurementProgress: Float,
    measurementStatus: String,
    isFlashlightOn: Boolean,
    isMeasuring: Boolean,
    isFingerDetected: Boolean,
    isCountingDown: Boolean,
    signalQuality: SignalQuality,
    waveformDataManager: WaveformDataManager,
    isStart: Boolean,
    isFinish: Boolean,
    resultModel: PulseResultModel?,
    onBackClick: () -> Unit,
    onStartCountdown: () -> Unit,
    onStopMeasurement: () -> Unit
) {

    // Fixed beige page under a navigation bar, then a LazyColumn of three items: the header with
    // progress, the guide view with the waveform, and the disclaimer.
    Column(
        modifier = Modifier.fillMaxSize()
            .background(Color(0xFFF8F6F1))
            .imePadding(), // 当键盘弹出时，推动内容上移
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // 导航栏
        CustomMeasureNavigationBar(onBackClick)

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(ThemeColors.contentBackground)
                .navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // 头区
            item {
                MeasurementHeaderView(measurementProgress, isStart, isFinish, isMeasuring, isFingerDetected)
            }

            // 指导图
            item {
                // Arguments are positional: isStart fills isStart, isFingerDetected fills noPulse
                // and measurementStatus fills status. Reordering the parameters of
                // MeasurementGuideView would silently swap the two Booleans.
                MeasurementGuideView(isStart, isFingerDetected, waveformDataManager, measurementStatus)
            }

            // 警告
            item {
                // Disclaimer text, centred, with its own navigation bar padding on top of the
                // list's padding.
                Text(
                    text = "*非医疗专业设备检测的结果仅供参考，请勿用作自行诊断或治疗的依据*",
                    color = Color(0xFFCA4B4B),
                    fontSize = 10.sp,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = 40.dp)
                        .padding(bottom = 8.dp, top = 0.dp)
                        .navigationBarsPadding()
                )
            }
        }

    }

}

/**
 * The preview renders only the guide view in its measuring state, with a fresh
 * WaveformDataManager.
 */
@Preview(

    showBackground = true
)
@Composable
private fun MeasurePagePreview() {
    MeasurementGuideView(
        isStart = true,
        noPulse = false,
        waveformDataManager = WaveformDataManager(),
        status = "正在测量"
    )
}

/**
 * Maps a pulse analysis to six advice entries keyed diet, lifestyle, exercise, emotion, suitable
 * and forbidden. A null analysis and any type without its own branch get the same general map. The
 * suitable and forbidden values each hold four comma-separated items. The activity copies diet,
 * lifestyle, exercise and emotion into separate model fields and also passes the whole map as
 * suggestions.
 */
fun generateSuggestions(pulseAnalysis: PulseWaveformAnalyzer.PulseAnalysisResult?): Map<String, String> {
    if (pulseAnalysis == null) {
        return mapOf(
            "diet" to "均衡饮食，多食新鲜蔬果，适量优质蛋白，少食油腻",
            "lifestyle" to "规律作息，早睡早起，保持良好的生活习惯",
            "exercise" to "适量运动，如散步、慢跑、太极等，增强体质",
            "emotion" to "保持心情愉悦，避免过度紧张，适当放松身心",
            "suitable" to "均衡饮食,规律作息,适量运动,心情愉悦",
            "forbidden" to "暴饮暴食,熬夜晚睡,久坐不动,过度紧张"
        )
    }

    // Sixteen types have their own maps. A PulseType without a branch here falls to else and
    // silently gets the general map.
    return when (pulseAnalysis.overallType) {
        PulseWaveformAnalyzer.PulseType.STRONG_FAST -> mapOf(
            "diet" to "宜清热食物：绿豆、苦瓜、菊花茶等，忌辛辣油腻",
            "lifestyle" to "早睡早起，保持环境凉爽，多饮温开水",
            "exercise" to "适量运动：慢跑、游泳等，运动后及时补水",
            "emotion" to "保持冷静，避免激动，可进行深呼吸练习",
            "suitable" to "清热食物,早睡早起,适量运动,保持冷静",
            "forbidden" to "辛辣油腻,环境燥热,剧烈运动,情绪激动"
        )

        PulseWaveformAnalyzer.PulseType.STRONG_SLOW -> mapOf(
            "diet" to "宜温阳食物：羊肉、韭菜、肉桂、干姜等，忌寒凉生冷",
            "lifestyle" to "注意保暖，适当运动，避免久坐，保持温暖环境",
            "exercise" to "宜温阳运动：慢跑、爬山、太极等，促进阳气运行",
            "emotion" to "保持积极心态，避免消沉，可适当晒太阳",
            "suitable" to "温阳食物,注意保暖,温阳运动,积极心态",
            "forbidden" to "寒凉生冷,久坐不动,阴冷环境,消沉情绪"
        )

        PulseWaveformAnalyzer.PulseType.WEAK_FAST -> mapOf(
            "diet" to "宜滋阴食物：银耳、百合、枸杞、梨等，忌辛辣燥热",
            "lifestyle" to "规律作息，充足睡眠，避免熬夜，保持环境清静",
            "exercise" to "宜轻柔运动：瑜伽、慢走、游泳等，避免大汗淋漓",
            "emotion" to "心平气和，避免急躁，可练习冥想或听轻音乐",
            "suitable" to "滋阴食物,充足睡眠,轻柔运动,心平气和",
            "forbidden" to "辛辣燥热,熬夜晚睡,大汗淋漓,急躁易怒"
        )

        PulseWaveformAnalyzer.PulseType.WEAK_SLOW -> mapOf(
            "diet" to "宜温补食物：羊肉、生姜、桂圆、红枣等，忌生冷寒凉",
            "lifestyle" to "早睡晚起，避免熬夜，注意保暖，适当午休",
            "exercise" to "宜缓和运动：散步、太极、八段锦等，避免剧烈运动",
            "emotion" to "保持心情舒畅，避免过度忧思，可适当晒太阳",
            "suitable" to "温补食物,适度保暖,缓和运动,心情舒畅",
            "forbidden" to "生冷寒凉,过度劳累,剧烈运动,忧思过度"
        )

        PulseWaveformAnalyzer.PulseType.WEAK_IRREGULAR -> mapOf(
            "diet" to "宜补气食物：人参、黄芪、山药、大枣等，忌耗气食物",
            "lifestyle" to "规律作息，避免熬夜，保持心情平静，适当午休",
            "exercise" to "宜轻缓运动：散步、太极、气功等，避免剧烈运动",
            "emotion" to "保持心境平和，避免情绪激动，可练习静坐冥想",
            "suitable" to "补气食物,规律作息,轻缓运动,心境平和",
            "forbidden" to "耗气食物,熬夜劳累,剧烈运动,情绪激动"
        )

        PulseWaveformAnalyzer.PulseType.ROUGH_WEAK -> mapOf(
            "diet" to "宜补血活血：阿胶、当归、红枣、黑芝麻等，忌辛辣刺激",
            "lifestyle" to "充足睡眠，避免过劳，适当按摩，保持温暖",
            "exercise" to "宜缓慢运动：慢走、瑜伽、拉伸等，避免过度运动",
            "emotion" to "保持平和心态，避免焦虑，可练习深呼吸",
            "suitable" to "补血活血,充足睡眠,缓慢运动,平和心态",
            "forbidden" to "辛辣刺激,过度劳累,过度运动,焦虑情绪"
        )

        PulseWaveformAnalyzer.PulseType.SLIPPERY_NORMAL -> mapOf(
            "diet" to "宜清淡饮食：蔬菜、水果、粗粮、清汤等，忌油腻甜腻",
            "lifestyle" to "规律作息，保持环境通风，适当运动，注意调养",
            "exercise" to "宜适量运动：散步、游泳、瑜伽等，保持体重",
            "emotion" to "保持心情愉快，避免压力，可适当放松身心",
            "suitable" to "清淡饮食,规律作息,适量运动,心情愉快",
            "forbidden" to "油腻甜腻,久坐不动,过度压力,情绪紧张"
        )

        PulseWaveformAnalyzer.PulseType.ROUGH_SLOW -> mapOf(
            "diet" to "宜活血温阳：当归、川芎、红花、桃仁等，忌寒凉食物",
            "lifestyle" to "注意保暖，适当按摩，避免久坐，促进血液循环",
            "exercise" to "宜温和运动：散步、太极、八段锦等，促进气血运行",
            "emotion" to "保持心情舒畅，避免郁闷，可进行适当娱乐",
            "suitable" to "活血温阳,注意保暖,温和运动,心情舒畅",
            "forbidden" to "寒凉食物,久坐不动,剧烈运动,郁闷情绪"
        )

        PulseWaveformAnalyzer.PulseType.SLIPPERY_FAST -> mapOf(
            "diet" to "宜清热化痰：冬瓜、薏米、陈皮、竹叶等，忌肥甘厚味",
            "lifestyle" to "清淡饮食，保持环境通风，避免湿热环境",
            "exercise" to "宜有氧运动：游泳、慢跑、骑行等，促进代谢",
            "emotion" to "保持心情开朗，避免郁闷，可进行户外活动",
            "suitable" to "清热化痰,清淡饮食,有氧运动,心情开朗",
            "forbidden" to "肥甘厚味,湿热环境,久坐不动,郁闷情绪"
        )

        PulseWaveformAnalyzer.PulseType.IRREGULAR_WEAK -> mapOf(
            "diet" to "宜补气养心：人参、麦冬、五味子、酸枣仁等，忌刺激食物",
            "lifestyle" to "规律作息，避免熬夜，保持安静环境，注意休息",
            "exercise" to "宜轻柔运动：太极、气功、慢走等，避免剧烈运动",
            "emotion" to "保持心情平静，避免情绪波动，可练习静心调养",
            "suitable" to "补气养心,规律作息,轻柔运动,心情平静",
            "forbidden" to "刺激食物,熬夜劳累,剧烈运动,情绪波动"
        )

        PulseWaveformAnalyzer.PulseType.DEEP_WEAK -> mapOf(
            "diet" to "宜温肾助阳：核桃、黑芝麻、羊肉、韭菜等，忌寒凉食物",
            "lifestyle" to "注意腰膝保暖，避免房事过度，早睡晚起",
            "exercise" to "宜温和运动：太极、八段锦、慢走等，避免过度出汗",
            "emotion" to "保持心情平和，避免恐惧，可适当晒太阳",
            "suitable" to "温肾助阳,腰膝保暖,温和运动,心情平和",
            "forbidden" to "寒凉食物,房事过度,过度出汗,恐惧情绪"
        )

        PulseWaveformAnalyzer.PulseType.SLIPPERY_STRONG -> mapOf(
            "diet" to "宜化痰利湿：薏米、冬瓜、陈皮、茯苓等，忌肥甘厚味",
            "lifestyle" to "清淡饮食，保持环境干燥，适当运动，控制体重",
            "exercise" to "宜有氧运动：慢跑、游泳、骑行等，促进代谢",
            "emotion" to "保持心情开朗，避免忧思，可进行户外活动",
            "suitable" to "化痰利湿,清淡饮食,有氧运动,心情开朗",
            "forbidden" to "肥甘厚味,湿润环境,久坐不动,忧思过度"
        )

        PulseWaveformAnalyzer.PulseType.THIN_FAST -> mapOf(
            "diet" to "宜滋阴清热：银耳、百合、麦冬、石斛等，忌温燥食物",
            "lifestyle" to "规律作息，充足睡眠，保持环境清静，避免熬夜",
            "exercise" to "宜静态运动：瑜伽、冥想、慢走等，避免大汗淋漓",
            "emotion" to "保持内心宁静，避免急躁，可练习静坐",
            "suitable" to "滋阴清热,规律作息,静态运动,内心宁静",
            "forbidden" to "温燥食物,熬夜晚睡,大汗淋漓,急躁情绪"
        )

        PulseWaveformAnalyzer.PulseType.THIN_WEAK -> mapOf(
            "diet" to "宜补血食物：红枣、桂圆、阿胶、菠菜等，忌寒凉食物",
            "lifestyle" to "充足睡眠，避免过度劳累，注意保暖，定时休息",
            "exercise" to "宜温和运动：慢走、瑜伽、八段锦等，避免大量出汗",
            "emotion" to "保持乐观心态，避免忧思过度，可听舒缓音乐",
            "suitable" to "补血食物,充足睡眠,温和运动,乐观心态",
            "forbidden" to "寒凉食物,过度劳累,大量出汗,忧思过度"
        )

        PulseWaveformAnalyzer.PulseType.IRREGULAR_FAST -> mapOf(
            "diet" to "宜清心安神：莲子、百合、酸枣仁、龙骨等，忌刺激食物",
            "lifestyle" to "规律作息，避免熬夜，保持安静环境，注意调养",
            "exercise" to "宜轻缓运动：太极、瑜伽、慢走等，避免剧烈运动",
            "emotion" to "保持心情平静，避免激动，可练习深呼吸",
            "suitable" to "清心安神,规律作息,轻缓运动,心情平静",
            "forbidden" to "刺激食物,熬夜劳累,剧烈运动,情绪激动"
        )

        PulseWaveformAnalyzer.PulseType.IRREGULAR_SLOW -> mapOf(
            "diet" to "宜补气养心：人参、黄芪、桂圆、大枣等，忌耗气食物",
            "lifestyle" to "充足睡眠，避免过劳，保持温暖，注意调养",
            "exercise" to "宜温和运动：散步、太极、八段锦等，增强体质",
            "emotion" to "保持乐观心态，避免忧虑，可适当静心",
            "suitable" to "补气养心,充足睡眠,温和运动,乐观心态",
            "forbidden" to "耗气食物,过度劳累,剧烈运动,忧虑情绪"
        )

        else -> mapOf(
            "diet" to "均衡饮食，多食新鲜蔬果，适量优质蛋白，少食油腻",
            "lifestyle" to "规律作息，早睡早起，保持良好的生活习惯",
            "exercise" to "适量运动，如散步、慢跑、太极等，增强体质",
            "emotion" to "保持心情愉悦，避免过度紧张，适当放松身心",
            "suitable" to "均衡饮食,规律作息,适量运动,心情愉悦",
            "forbidden" to "暴饮暴食,熬夜晚睡,久坐不动,过度紧张"
        )
    }
}

/**
 * Uses the same pattern as timestampToString, so measurement times and converted timestamps print
 * alike. It reads the current clock in the default time zone.
 */
fun getCurrentTimeString(): String {
    val sdf = SimpleDateFormat("yyyy/M/d HH:mm", Locale.getDefault())
    return sdf.format(Date())
}
