package com.fenrivex.bamai.data

import app.home.components.PulseType

/**
 * 记录数据
 */
data class RecordData(
    val id: String = "",
    val pulseName: String = "",
    val timeString: String = "",
    val pulseType: PulseType = PulseType.NONE,
    val isSelected: Boolean = false
)
