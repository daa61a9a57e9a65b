package com.fenrivex.bamai.data

/**
 * 巡检记录中心记录数据
 */
data class InspectionRecordData(
    val type: Int,
    val id: String,
    val name: String,
    val time: String,
    val image: String,
    val isShowImage: Boolean,
)
