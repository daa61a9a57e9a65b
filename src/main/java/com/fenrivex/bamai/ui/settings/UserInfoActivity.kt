/*
 * Hosts the Compose user info screen and routes its avatar actions. The album and camera callbacks
 * go to imagePickerHelper. A picked Uri is passed as a string to userManager.updateHeadPic, and a
 * null Uri is only logged. The helper is created in onCreate before setContent, so it is set
 * before any click can reach it.
 */
package com.fenrivex.bamai.ui.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.fenrivex.bamai.BaseActivity
import imagepicker.ImagePickerHelper
import com.fenrivex.bamai.ui.theme.BamaiTheme

class UserInfoActivity : BaseActivity() {

    /**
     * Assigned once in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imagePickerHelper: ImagePickerHelper

    companion object {
        private const val TAG = "UserInfoActivity"

        /** 启动 UserInfoActivity 的标准化入口 */
        fun createIntent(context: Context): Intent {
            // The Intent carries no extras, so callers pass nothing to the screen.
            return Intent(context, UserInfoActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // *** 确保 ImagePickerHelper 在 super.onCreate() 之后被初始化 ***
        super.onCreate(savedInstanceState)

        // The callback gets null on failure or cancel; only a non-null Uri changes the head
        // picture.
        imagePickerHelper = ImagePickerHelper(
            activity = this,
            onImagePicked = { uri: Uri? ->
                if (uri != null) {
                    Log.d(TAG, "图片已成功获取并缓存: $uri")
                    userManager.updateHeadPic(uri.toString())
                } else {
                    Log.e(TAG, "获取图片失败或被取消")
                }
            }
        )

        enableEdgeToEdge() // 在setContent之前调用

        setContent {
            BamaiTheme(false) {
                // The Surface fills the whole window, which after enableEdgeToEdge includes the
                // area behind the system bars.
                Surface(modifier = Modifier.fillMaxSize()) {
                    // The album goes to pickImage and the camera to takePhoto.
                    UserInfoScreen(
                        onBackClick = { finish() },
                        onAlbumClick = { imagePickerHelper.pickImage() },
                        onCameraClick = { imagePickerHelper.takePhoto() }
                    )
                }
            }
        }
    }
}
