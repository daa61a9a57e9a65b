package com.fenrivex.bamai

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Results reported to the main screen, by [kind]: 2 to 6 a data point was recorded (指尖测量,
 * ai面诊, ai舌诊, 点击体质, 设置), 7 the VIP payment went through (the user's VIP state is fetched
 * again), 8 it failed.
 */
class AboutAppCardContent(private val activity: MainActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            7 -> {
                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show()
                activity.lifecycleScope.launch { activity.userManager.getUserInfo() }
            }
            8 -> Toast.makeText(activity, "支付失败: $result", Toast.LENGTH_SHORT).show()
            else -> Log.d(activity.tag, "埋点成功($kind): $result")
        }
    }
}
