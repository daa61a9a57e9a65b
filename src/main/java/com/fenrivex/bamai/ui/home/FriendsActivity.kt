/*
 * Shows the friends list by running the Compose lambda from FriendsContentLambda inside
 * setContent, after turning on edge-to-edge drawing.
 */
package com.fenrivex.bamai.ui.home

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.home.friends.FriendsContentLambda
import com.fenrivex.bamai.BaseActivity

/**
 * 家庭成员: the friends list.
 */
class FriendsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent { FriendsContentLambda(0, this)() }
    }
}
