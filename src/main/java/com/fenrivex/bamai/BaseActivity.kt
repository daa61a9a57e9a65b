package com.fenrivex.bamai

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.fenrivex.bamai.data.UserManager
import com.fenrivex.bamai.ui.login.LoginActivity

/**
 * Base of the app's screens: each reaches the signed-in user through userManager, and the screen in front opens the
 * login screen, once, when the server no longer accepts the login (userManager.navigateToLogin).
 */
open class BaseActivity : ComponentActivity() {
    val userManager: UserManager by lazy { UserManager.getInstance(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userManager.navigateToLogin.observe(this) { go ->
            if (go == true) {
                userManager.navigateToLogin.value = false
                startActivity(Intent(this, LoginActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                })
            }
        }
    }
}
