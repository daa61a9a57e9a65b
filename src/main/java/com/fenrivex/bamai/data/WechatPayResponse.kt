package com.fenrivex.bamai.data

import com.google.gson.annotations.SerializedName

/**
 * 微信支付下单返回: the fields WeChat's PayReq takes, and the order's id.
 */
data class WechatPayResponse(
    val appid: String = "",
    val partnerid: String = "",
    val prepayid: String = "",
    @SerializedName("package") val packageValue: String = "",
    val noncestr: String = "",
    val timestamp: String = "",
    val sign: String = "",
    val orderId: String = ""
)
