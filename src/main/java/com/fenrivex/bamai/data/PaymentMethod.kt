package com.fenrivex.bamai.data

/**
 * 支付方式枚举
 */
enum class PaymentMethod(val displayName: String, val code: String) {
    /**
     * 微信支付
     */
    WECHAT("微信支付", "wechat"),
    
    /**
     * 支付宝支付
     */
    ALIPAY("支付宝", "alipay"),

    /**
     * 苹果支付
     */
    APPLE_PAY("Apple Pay", "apple_pay")
}
