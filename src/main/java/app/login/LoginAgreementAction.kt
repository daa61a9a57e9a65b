/*
 * A no-argument click handler for the login-ID screen whose behaviour is fixed by the action type
 * given at construction. The login path reads the activity's isAgreementAccepted flag at tap time,
 * so acceptance must already be recorded on the activity. Both document paths start
 * WebViewActivity with a title and a document location.
 */
package app.login

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.home.friends.LoginTaskRunner
import com.fenrivex.bamai.ui.login.LoginIdActivity
import com.fenrivex.bamai.ui.webview.WebViewActivity
import kotlinx.coroutines.launch

/**
 * Action type 0 starts the login, 1 opens the privacy policy, any other value opens the user agreement.
 */
class LoginAgreementAction(
    private val activity: LoginIdActivity,
    private val actionType: Int
) : () -> Unit {
    override fun invoke() {
        when (actionType) {
            0 -> {
                if (activity.isAgreementAccepted) {
                    // Runs in the activity's lifecycleScope, so the login job is cancelled when
                    // the activity is destroyed.
                    activity.lifecycleScope.launch(block = LoginTaskRunner(activity, null, 2))
                } else {
                    // Nothing is launched until acceptance; the toast asks the user to read and
                    // accept both documents first.
                    Toast.makeText(activity, "请先阅读并同意隐私政策及用户协议", Toast.LENGTH_SHORT).show()
                }
            }

            1 -> {
                val intent = Intent(
                    activity,
                    WebViewActivity::class.java
                ).apply {
                    putExtra("extra_title", "隐私政策")
                    putExtra("extra_html_file", "https://docs.example/doc/pp/")
                }
                activity.startActivity(intent)
            }

            else -> {
                val intent = Intent(
                    activity,
                    WebViewActivity::class.java
                ).apply {
                    putExtra("extra_title", "用户协议")
                    putExtra(
                        "extra_html_file",
                        "https://docs.example/doc/self/"
                    )
                }
                activity.startActivity(intent)
            }
        }
    }
}
