package com.fenrivex.bamai.ui.home

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.home.friends.MoreRecordContent
import com.fenrivex.bamai.BaseActivity

/**
 * 诊脉记录: all records of the current person; they can be opened, or selected and deleted.
 */
class MoreRecordActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent { MoreRecordContent(this, 0).Content() }
    }
}
