package com.fenrivex.bamai.data

import com.fenrivex.bamai.ui.measure.getCurrentTimeString

/**
 * 巡检页数据
 */
data class InspectionRecord(
    val type: Int = 0,
    val id: String,
    val content: String,
    val imageUri: String,
    val time: String = getCurrentTimeString(),
    val isShowImage: Boolean,
)
