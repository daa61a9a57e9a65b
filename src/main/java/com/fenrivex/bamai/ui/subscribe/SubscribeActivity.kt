/*
 * Hosts the subscription screen. It sets a Compose UI from SubscribeContent with edge-to-edge
 * drawing and launches SubscribePageCoroutine in the lifecycle scope each time the activity
 * resumes.
 */
package com.fenrivex.bamai.ui.subscribe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.fenrivex.bamai.BaseActivity
import kotlinx.coroutines.launch
import subscribe.ui.SubscribePageCoroutine
import subscription.SubscribeHandler

class SubscribeActivity : BaseActivity() {

    /**
     * Created lazily by viewModels and kept across configuration changes, so its status and items
     * survive rotation.
     */
    val viewModel: SubscribeViewModel by viewModels()

    private val wxAppId = "YOUR_WECHAT_APP_ID"
    private val mode = 1

    companion object {
        const val DEFAULT_STATE = 0

        fun createIntent(context: Context) = Intent(context, SubscribeActivity::class.java)
    }

    val handler = SubscribeHandler(this, Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            SubscribeContent(this)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("SubscribeActivity" , "onResume: 啊啊啊啊啊")
        // Runs on every resume, not just the first, and is cancelled with lifecycleScope when the
        // activity is destroyed.
        lifecycleScope.launch(block = SubscribePageCoroutine(this@SubscribeActivity, null, 2))
    }
}
