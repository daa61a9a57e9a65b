package com.fenrivex.bamai.data

import android.content.Context

/**
 * getUserManager throws UninitializedPropertyAccessException until initializeUserManager runs.
 */
private lateinit var userManager: com.fenrivex.bamai.data.UserManager

fun getUserManager(): UserManager {
    return userManager
}

fun initializeUserManager(context: Context) {
    userManager = UserManager.getInstance(context)
}
