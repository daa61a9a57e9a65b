package com.fenrivex.bamai

import androidx.activity.ComponentActivity
import com.fenrivex.bamai.data.UserManager

/**
 * Base of the app's screens: each reaches the signed-in user through userManager.
 */
open class BaseActivity : ComponentActivity() {
    val userManager: UserManager by lazy { UserManager.getInstance(this) }
}
