/*
 * Hosts the account deregistration page as a Compose activity that renders LogoutScreen in the app
 * theme and turns its callbacks into userManager calls. On creation it starts loading user info in
 * the background without waiting for it. Submitting a reason goes to deregister, and the outcome
 * is passed back to the screen as a Boolean through onResult. Cancelling an earlier request goes
 * to cancelDeregister, which closes the page only on success. All requests run in lifecycleScope,
 * whose coroutines are cancelled when the activity is destroyed.
 */
package com.fenrivex.bamai.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.fenrivex.bamai.BaseActivity
import com.fenrivex.bamai.ui.theme.BamaiTheme
import kotlinx.coroutines.launch

/**
 * 注销账号活动类
 * 使用Jetpack Compose实现注销账号页面的Activity
 * 继承自BaseActivity
 */
class LogoutActivity : BaseActivity() {

    companion object {
        /**
         * 日志标签
         */
        private const val TAG = "LogoutActivity"

        /**
         * 创建启动注销页面的Intent
         * @param context 上下文
         * @return 配置好的Intent
         */
        fun createIntent(context: Context): Intent {
            // Builds a plain explicit intent with no extras or flags.
            return Intent(context, LogoutActivity::class.java)
        }

        /**
         * 创建带参数的Intent，支持启动时传递数据
         */
        fun createIntent(context: Context,name:String,value:String): Intent {
            // Adds a single string extra under a key the caller chooses, so createIntent(ctx, "a",
            // "b") gives an intent whose extra "a" holds "b".
            val intent = Intent(context, LogoutActivity::class.java)
            intent.putExtra(name, value)
            return intent
        }
    }

    /**
     * Activity创建时的回调
     * @param savedInstanceState 保存的实例状态
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 加载用户信息
        lifecycleScope.launch {
            // Its result is not used here. The call runs alongside the setContent below, so the UI
            // is drawn without waiting for it.
            userManager.getUserInfo()
        }

        // 启用边缘到边缘显示，获得更好的全面屏体验
        enableEdgeToEdge()

        setContent {
            // 使用统一的主题系统
            BamaiTheme {
                Surface(
                    modifier = Modifier
                        .fillMaxSize()
                        .imePadding() // 允许UI与键盘一起移动
                ) {
                    // onBack only finishes the page and makes no request.
                    LogoutScreen(
                        onBack = {
                            finish()
                        },
                        disRegister = { reason, onResult ->
                            handleLogout(reason, onResult)
                        },
                        onFinish = {
                            handleCancelLogout()
                        }
                    )
                }
            }
        }
    }

    // 取消注销账号
    private fun handleCancelLogout(  ) {
        // On success the page closes. On error it stays open, so the user sees the message and can
        // try again.
        lifecycleScope.launch {
            userManager.cancelDeregister(
                onSuccess = {
                    Log.d(TAG, "handleCancelLogout: 取消注销成功")
                    Toast.makeText(this@LogoutActivity,"撤销注销成功", Toast.LENGTH_SHORT).show()
                    finish()
                },
                onError = { errorMsg ->
                    Log.d(TAG, "handleCancelLogout: 取消注销失败")
                    Toast.makeText(this@LogoutActivity,errorMsg, Toast.LENGTH_SHORT).show()
                }
            )
        }
    }

    /**
     * 处理注销账号操作
     * 调用userManager的deregister方法处理注销逻辑
     */
    private fun handleLogout(reason: String, onResult: (Boolean) -> Unit) {
        lifecycleScope.launch {
            // Only exceptions thrown from the deregister call itself reach the catch below.
            // Failures reported through onError are handled in that callback.
            try {
                // Each outcome reports back: onSuccess sends true, while onError and a thrown
                // exception both send false. The callbacks run on the coroutine's dispatcher, so
                // showing a Toast there depends on that being the main thread.
                userManager.deregister(
                    logoutReason = reason, // 传递原因参数
                    onSuccess = {
                        // 注销成功
                        Toast.makeText(this@LogoutActivity,"申请注销成功", Toast.LENGTH_SHORT).show()
                        Log.d(TAG, "onCreate: 申请注销账号成功")
                        onResult(true)
                    },
                    onError = { errorMsg ->
                        // 注销失败
                        Toast.makeText(this@LogoutActivity,errorMsg, Toast.LENGTH_SHORT).show()
                        Log.e(TAG, "LogoutActivity: 注销账号失败")
                        onResult(false)
                    }
                )
            } catch (e: Exception) {
                // 异常处理
                Toast.makeText(this@LogoutActivity,"注销异常：${e.message}", Toast.LENGTH_SHORT).show()
                onResult(false)
            }
        }
    }
}
