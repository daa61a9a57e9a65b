/*
 * Maps a fixed index to one action on the loading screen, as a no-argument function that dialogs
 * and listeners can take as a callback. Indexes 0 and 1 open WebViewActivity with a title and a
 * page address in the "extra_title" and "extra_html_file" extras. Index 2 and any other value call
 * LoadingActivity.navigateNext.
 */
package app.loading.compose

import android.content.Intent
import com.fenrivex.bamai.ui.loading.LoadingActivity
import com.fenrivex.bamai.ui.webview.WebViewActivity

/**
 * 同意弹窗动作
 */
class LoadingActions(private val activity: LoadingActivity, private val index: Int) : Function0<Unit> {

    override fun invoke() {
        // Index 2 and the else branch do the same thing, so an unexpected index moves the user on
        // instead of doing nothing.
        when (index) {
            //打开隐私政策
            0 -> {
                val intent = Intent(
                    activity,
                    WebViewActivity::class.java
                )
                intent.putExtra("extra_title", "隐私政策")
                intent.putExtra(
                    "extra_html_file",
                    "https://app.example/doc/pp/"
                )
                activity.startActivity(intent)
            }

            //打开用户协议
            1 -> {
                val intent = Intent(
                    activity,
                    WebViewActivity::class.java
                )
                intent.putExtra("extra_title", "用户协议")
                intent.putExtra(
                    "extra_html_file",
                    "https://app.example/doc/self/"
                )
                activity.startActivity(intent)
            }

            2 -> {
                LoadingActivity.navigateNext(activity)
            }

            else -> {
                LoadingActivity.navigateNext(activity)
            }
        }

    }
}
