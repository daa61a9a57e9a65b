/*
 * Exposes the shared UserManager through getUserManager and userManager; both throw
 * UninitializedPropertyAccessException until initializeUserManager sets the lateinit field.
 */
@file:JvmName("UserManagerKt")

package com.fenrivex.bamai.data

import android.content.Context

private lateinit var userManagerInstance: com.fenrivex.bamai.data.UserManager

fun getUserManager(): UserManager {
    return userManagerInstance
}

val userManager: UserManager
    @JvmName("userManager") get() = userManagerInstance

fun initializeUserManager(context: Context) {
    userManagerInstance = UserManager.getInstance(context)
}
