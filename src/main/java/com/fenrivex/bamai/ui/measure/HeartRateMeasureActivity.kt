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
import com.fenrivex.bamai.ui.theme.BamaiTheme as ContentSurface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HeartRateMeasureActivity : BaseActivity() {
    companion object {

        const val KEY_PULSE_DETECTION_START_TIME = "pulse_detection_start_time"
        private const val TAG = "HeartRateMeasureActivity"
        const val EXTRA_HEART_RATE_RESULT = "heart_rate_result"
        
        fun createIntent(context: Context): Intent {
            return Intent(context, HeartRateMeasureActivity::class.java)
        }
    }
    
    private var cameraManager: CameraManager? = null
    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null
    private var imageReader: ImageReader? = null
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private var previewSurface: Surface? = null

    
    // 心率检测器
    private val heartRateDetector = HeartRateDetector()
    
    // 波形数据管理器
    private val waveformDataManager = WaveformDataManager()

    
    // 状态管理
    private val heartRateState = mutableStateOf(0)
    private val measurementProgress = mutableStateOf(0f)
    private val isFlashlightOn = mutableStateOf(false)
    private val measurementStatus = mutableStateOf("请将手指放在相机上")
    private val isMeasuring = mutableStateOf(false)
    private val isFingerDetected = mutableStateOf(false)
    private val isCountingDown = mutableStateOf(false)
    private val countdownSeconds = mutableStateOf(5)
    private val signalQuality = mutableStateOf(SignalQualityAssessment.SignalQuality.UNKNOWN)
    /**
     * This is a plain field, read and written only from handleFingerFrame and stopMeasurement on
     * the main thread.
     */
    private var lastStableFingerState = false
    private val isStart = mutableStateOf(false)
    private val isFinish = mutableStateOf(false)
    private val heartRates = mutableListOf<Double>()
    private val resultModel = mutableStateOf<PulseResultModel?>(null)



    private var fingerDetectionHistory = mutableListOf<Boolean>()
    private val detectionHistorySize = 3

    private var measurementFingerHistory = mutableListOf<Boolean>()
    private val measurementHistorySize = 5

    /**
     * registerForActivityResult has to run during construction, before the activity reaches
     * STARTED, which is why it sits in a property initializer.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        onPermissionResult(isGranted)
    }

    private val imageAvailableListener = ImageReader.OnImageAvailableListener { reader ->
        processAvailableImage(reader)
    }

    private val cameraStateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            cameraDevice = camera
            // The session needs imageReader, which initializeCamera creates before calling
            // openCamera.
            createCameraPreviewSession()
            Log.d(TAG, "Camera opened successfully")
        }
        
        override fun onDisconnected(camera: CameraDevice) {
            // On disconnect or error, the held device is closed and cleared. captureSession is
            // left as is.
            cameraDevice?.close()
            cameraDevice = null
        }
        
        override fun onError(camera: CameraDevice, error: Int) {
            cameraDevice?.close()
            cameraDevice = null
            Log.e(TAG, "Camera error: $error")
        }
    }


    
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
    

    
    private fun closeCamera() {
        heartRateDetector.stopDetection()
        // Order is session, then device, then reader, so the reader's surface is not released
        // while a session still targets it.
        captureSession?.close()
        captureSession = null
        cameraDevice?.close()
        cameraDevice = null
        imageReader?.close()
        imageReader = null
        // After closing, the preview surface has to be supplied again through setPreviewSurface.
        previewSurface = null
        isFlashlightOn.value = false
    }
    
    private fun createCameraPreviewSession() {
        try {
            // 检查必要的资源是否已初始化
            if (imageReader == null) {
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
            
            val captureRequestBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            captureRequestBuilder?.addTarget(surface)
            
                        // 如果有预览表面，也添加到目标
            val pSurface = previewSurface
            if (pSurface != null && captureRequestBuilder != null) {
                captureRequestBuilder.addTarget(pSurface)
            }
            
            // 开启闪光灯
            captureRequestBuilder?.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH)
            
            cameraDevice?.createCaptureSession(
                surfaces,
                object : CameraCaptureSession.StateCallback() {
                    override fun onConfigured(session: CameraCaptureSession) {
                        captureSession = session
                        try {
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
    
    private fun processAvailableImage(reader: ImageReader) {
        val image = reader.acquireLatestImage() ?: return
        
        try {
            val yuv420spData = ImageProcessing.imageToYUV420SP(image)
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
                    // Brightness and quality are computed on the camera thread. The red average
                    // and finger logic run on the main thread.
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
            image.close()
        }
    }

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
        // This is the stricter window used to start a measurement from idle: gray strictly between
        // 10 and 80, red average strictly between 80 and 200, and a good quality check.
        val brightEnough = avgGray < 80 && avgGray > 10 && redAverage > 80 && redAverage < 200 && qualityGood

        // 测量和倒计时期间使用更宽松的判定
        val fingerDetected = avgGray < 120 && avgGray > 5 && redAverage > 50 && qualityGood

        fingerDetectionHistory.add(brightEnough)
        if (fingerDetectionHistory.size > detectionHistorySize) {
            fingerDetectionHistory.removeAt(0)
        }

        val detectionScore = fingerDetectionHistory.count { it }
        // Hysteresis over the last three frames: the state flips only when all three agree, and
        // otherwise keeps the previous state. For example, true, true, false keeps whatever it
        // was, and false, false, false turns it off. Until three frames have arrived, the previous
        // state is kept.
        val stableFinger = when {
            fingerDetectionHistory.size < detectionHistorySize -> lastStableFingerState
            detectionScore == 0 -> false
            detectionScore == detectionHistorySize -> true
            else -> lastStableFingerState
        }

        when {
            !isMeasuring.value && !isCountingDown.value -> {
                // After a result, the finger state is still tracked so the stored state stays
                // current, but no new measurement is started and the UI flags are left alone.
                if (isFinish.value) {
                    lastStableFingerState = stableFinger
                } else if (stableFinger != lastStableFingerState) {
                    lastStableFingerState = stableFinger
                    isFingerDetected.value = stableFinger
                    if (stableFinger) {
                        isStart.value = true
                        startMeasurement()
                        measurementStatus.value = "正在测量..."
                    } else {
                        isStart.value = false
                        measurementStatus.value = "请将手指轻轻覆盖取景器"
                        measurementProgress.value = 0f
                    }
                }
            }
            else -> {
                measurementFingerHistory.add(fingerDetected)
                if (measurementFingerHistory.size > measurementHistorySize) {
                    measurementFingerHistory.removeAt(0)
                }

                // While measuring or counting down, the measurement stops only after five frames
                // in a row fail the looser test. A single good frame in that window keeps it
                // running.
                if (measurementFingerHistory.size == measurementHistorySize) {
                    val detectedCount = measurementFingerHistory.count { it }
                    if (detectedCount == 0) {
                        // handleFingerFrame already runs on the main thread, so this executes
                        // immediately.
                        runOnUiThread { onFingerRemoved() }
                    }
                }
            }
        }
    }

    private fun onFingerRemoved() {
        stopMeasurement()
        measurementStatus.value = "检测到手指移开，测量已停止"
        Log.w(TAG, "Finger removed during measurement, stopping...")

    }
    
    private fun initializeCamera() {
        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
        try {
            // The first camera id in the system's list is used.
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
                // When this runs from onCreate, backgroundHandler is still null because it is
                // created in onResume. With a null handler, ImageReader and openCamera deliver
                // callbacks on the calling thread's looper.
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
            ContentSurface(false) {
                renderScreenContent()
            }
    }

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
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            initializeCamera()
        } else {
            Toast.makeText(this, "需要相机权限才能进行心率测量", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun setupHeartRateDetector() {
        heartRateDetector.setWaveformDataManager(waveformDataManager)
        
        heartRateDetector.setOnMeasurementComplete { result ->
            runOnUiThread {
                Log.d(TAG, "测量完成回调被调用")

                // 确保显示心率数值
                val displayHeartRate = if (result.heartRateData.isNotEmpty()) {
                    // average() is truncated toward zero by toInt: 72.4 and 75.8 average to 74.1,
                    // which displays as 74. An empty series shows 0.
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
                    // When the detector returns no samples, a generated series based on
                    // displayHeartRate is stored instead.
                    val mockHeartRates = generateMockHeartRateData(displayHeartRate)
                    mockHeartRates
                }
                
                val finalTimestamps = if (result.timestamps.isNotEmpty()) {
                    result.timestamps
                } else {
                    // Generated timestamps are sized to match the heart-rate series actually
                    // stored.
                    generateMockTimestamps(finalHeartRateData.size)
                }

                // 从HeartRateDetector获取HRV分析和原始信号数据
                val hrvAnalysis = heartRateDetector.getHRVAnalysis()
                val processedSignalData = heartRateDetector.getProcessedSignalData()
                val detectedPeaks = heartRateDetector.getAllDetectedPeaks()

                // 获取脉象分析结果
                Log.d("HeartRateMeasure", "Getting pulse analysis...")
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
                // Each section becomes one "title: content" line. Two sections give "A: x\nB: y".
                val suggestionsConcatenated = pulseDiagnosis.joinToString("\n") { "${it["title"]}: ${it["content"]}" }

                // 传递实际的测量参数
                val measurementDuration = if (result.measurementDuration > 0) result.measurementDuration else 30.0  // 秒
                val measurementDate = getCurrentTimeString()  // 当前日期时间

                val model = PulseResultModel(
                    heartRate = displayHeartRate,
                    pulseType = measuredPulseType,
                    healthType = healthResultDiagnosis,
                    suggestions = suggestionsConcatenated,
                    suggestionsList = suggestions,
                    heartRateData = finalHeartRateData,
                    timestamps = finalTimestamps,
                    measurementDuration = measurementDuration,
                    hrvAnalysis = hrvAnalysis,
                    rawSignalData = processedSignalData,
                    detectedPeaks = detectedPeaks,
                    pulseAnalysis = pulseAnalysisResult,
                    waveformData = waveformData,
                    pulseTrajectory = pulseTrajectory,
                    averagePulseWaveform = averagePulseWaveform,
                    measurementDate = measurementDate,
                    rateDescription = pulseData["rateDescription"] as? String ?: "",
                    strengthDescription = pulseData["strengthDescription"] as? String ?: "",
                    trendDescription = pulseData["trendDescription"] as? String ?: "",
                    pulseFeatures = pulseDescription,
                    pulseDiagnosis = pulseDiagnosis,
                    dietSuggestion = suggestions["diet"] as? String ?: "",
                    lifestyleSuggestion = suggestions["lifestyle"] as? String ?: "",
                    exerciseSuggestion = suggestions["exercise"] as? String ?: "",
                    emotionSuggestion = suggestions["emotion"] as? String ?: ""
                )

                turnOffFlashlight()
                // The flag is cleared even if turnOffFlashlight hit an exception and only logged
                // it.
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
                try {

                    // Only when isVip is 0: both coroutines are launched and not awaited, so
                    // navigation proceeds whether or not either request finishes.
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
                            val userId = getHomeDataManager().getFreeTrialCount()
                            // The trial-count request is sent only when the locally stored count
                            // is above zero.
                            if (userId > 0){
                                ApiHelper.addFreeTrialCount(onSuccess = { response ->
                                    Log.d(TAG, "setupHeartRateDetector: 添加试用次数成功")
                                }, onError = { error ->
                                    Log.e(TAG, "setupHeartRateDetector: $error")
                                })

                            }
                        }
                    }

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
        
        heartRateDetector.setOnMeasurementProgress { progress ->
            runOnUiThread {
                onMeasurementProgress(progress)
            }
        }
        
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

    fun setPreviewSurface(surface: Surface) {
        previewSurface = surface
        // Without an open device, the surface is only stored. onOpened will include it when it
        // builds the session.
        if (cameraDevice != null) {
            createCameraPreviewSession()
        }
    }


    private fun onMeasurementProgress(progress: Float) {
        measurementProgress.value = progress
        measurementStatus.value = "正在测量中... ${(progress * 100).toInt()}%"
    }

    // 将数值时间戳转换为可读字符串
    fun timestampToString(timestamp: Long): String {
        // A new formatter is made per call. Month and day are not zero-padded, and hours use the
        // 24-hour clock.
        val dateFormat = SimpleDateFormat("yyyy/M/d HH:mm", Locale.getDefault())
        return dateFormat.format(Date(timestamp))
    }

    
    private fun applyHeartbeatType(state: HeartRateDetector.HeartbeatType) {
        // 基于信号状态更新闪光灯
        val newFlashState = (state == HeartRateDetector.HeartbeatType.RED)
        // The displayed flash state follows the detector's heartbeat state, not the torch request.
        isFlashlightOn.value = newFlashState
    }
    
    private fun applySignalQuality(quality: SignalQualityAssessment.SignalQuality) {
        signalQuality.value = quality
    }
    
    private fun startBackgroundThread() {
        backgroundThread = HandlerThread("CameraBackground").also {
            it.start()
        }
        // The looper exists only after start(), so the handler is created after the thread starts.
        backgroundHandler = Handler(backgroundThread!!.looper)
    }
    
    private fun startCountdown() {
        isCountingDown.value = true
        // The first tick runs immediately, showing 5, then 4 through 1 at one-second steps. At the
        // sixth tick, about 5 s in, the value has reached 0 and measurement starts.
        countdownSeconds.value = 5

        val handler = Handler(mainLooper)

        val timer = object : Runnable {
            override fun run() {
                if (countdownSeconds.value > 0) {
                    // 每秒更新倒计时显示
                    measurementStatus.value = "即将开始测量，请保持静止 ${countdownSeconds.value}"
                    countdownSeconds.value = countdownSeconds.value - 1
                    handler.postDelayed(this, 1000)
                } else {
                    // 倒计时结束，开始实际测量
                    isCountingDown.value = false
                    startMeasurement()
                }
            }
        }

        // 立即开始第一次倒计时
        handler.post(timer)
    }
    
    private fun startMeasurement() {
        // isMeasuring is set before startDetection. The camera thread reads this flag to decide
        // whether to pass frames to the detector.
        isMeasuring.value = true
        measurementStatus.value = "正在测量..."
        measurementProgress.value = 0f
        heartRateState.value = 0
        
        // 启动心率检测器的实际测量过程
        heartRateDetector.startDetection()
    }
    
    private fun stopBackgroundThread() {
        // quitSafely lets already-queued messages run. The fields are cleared only after join
        // returns, and stay set if the wait is interrupted.
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
            backgroundThread = null
            backgroundHandler = null
        } catch (e: InterruptedException) {
            Log.e(TAG, "Background thread interrupted", e)
        }
    }
    
    private fun stopMeasurement() {
        isMeasuring.value = false
        isCountingDown.value = false
        isStart.value = false

        heartRateDetector.stopDetection()

        measurementProgress.value = 0f
        heartRateState.value = 0
        // Clearing the windows and the stable state means the next start needs three fresh frames
        // that all pass the strict test.
        fingerDetectionHistory.clear()
        measurementFingerHistory.clear()
        lastStableFingerState = false
        isFingerDetected.value = false
        measurementStatus.value = "请将手指轻轻覆盖取景器"
    }

    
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
        

        // The permission check runs after setContent, so the UI is shown while the request dialog
        // or camera opening is pending.
        checkCameraPermission()
    }
    

    
    override fun onPause() {
        super.onPause()
        // The wake lock is acquired in onResume, so it is released in the matching onPause.
        wakeLock?.release()
        stopBackgroundThread()
        closeCamera()
    }
    
    override fun onResume() {
        super.onResume()
        // A 10-minute timeout, 10*60*1000 = 600000 ms, makes the lock lapse on its own if onPause
        // never runs.
        wakeLock?.acquire(10*60*1000L /*10分钟*/)
        startBackgroundThread()
    }
}
