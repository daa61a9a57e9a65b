/*
 * Supplies subscription plans, confirms a payment and reports an order's status, returning each
 * outcome as a SubscriptionResult instead of throwing. The plan list and order details are built
 * in memory on each call. Payment confirmation runs a fresh device login through LoginManager and
 * reads the VIP flag from its response. All three suspend methods follow one shape: log, compute,
 * wrap in Success, and turn any caught Exception into SubscriptionResult.Exception, so callers
 * only branch on the result type.
 */
package com.fenrivex.bamai.data

import android.content.Context
import android.util.Log

import com.fenrivex.bamai.network.NetworkResult

/**
 * 订阅管理器
 */
class SubscriptionManager(
    private val context: Context,
    private val userManager: UserManager
) {
    
    private var lastOrder: OrderInfo? = null
    
    /**
     * 获取订阅套餐列表
     */
    suspend fun getSubscriptionPlans(): SubscriptionResult<List<SubscriptionPlan>> {
        // Any Exception while building the list becomes a result; with only constant data here,
        // Success is the normal path.
        return try {
            Log.d("SubscriptionManager", "获取订阅套餐列表")
            
            // 模拟套餐数据
            val plans = listOf(
                SubscriptionPlan(
                    id = "monthly",
                    name = "月度会员",
                    description = "享受完整体质分析功能",
                    price = 29.9,
                    originalPrice = 39.9,
                    duration = 30,
                    isPopular = false,
                    features = listOf(
                        "完整体质分析报告",
                        "个性化养生建议",
                        "专业调养方案",
                        "饮食养生指导"
                    ),
                    discount = "新用户专享"
                ),
                SubscriptionPlan(
                    id = "quarterly",
                    name = "季度会员",
                    description = "3个月畅享所有功能",
                    price = 79.9,
                    originalPrice = 119.7,
                    duration = 90,
                    isPopular = true,
                    features = listOf(
                        "完整体质分析报告",
                        "个性化养生建议",
                        "专业调养方案",
                        "饮食养生指导",
                        "健康数据趋势分析"
                    ),
                    discount = "最受欢迎"
                ),
                SubscriptionPlan(
                    id = "yearly",
                    name = "年度会员",
                    description = "一年无限制使用",
                    price = 199.9,
                    originalPrice = 359.4,
                    duration = 365,
                    isPopular = false,
                    features = listOf(
                        "完整体质分析报告",
                        "个性化养生建议",
                        "专业调养方案",
                        "饮食养生指导",
                        "健康数据趋势分析",
                        "专属客服支持"
                    ),
                    discount = "超值优惠"
                )
            )
            
            Log.d("SubscriptionManager", "获取到${plans.size}个套餐")
            // Plans are returned in the order listed (monthly, quarterly, yearly), and only
            // quarterly has isPopular set.
            SubscriptionResult.Success(plans)
            
        } catch (e: Exception) {
            Log.e("SubscriptionManager", "获取订阅套餐失败", e)
            SubscriptionResult.Exception(e)
        }
    }
    
    /**
     * 处理支付成功
     */
    suspend fun handlePaymentSuccess(orderId: String): SubscriptionResult<Boolean> {
        // The orderId is only logged; VIP status comes solely from the device login response, not
        // from the order.
        return try {
            Log.d("SubscriptionManager", "处理支付成功: orderId=$orderId，执行设备登录刷新用户信息")
            
            // 执行设备登录刷新用户信息
            val loginManager = LoginManager(context)
            // A new LoginManager is created from the stored context on every call, so this class
            // keeps no login state between calls.
            val loginResult = loginManager.performDeviceLogin()
            
            // Each NetworkResult case maps to the SubscriptionResult case of the same name,
            // passing through the server code and message or the throwable unchanged.
            when (loginResult) {
                is com.fenrivex.bamai.network.NetworkResult.Success -> {
                    val loginData = loginResult.data
                    // Only isVip 1 counts as VIP. Any other value still returns Success(false), not
                    // an error.
                    val isVip = loginData.isVip == 1
                    
                    Log.d("SubscriptionManager", "刷新完成，isvip=${loginData.isVip}")
                    SubscriptionResult.Success(isVip)
                }
                is com.fenrivex.bamai.network.NetworkResult.Error -> {
                    SubscriptionResult.Error(loginResult.code, loginResult.message)
                }
                is com.fenrivex.bamai.network.NetworkResult.Exception -> {
                    SubscriptionResult.Exception(loginResult.throwable)
                }
            }
            
        } catch (e: Exception) {
            Log.e("SubscriptionManager", "处理支付成功失败", e)
            SubscriptionResult.Exception(e)
        }
    }
    
    /**
     * 查询订单状态
     */
    suspend fun queryOrderStatus(orderId: String): SubscriptionResult<OrderInfo> {
        // Because the catch takes every Exception, a coroutine cancellation during the 500 ms
        // delay (a CancellationException) is returned as SubscriptionResult.Exception instead of
        // propagating.
        return try {
            Log.d("SubscriptionManager", "查询订单状态: orderId=$orderId")
            
            // 模拟查询订单状态
            kotlinx.coroutines.delay(500)
            
            // Only orderId comes from the caller; plan, price, payment method and PAID status are
            // fixed. Each timestamp reads the clock separately, so createTime is about now minus
            // 60,000 ms and expireTime about now plus 1,800,000 ms, possibly a few ms apart.
            val orderInfo = OrderInfo(
                orderId = orderId,
                planId = "monthly",
                planName = "月度会员",
                price = 29.9,
                paymentMethod = PaymentMethod.WECHAT,
                status = OrderStatus.PAID,
                createTime = System.currentTimeMillis() - 60000, // 1分钟前
                expireTime = System.currentTimeMillis() + 1800000, // 30分钟后
                payTime = System.currentTimeMillis()
            )
            
            Log.d("SubscriptionManager", "订单状态查询成功: ${orderInfo.status.displayName}")
            SubscriptionResult.Success(orderInfo)
            
        } catch (e: Exception) {
            Log.e("SubscriptionManager", "查询订单状态失败", e)
            SubscriptionResult.Exception(e)
        }
    }
}
