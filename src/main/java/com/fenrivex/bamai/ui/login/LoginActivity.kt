package com.fenrivex.bamai.ui.login

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.login.LoginActivityContent
import com.fenrivex.bamai.BaseActivity
import com.fenrivex.bamai.data.LoginManager

/**
 * 登录: phone and verification code, with links to registration and device-id login.
 */
class LoginActivity : BaseActivity() {

    val loginManager by lazy { LoginManager(this) }

    // Set by the agreement checkbox; the login button is refused while it is false
    var isAgreementAccepted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            LoginActivityContent(this, 0)()
        }
    }
}
