package com.fenrivex.bamai.ui.home

import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.home.friends.AddFriendContentLambda
import com.fenrivex.bamai.BaseActivity
import com.fenrivex.bamai.data.homeDataManager
import imagepicker.ImagePickerHelper

/**
 * 添加档案: a new family member; the picked image waits in homeDataManager.tempFriendImage.
 */
class AddFriendActivity : BaseActivity() {
    /** Made in onCreate: it needs the application context and must register before STARTED. */
    lateinit var imagePickerHelper: ImagePickerHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imagePickerHelper = ImagePickerHelper(this) { uri ->
            if (uri != null) {
                Log.d("AddFriendActivity", "图片已成功获取并缓存: $uri")
                homeDataManager.setTempFriendImage(uri.toString())
            } else {
                Log.e("AddFriendActivity", "获取图片失败或被取消")
            }
        }
        enableEdgeToEdge()
        setContent { AddFriendContentLambda(this, 0)() }
    }
}
