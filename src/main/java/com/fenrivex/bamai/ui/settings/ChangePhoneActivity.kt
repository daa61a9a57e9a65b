/*
 * Hosts a Compose screen for moving the account to a new phone number and connects its buttons to
 * LoginManager calls. Tapping get-code launches a coroutine that requests a verification code. On
 * success it sets a countdown flag held in composition and shows a toast. Binding passes the phone
 * and code to an exchange call and shows either a success toast or the error text. Both calls run
 * in lifecycleScope, so they are cancelled when the activity is destroyed.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.fenrivex.bamai.BaseActivity
import com.fenrivex.bamai.data.LoginManager
import com.fenrivex.bamai.ui.theme.BamaiTheme
import kotlinx.coroutines.launch

class ChangePhoneActivity : BaseActivity() {

    private lateinit var loginManager: LoginManager

    companion object {
        private const val TAG = "ChangePhoneActivity"

        fun createIntent(context: Context): Intent {
            return Intent(context, ChangePhoneActivity::class.java)
        }

        /**
         * Adds exactly one string extra under a key the caller chooses.
         */
        fun createIntent(context: Context, name: String, value: String): Intent {
            return Intent(context, ChangePhoneActivity::class.java).apply {
                putExtra(name, value)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before setContent, so the click callbacks never read the lateinit field
        // uninitialised, which would throw.
        loginManager = LoginManager(this)
        enableEdgeToEdge()
        setContent {
            BamaiTheme {
                Surface(
                    modifier = Modifier.fillMaxSize().imePadding()
                ) {
                    // Plain remember, not rememberSaveable, so the flag drops back to false if the
                    // activity is recreated. Only a successful code request sets it true here; the
                    // screen can clear it through the setter passed with it below.
                    var isCountingDown by remember { mutableStateOf(false) }

                    ChangePhoneScreen(
                        onBackClick = { finish() },
                        onGetCodeClick = {
                            lifecycleScope.launch {
                                // Forwards the value the screen hands up. The success payload is
                                // ignored: only the flag and a toast change.
                                loginManager.getRegisterCode(
                                    it,
                                    { _ ->
                                        isCountingDown = true
                                        Toast.makeText(this@ChangePhoneActivity, "验证码发送成功", Toast.LENGTH_SHORT).show()
                                    },
                                    { error -> Toast.makeText(this@ChangePhoneActivity, error, Toast.LENGTH_SHORT).show() }
                                )
                            }
                        },
                        bindPhone = { phone, code ->
                            lifecycleScope.launch {
                                // The code goes before the phone in this call. On success only a
                                // toast appears and the activity stays open.
                                loginManager.exchangePhone(
                                    code,
                                    phone,
                                    { _ -> Toast.makeText(this@ChangePhoneActivity, "换绑成功", Toast.LENGTH_SHORT).show() },
                                    { error -> Toast.makeText(this@ChangePhoneActivity, error, Toast.LENGTH_SHORT).show() }
                                )
                            }
                        },
                        isCountingDownState = isCountingDown to { isCountingDown = it }
                    )
                }
            }
        }
    }
}
