package com.fenrivex.bamai.ui.home

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.currentComposer
import app.home.friends.ShareScreenContent
import com.fenrivex.bamai.BaseActivity

/**
 * 分享页: the card of the record given by extra "recordId", to save or send to WeChat.
 */
class ShareActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            ShareScreenContent(intent.getStringExtra("recordId"), this, 0).invoke(currentComposer, 0)
        }
    }
}
