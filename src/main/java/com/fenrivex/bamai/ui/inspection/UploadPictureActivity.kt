/*
 * Receives the image URI string and diagnosis type from DiagnosisActivity and records the type in
 * InspectionManager before composing UploadContent.
 */
package com.fenrivex.bamai.ui.inspection

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import app.ui.lambdas.UploadContent
import com.fenrivex.bamai.BaseActivity
import com.fenrivex.bamai.data.InspectionManager

/**
 * 图片上传和诊断界面
 */
class UploadPictureActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Setting this to false gives light status-bar icons, suited to a dark background.
        insetsController.isAppearanceLightStatusBars = false // true表示深色图标

        // 获取传递的数据
        val imageUri = intent.getStringExtra("image_uri")
        val diagnosisType = intent.getIntExtra("type", 0)
        InspectionManager.setFunctionSelectType(diagnosisType)
        setContent {
            // UploadContent returns a composable that is invoked immediately with ().
            UploadContent(diagnosisType, 0, this@UploadPictureActivity, imageUri)()
        }
    }
}
