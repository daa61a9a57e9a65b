package com.fenrivex.bamai.ui.login

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.login.LoginIdContent
import com.fenrivex.bamai.BaseActivity

/**
 * 设备id登录: logs in with this device's identifier once the agreement is accepted.
 */
class LoginIdActivity : BaseActivity() {

    var isAgreementAccepted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            LoginIdContent(this, 0)()
        }
    }
}
