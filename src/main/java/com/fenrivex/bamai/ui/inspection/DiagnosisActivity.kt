/*
 * Runs a capture screen for face or tongue diagnosis with a CameraX preview, a capture button, a
 * front/back lens toggle and an album picker. Each successful path hands an image URI string and
 * the current type to UploadPictureActivity, then finishes. onCreate wires the views and
 * listeners, then starts the camera at once if CAMERA is granted, or asks through a dialog and
 * permissionLauncher. startCamera binds the preview and capture to the activity lifecycle and runs
 * again on each lens switch; takePhoto depends on the ImageCapture it creates.
 */
package com.fenrivex.bamai.ui.inspection

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.fenrivex.bamai.smart.R
import dialog.showPermissionDialog
import imagepicker.ImagePickerHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DiagnosisActivity : AppCompatActivity() {

    private lateinit var previewView: PreviewView
    private lateinit var captureButton: ImageButton
    private lateinit var switchCameraButton: ImageButton
    private lateinit var albumButton: ImageButton
    private lateinit var backButton: ImageButton
    private lateinit var backgroundImage: ImageView
    private lateinit var titleText: TextView
    private lateinit var content1Text: TextView
    private lateinit var content2Text: TextView
    private lateinit var typeRadioGroup: RadioGroup
    private lateinit var faceRadioButton: RadioButton
    private lateinit var tongueRadioButton: RadioButton

    private lateinit var imageCapture: ImageCapture
    private lateinit var cameraExecutor: ExecutorService
    private lateinit var cameraProvider: ProcessCameraProvider
    /**
     * Starts on the front lens; the switch button flips between front and back and rebinds the
     * camera.
     */
    private var lensFacing = CameraSelector.LENS_FACING_FRONT
    /**
     * Read from the "type" extra with default 0; in onCreate any value other than 0 selects the
     * tongue layout.
     */
    private var diagnosisType = 0 // 0: 面诊, 1: 舌诊

    /**
     * The launchers are property initializers because registerForActivityResult must be called
     * before the activity reaches STARTED. Every requested permission must come back true; on
     * denial the activity closes, since this screen has no use without the camera.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            val granted = permissions.entries.all { it.value }

            if (granted) {
                startCamera()
            } else {
                Toast.makeText(this, "需要相机权限才能进行诊断", Toast.LENGTH_SHORT).show()
                finish()
            }
        }

    companion object {
        /**
         * Only CAMERA is requested up front; storage is asked for only when the album is opened.
         */
        private val PERMISSIONS by lazy {
            arrayOf(
                Manifest.permission.CAMERA,
            )
        }

        /**
         * The storage permission array comes from the ImagePickerHelper delegate, and openAlbum
         * checks and requests exactly this set.
         */
        private val secondaryPermissions by ImagePickerHelper.storagePermissions
    }

    /**
     * Unlike the camera case, denial only shows a toast and keeps the capture screen open. On
     * grant, openAlbum runs again, now passes its check and launches the picker.
     */
    private val storagePermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),) { permissions ->
                val granted = permissions.entries.all { it.value }

                if (granted) {
                    openAlbum()
                } else {
                    Toast.makeText(this, "需要存储权限才能访问相册", Toast.LENGTH_SHORT).show()
                }

    }
    /**
     * Forwards only a RESULT_OK result that carries a non-null data URI; a cancel or a missing URI
     * leaves the user on the camera screen. The type sent is diagnosisType at the moment the pick
     * returns.
     */
    private val albumLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    val data: Intent? = result.data
                    val uri = data?.data
                    uri?.let {
                        // 启动新Activity处理图片
                        val intent =
                            Intent(this, UploadPictureActivity::class.java).apply {
                                putExtra("type", diagnosisType)
                                putExtra("image_uri", it.toString())
                            }
                        startActivity(intent)
                        finish()
                    }
                }

  }

    /**
     * Gets the process camera provider asynchronously and does its work in a listener on the main
     * executor. Each call builds a fresh Preview and ImageCapture, so imageCapture is replaced on
     * every lens switch.
     */
    private fun startCamera() {
        // 获取相机提供器
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()

            // 预览
            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(previewView.surfaceProvider)
            }

            // 选择摄像头
            val cameraSelector = CameraSelector.Builder()
                .requireLensFacing(lensFacing)
                .build()

            // 图片捕获
            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .build()

            // unbindAll releases the previous preview and capture pair before the new one is
            // bound, and binding to this activity's lifecycle lets CameraX open and close the
            // camera with it. A failure, such as no lens for the selected facing, is caught and
            // only toasted, leaving the preview empty.
            try {
                // 解除绑定之前绑定的用例
                cameraProvider.unbindAll()

                // 绑定新的用例
                cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageCapture
                )
            } catch (exc: Exception) {
                Toast.makeText(this, "相机初始化失败", Toast.LENGTH_SHORT).show()
            }
        }, ContextCompat.getMainExecutor(this))
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diagnosis)

        // A caller that sends no extra gets the face layout.
        diagnosisType = intent.getIntExtra("type", 0)


        previewView = findViewById(R.id.previewView)
        backgroundImage = findViewById(R.id.iv_bg)
        titleText = findViewById(R.id.tv_title)
        content1Text = findViewById(R.id.tv_content1)
        content2Text = findViewById(R.id.tv_content2)
        typeRadioGroup = findViewById(R.id.rg_selectType)
        faceRadioButton = findViewById(R.id.rb_face)
        tongueRadioButton = findViewById(R.id.rb_tongue)
        captureButton = findViewById(R.id.captureButton)
        switchCameraButton = findViewById(R.id.switchCameraButton)
        albumButton = findViewById(R.id.albumButton)

        backButton = findViewById(R.id.backButton)

        cameraExecutor = Executors.newSingleThreadExecutor()

        // The radio button is checked before the change listener is attached, so the listener does
        // not fire here; this block sets the same texts and background the listener would.
        if (diagnosisType == 0) {
            faceRadioButton.isChecked = true
            backgroundImage.setImageResource(R.drawable.bg_face)
            titleText.text = "面诊"
            content1Text.text = "请拍摄正脸"
            content2Text.text = "确保正脸在辅助框内，额头无遮挡"
        } else {
            tongueRadioButton.isChecked = true
            backgroundImage.setImageResource(R.drawable.bg_tongue)
            titleText.text = "舌诊"
            content1Text.text = "请拍摄舌头正面"
            content2Text.text = "确保舌头在辅助框内，光线充足"
        }

        // 类型选择监听器
        typeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rb_face) {
                // The else branch takes any checked id other than rb_face, including -1 if the
                // group is cleared.
                backgroundImage.setImageResource(R.drawable.bg_face)
                diagnosisType = 0
                titleText.text = "面诊"
                content1Text.text = "请拍摄正脸"
                content2Text.text = "确保正脸在辅助框内，额头无遮挡"
            } else {
                backgroundImage.setImageResource(R.drawable.bg_tongue)
                diagnosisType = 1
                titleText.text = "舌诊"
                content1Text.text = "请拍摄舌头正面"
                content2Text.text = "确保舌头在辅助框内，光线充足"
            }

        }

        // 返回按钮
        backButton.setOnClickListener { finish() }

        // 拍照按钮
        captureButton.setOnClickListener {
            takePhoto()
        }

        // 切换摄像头
        switchCameraButton.setOnClickListener {
            lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) {
                CameraSelector.LENS_FACING_FRONT
            } else {
                CameraSelector.LENS_FACING_BACK
            }
            startCamera()
        }

        // 相册按钮
        albumButton.setOnClickListener {
            // Goes through the storage permission check rather than straight to the picker.
            openAlbum()
        }

        // 请求相机权限
        if (PERMISSIONS.all {
                ContextCompat.checkSelfPermission(
                    baseContext, it
                ) == PERMISSION_GRANTED
            }) {
            startCamera()
        } else {
            showPermissionDialog("相机权限", "诊断需要使用相机拍照来诊断，请授权「相机权限」", {
                permissionLauncher.launch(PERMISSIONS)

            }, {})
        }
    }

    /**
     * imageCapture is assigned only inside startCamera's listener, so a tap before the camera is
     * bound does nothing. The file name has the form face_<yyyyMMdd>_<HHmmss>.jpg, so two shots of
     * the same type within one second share a name.
     */
    private fun takePhoto() {
        if (!::imageCapture.isInitialized) return
        // 创建一个时间戳
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
            .format(System.currentTimeMillis())

        // 创建照片文件
        val photoFile = File(
            externalMediaDirs.first(),
            "${if (diagnosisType == 0) "face" else "tongue"}_$timeStamp.jpg"
        )

        // 创建输出选项
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

        // 拍照
        imageCapture.takePicture(
            outputOptions,
            cameraExecutor,
            object : ImageCapture.OnImageSavedCallback {
                // Both callbacks run on cameraExecutor, a background thread, so the error toast is
                // posted through runOnUiThread.
                override fun onError(exc: ImageCaptureException) {
                    Log.e("MianZhenActivity", "照片拍摄失败: ${exc.message}", exc)
                    runOnUiThread {
                        Toast.makeText(
                            baseContext, "照片拍摄失败: ${exc.localizedMessage}", Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // Falls back to a file URI built from photoFile when savedUri is null.
                    // diagnosisType is read here, after saving, so a type change between the tap
                    // and the save is what gets forwarded.
                    val savedUri = output.savedUri ?: Uri.fromFile(photoFile)
                    Log.d("MianZhenActivity", "照片拍摄成功: $savedUri")

                    // 启动新Activity处理图片
                    val intent = Intent(this@DiagnosisActivity, UploadPictureActivity::class.java).apply {
                        putExtra("type", diagnosisType)
                        putExtra("image_uri", savedUri.toString())
                    }
                    startActivity(intent)
                    finish()
                }
            }
        )
    }



    /**
     * Requests the whole storage set when any one permission is missing. With an empty set, all()
     * is true and the picker opens directly.
     */
    private fun openAlbum() {
        // 检查存储权限
        val requiredPermissions = secondaryPermissions
        val allGranted = requiredPermissions.all { permission ->
            ContextCompat.checkSelfPermission(
                this,
                permission
            ) == PERMISSION_GRANTED
        }

        if (allGranted) {
            val intent = Intent(Intent.ACTION_PICK).apply {
                type = "image/*"
            }
            albumLauncher.launch(intent)
        } else {
            storagePermissionLauncher.launch(requiredPermissions)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the capture executor; the camera use cases are released through the lifecycle
        // binding.
        cameraExecutor.shutdown()
    }
}
