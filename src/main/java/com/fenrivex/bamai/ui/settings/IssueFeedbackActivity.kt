/*
 * Hosts the Compose feedback form and closes itself once a submission succeeds. onCreate draws the
 * screen with the activity-scoped IssueFeedbackViewModel, then starts collecting that ViewModel's
 * uiState. When isSuccess becomes true, a toast is shown, the coroutine waits two seconds, and the
 * activity finishes.
 */
package com.fenrivex.bamai.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.fenrivex.bamai.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.fenrivex.bamai.ui.theme.BamaiTheme

class IssueFeedbackActivity : BaseActivity() {
    /**
     * Scoped to this activity, so the same instance and its state survive configuration changes
     * such as rotation.
     */
    private val viewModel: IssueFeedbackViewModel by viewModels()

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, IssueFeedbackActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            BamaiTheme(false) {
                // imePadding lifts the form above the soft keyboard while the user types.
                Surface(modifier = Modifier.fillMaxSize().imePadding()) {
                    IssueFeedbackScreen(issueFeedbackViewModel = viewModel, onBackClick = { finish() }, onSendClick = {})
                }
            }
        }
        observerViewModel()
    }

    // Closes the screen shortly after a successful submission
    private fun observerViewModel() {
        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                if (state.isSuccess) {
                    Toast.makeText(this@IssueFeedbackActivity, "提交成功", Toast.LENGTH_SHORT).show()
                    // Suspends rather than blocks, so the toast stays visible. If the activity is
                    // destroyed in the meantime, lifecycleScope cancels this coroutine and finish
                    // is skipped.
                    delay(2000)
                    finish()
                }
            }
        }
    }
}
