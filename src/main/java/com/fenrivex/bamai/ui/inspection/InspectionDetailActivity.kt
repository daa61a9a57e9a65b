package com.fenrivex.bamai.ui.inspection

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.fenrivex.bamai.BaseActivity

class InspectionDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 从Intent获取ID
        val deepseekId = intent.getStringExtra("id")

        // Content is set only for a non-null, non-empty "id". Otherwise the activity stays blank.
        deepseekId?.let {
            if (it.isNotEmpty()) {
                enableEdgeToEdge()
                setContent {
                    InspectionDetailContent(it, this@InspectionDetailActivity)
                }
            }
        }
    }


}
