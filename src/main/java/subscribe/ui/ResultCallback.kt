package subscribe.ui

import android.util.Log
import android.widget.Toast
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity

/**
 * Answers of WeChatPayManager.pay on the subscribe page: even kinds get the order id once WeChat has
 * the order, odd kinds the failure message, which is shown.
 */
class ResultCallback(private val activity: SubscribeActivity, private val kind: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        if (kind % 2 == 0) {
            Log.d("SubscribeActivity", "微信支付已调起: $message")
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }
}
