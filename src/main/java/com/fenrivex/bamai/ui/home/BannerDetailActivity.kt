package com.fenrivex.bamai.ui.home

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.home.friends.BannerDetailContent
import com.fenrivex.bamai.BaseActivity

/**
 * A banner's page: its title over its picture (extras "title" and "url").
 */
class BannerDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val title = intent.getStringExtra("title") ?: ""
        val url = intent.getStringExtra("url") ?: ""
        setContent { BannerDetailContent(this, title, url) }
    }
}
