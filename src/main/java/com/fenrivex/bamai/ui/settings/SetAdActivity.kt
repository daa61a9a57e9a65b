/*
 * Hosts a Compose screen where the user turns personalized ads on or off. onCreate installs a
 * light-themed, full-screen surface holding the settings screen, whose back action closes the
 * activity and whose toggle forwards the choice to the ad SDK and confirms it with a short toast.
 */
package com.fenrivex.bamai.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.jiguang.jgssp.ADJgSdk
import com.fenrivex.bamai.ui.theme.BamaiTheme

class SetAdActivity : ComponentActivity() {

    companion object {
        const val TAG = "SetAdActivity"

        /**
         * 创建跳转到个性化广告设置页的 Intent
         */
        fun createIntent(context: Context): Intent {
            // Explicit intent with no extras, since the screen reads no arguments.
            return Intent(context, SetAdActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent { Content() }
    }

    @Composable
    private fun Content() {
        // Light theme is forced whatever the system dark-mode setting.
        BamaiTheme(darkTheme = false) {
            Surface {
                SetAdScreen()
            }
        }
    }

    @Composable
    private fun Surface(
        content: @Composable () -> Unit
    ) {
        // The named modifier argument resolves to the Material 3 Surface rather than this
        // one-parameter wrapper, so the call does not recurse.
        Surface(
            modifier = Modifier.fillMaxSize(),
            content = content
        )
    }

    @Composable
    private fun SetAdScreen() {
        // Passing these two named callbacks selects another SetAdScreen overload, not this
        // no-argument one.
        SetAdScreen(
            onBackClick = { finish() },
            setPersonalizedAdEnabled = { enabled -> applyPersonalizedAdSetting(enabled) }
        )
    }

    /**
     * 应用个性化广告设置
     * @param enabled true=允许个性化广告, false=禁止个性化广告
     */
    private fun applyPersonalizedAdSetting(enabled: Boolean) {
        ADJgSdk.setPersonalizedAdEnabled(enabled)
        // The toast appears once the SDK call returns, without reading any result from it.
        Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show()
    }
}
