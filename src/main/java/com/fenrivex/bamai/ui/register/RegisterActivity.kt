/*
 * Hosts the registration screen in Compose, edge to edge, and passes this activity so the screen
 * can reach its LoginManager and isAgreed flag.
 */
package com.fenrivex.bamai.ui.register

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.register.ui.RegisterScreenLambda
import com.fenrivex.bamai.BaseActivity
import com.fenrivex.bamai.data.LoginManager

/**
 * 注册: a new phone number with its verification code, then logged in.
 */
class RegisterActivity : BaseActivity() {

    /**
     * Built on first use rather than in onCreate.
     */
    val loginManager by lazy { LoginManager(this) }

    var isAgreed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            RegisterScreenLambda(this)()
        }
    }
}
