/*
 * Holds one saved pulse reading with its full result model; Gson reads and writes each field under
 * the short key in its SerializedName, and the class is also Java Serializable.
 */
package com.fenrivex.bamai.data

import app.home.components.PulseType

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 脉象记录数据
 */
data class PulseRecord(
    /**
     * 记录ID
     */
    @SerializedName("a")
    val id: String,
    
    /**
     * 脉象名称
     */
    @SerializedName("b")
    val pulseName: String,
    
    /**
     * 时间字符串
     */
    @SerializedName("c")
    val timeString: String,
    
    /**
     * 脉象类型
     */
    @SerializedName("d")
    val pulseType: PulseType,
    
    /**
     * 脉象结果模型
     */
    @SerializedName("e")
    val pulseResultModel: PulseResultModel
) : Serializable {
    /**
     * 转换为RecordData格式
     */
    fun toRecordData(): RecordData {
        // The result model is left out and isSelected is always false, so each converted record
        // starts unselected.
        return RecordData(
            id = id,
            pulseName = pulseName,
            timeString = timeString,
            pulseType = pulseType,
            isSelected = false
        )
    }
}
