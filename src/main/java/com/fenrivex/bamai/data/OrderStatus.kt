/*
 * Gives each order state an integer code and a display label.
 */
package com.fenrivex.bamai.data

/**
 * 订单状态
 */
enum class OrderStatus(val code: Int, val displayName: String) {
    PENDING(0, "待支付"),
    PAID(1, "已支付"),
    CANCELLED(2, "已取消"),
    EXPIRED(3, "已过期"),
    REFUNDED(4, "已退款")
}
