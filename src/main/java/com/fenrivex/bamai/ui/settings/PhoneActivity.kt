/*
 * Hosts the phone-binding screen: onCreate builds a Compose PhoneScreen and passes it lambdas that
 * send each user action back to private methods of this activity. Sending a code and binding each
 * run as a coroutine in lifecycleScope and call LoginManager with a success callback and an error
 * callback. A countdown flag held in Compose state is shared between the two sides: the activity
 * writes it through the MutableState handed to requestRegisterCode, and the screen reads it and
 * can change it through a value-and-setter pair. loginManager is assigned in onCreate before
 * setContent, so it is set before any screen callback can run.
 */
package com.fenrivex.bamai.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.fenrivex.bamai.BaseActivity
import com.fenrivex.bamai.data.LoginManager
import com.fenrivex.bamai.ui.login.LoginActivity
import com.fenrivex.bamai.ui.theme.BamaiTheme
import com.fenrivex.bamai.ui.webview.WebViewActivity
import kotlinx.coroutines.launch

/**
 * 手机号绑定 Activity
 */
class PhoneActivity : BaseActivity() {

    private val TAG = "PhoneActivity"

    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var loginManager: LoginManager

    companion object {
        /**
         * 创建启动 PhoneActivity 的 Intent
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PhoneActivity::class.java)
        }

        /**
         * 创建启动 PhoneActivity 的 Intent，并附带一个字符串 extra
         */
        fun createIntent(context: Context, name: String, value: String): Intent {
            // The caller chooses both the key and the value of the single string extra.
            val intent = Intent(context, PhoneActivity::class.java)
            intent.putExtra(name, value)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content is drawn behind the system bars; imePadding on the Surface below keeps the form
        // above the soft keyboard.
        enableEdgeToEdge()

        loginManager = LoginManager(this)

        setContent {
            BamaiTheme {
                Surface(
                    modifier = Modifier
                        .fillMaxSize()
                        .imePadding()
                ) {
                    // 验证码倒计时状态
                    val isCountingDownState = remember { mutableStateOf(false) }
                    var isCountingDown by isCountingDownState

                    // 缓存回调
                    val onBack = remember { { finishActivity() } }
                    val onSendCode = remember {
                        { phone: String -> requestRegisterCode(isCountingDownState, phone) }
                    }
                    val onNavigateToPhoneLogin = remember { { openChangePhone() } }
                    val onLogout = remember { { logoutAndRedirect() } }
                    val onNavigateToPrivacy = remember { { handlePrivacyPolicyClick() } }
                    val onNavigateToAgreement = remember { { handleUserAgreementClick() } }
                    val onBind = remember { { phone: String, code: String -> submitPhoneBinding(phone, code) } }
                    // The setter writes through the delegated var, so it updates the same state
                    // object that requestRegisterCode receives.
                    val onUpdateCountingDownState = remember<(Boolean) -> Unit> { { countingDown: Boolean ->
                        isCountingDown = countingDown
                    } }

                    // Arguments are positional and must follow PhoneScreen's parameter order;
                    // onLogout comes before onNavigateToPhoneLogin. The last argument pairs the
                    // current flag value with its setter.
                    PhoneScreen(
                        onBack,
                        onSendCode,
                        onLogout,
                        onNavigateToPhoneLogin,
                        onNavigateToPrivacy,
                        onNavigateToAgreement,
                        onBind,
                        isCountingDown to onUpdateCountingDownState
                    )
                }
            }
        }
    }

    private fun finishActivity() {
        finish()
    }

    /** 请求注册验证码 */
    private fun requestRegisterCode(isCountingDown: MutableState<Boolean>, phone: String) {
        // The coroutine is tied to the activity's lifecycle and is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            loginManager.getRegisterCode(
                phone,
                { msg -> onCodeSentSuccess(isCountingDown, msg) },
                { err -> showCodeError(err) }
            )
        }
    }

    /** 提交绑定手机号 */
    private fun submitPhoneBinding(phone: String, code: String) {
        lifecycleScope.launch {
            // exchangePhone takes the code first and then the phone, the reverse of this method's
            // parameter order.
            loginManager.exchangePhone(
                code,
                phone,
                { msg -> onBindSuccess(msg) },
                { err -> showBindError(err) }
            )
        }
    }

    private fun logoutAndRedirect() {
        userManager.logout()
        val intent = Intent(this, LoginActivity::class.java).apply {
            // CLEAR_TASK together with NEW_TASK removes the current task's activities, so Back
            // cannot return to this screen after logout.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
        finish()
    }

    private fun openChangePhone() {
        val intent = ChangePhoneActivity.createIntent(
            this
        )
        startActivity(intent)
    }

    /** 设置倒计时状态 */
    private fun setCountingDown(isCountingDown: MutableState<Boolean>, counting: Boolean) {
        // Assigning value notifies Compose, which recomposes the code that reads isCountingDown.
        isCountingDown.value = counting
    }

    /** 验证码发送成功提示 */
    private fun onCodeSentSuccess(isCountingDown: MutableState<Boolean>, msg: String) {
        // Sets the shared flag to true before showing a fixed success message.
        setCountingDown(isCountingDown, true)
        Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT).show()
    }

    /** 验证码发送失败提示 */
    private fun showCodeError(err: String) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show()
    }

    /** 绑定成功处理 */
    private fun onBindSuccess(msg: String) {
        Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show()
        // After a successful bind, the activity closes and the user returns to the previous
        // screen.
        finish()
    }

    /** 绑定失败处理 */
    private fun showBindError(err: String) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show()
    }

    /**
     * 处理隐私政策点击
     */
    private fun handlePrivacyPolicyClick() {
        // The title and address travel as string extras under the literal keys "extra_title" and
        // "extra_html_file".
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("extra_title", "隐私政策")
        intent.putExtra("extra_html_file", "https://docs.example/doc/pp/")
        startActivity(intent)
    }

    /**
     * 处理用户协议点击
     */
    private fun handleUserAgreementClick() {
        // Uses the same extra keys as the privacy-policy handler; only the title and the address
        // differ.
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("extra_title", "用户协议")
        intent.putExtra("extra_html_file", "https://docs.example/doc/self/")
        startActivity(intent)
    }
}
