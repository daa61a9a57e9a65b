package com.fenrivex.bamai.data

/**
 * 订单信息
 */
data class OrderInfo(
    val orderId: String,
    val planId: String,
    val planName: String,
    val price: Double,
    val paymentMethod: PaymentMethod,
    val status: OrderStatus,
    val createTime: Long,
    val expireTime: Long,
    val payTime: Long? = null
)
