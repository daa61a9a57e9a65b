package app.pay

import android.util.Log
import com.fenrivex.bamai.wxapi.WXPayEntryActivity

/** Answer to the pay data point: kind 0 success, 1 failure; either way WeChat's answer is done. */
class DataPointCallback(private val activity: WXPayEntryActivity, private val kind: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        Log.d("WXPayEntryActivity", "支付埋点${if (kind == 0) "成功" else "失败"}: $message")
        activity.finish()
    }
}
