/*
 * Hosts the settings UI in an activity that draws edge to edge and shows SettingsScreen inside
 * BamaiTheme. Callers start it with the Intent from createIntent.
 */
package com.fenrivex.bamai.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import com.fenrivex.bamai.BaseActivity
import com.fenrivex.bamai.ui.theme.BamaiTheme

class SettingActivity : BaseActivity() {
    companion object {
        private const val TAG = "SettingActivity"

        /**
         * Helper method to create an Intent for starting this Activity
         * @param context 上下文
         * @return 配置好的Intent
         */
        fun createIntent(context: Context): Intent {
            // Explicit Intent with no extras or flags.
            return Intent(context, SettingActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, so the screens must pad for the insets
        // themselves, as SetAdScreen does.
        enableEdgeToEdge()
        setContent {
            BamaiTheme {
                SettingsScreen()
            }
        }
    }
}
