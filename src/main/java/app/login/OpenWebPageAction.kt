/*
 * Opens WebViewActivity with a page title and address as string extras; caseId 0 shows the privacy
 * policy and any other value the user agreement.
 */
package app.login

import android.content.Intent
import com.fenrivex.bamai.ui.login.LoginActivity
import com.fenrivex.bamai.ui.webview.WebViewActivity

internal class OpenWebPageAction(private val activity: LoginActivity, private val caseId: Int) : Function0<Unit> {
    override fun invoke() {
        // Only caseId 0 selects the privacy policy; every other value, not just 1, opens the user
        // agreement.
        when (caseId) {
            0 -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("extra_title", "隐私政策")
                intent.putExtra("extra_html_file", "https://app.example/doc/pp/")
                activity.startActivity(intent)
            }
            else -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("extra_title", "用户协议")
                intent.putExtra("extra_html_file", "https://app.example/doc/self/")
                activity.startActivity(intent)
            }
        }
    }
}
