package pay

import android.content.Context
import android.util.Log
import com.fenrivex.bamai.network.ApiHelper
import com.fenrivex.bamai.network.PayRequest
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信支付: the server makes the order (POST wx-pay), the WeChat OpenSDK hands it to the WeChat app,
 * and WeChat answers in WXPayEntryActivity. The order's id travels in extData.
 */
class WeChatPayManager private constructor(private val context: Context) {

    lateinit var api: IWXAPI
        private set

    /** Sets up the SDK; the app id is the one each order comes with. */
    fun initialize(): Boolean {
        if (!::api.isInitialized) api = WXAPIFactory.createWXAPI(context, null, false)
        return ::api.isInitialized
    }

    /** onSuccess gets the order id once WeChat has the order, onError a message. */
    suspend fun pay(request: PayRequest, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        ApiHelper.wechatPay(request, { order ->
            Log.d("WeChatPayManager", "微信支付下单: ${order.orderId}")
            val req = PayReq().apply {
                appId = order.appid
                partnerId = order.partnerid
                prepayId = order.prepayid
                packageValue = order.packageValue
                nonceStr = order.noncestr
                timeStamp = order.timestamp
                sign = order.sign
                extData = order.orderId
            }
            api.registerApp(order.appid)
            if (api.sendReq(req)) onSuccess(order.orderId) else onError("微信支付调起失败")
        }, onError)
    }

    companion object {
        @Volatile
        private var instance: WeChatPayManager? = null

        fun getInstance(context: Context): WeChatPayManager =
            instance ?: synchronized(this) {
                instance ?: WeChatPayManager(context.applicationContext).also { instance = it }
            }
    }
}
