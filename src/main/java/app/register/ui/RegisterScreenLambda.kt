/*
 * Builds the registration screen for a RegisterActivity. invoke wraps RegisterScreen in the app
 * theme and a full-size Surface, keeps a remembered isCodeSent flag, and binds the screen's
 * callbacks to the activity. Code requests and registration launch ApiCallCoroutine blocks on the
 * activity's lifecycleScope, and registration only runs when activity.isAgreed is true. Each of
 * the two document links opens WebViewActivity with a title and a URL extra.
 */
package app.register.ui

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import app.calendar.StateSetterAction
import app.login.ApiCallCoroutine
import com.fenrivex.bamai.ui.register.RegisterActivity
import com.fenrivex.bamai.ui.theme.BamaiTheme
import com.fenrivex.bamai.ui.webview.WebViewActivity
import kotlinx.coroutines.launch

class RegisterScreenLambda {
    /**
     * Every callback below finishes, launches on, or starts activities from this same activity.
     */
    private val activity: RegisterActivity

    constructor(activity: RegisterActivity) {
        this.activity = activity
    }

    /**
     * As operator invoke, an instance is called like a function, e.g.
     * RegisterScreenLambda(activity)() inside a composition.
     */
    @Composable
    operator fun invoke() {
        BamaiTheme {
            Surface(
                modifier = Modifier.fillMaxSize()
            ) {
                // remember keeps one state across recompositions, and the code-request coroutine
                // receives this state. Reading .value in the last argument makes this scope
                // recompose when the state changes.
                val isCodeSent = remember { mutableStateOf(false) }
                RegisterScreen(
                    { activity.finish() },
                    RegisterActivityAction(activity, 0),
                    { phone ->
                        activity.lifecycleScope.launch(
                            block = ApiCallCoroutine(activity, phone, isCodeSent, 1)
                        )
                    },
                    { phone, code ->
                        // Registration is only allowed after the user has accepted the policies
                        if (activity.isAgreed) {
                            // isAgreed is read at tap time rather than at composition, so agreeing
                            // later takes effect without a recomposition.
                            activity.lifecycleScope.launch(
                                block = ApiCallCoroutine(activity, code, phone, 2)
                            )
                        } else {
                            Toast.makeText(activity, "请先阅读并同意隐私政策和用户协议", Toast.LENGTH_SHORT).show()
                        }
                    },
                    {
                        // Both link callbacks send the same two extra keys and differ only in
                        // title and URL.
                        val intent = Intent(activity, WebViewActivity::class.java)
                        intent.putExtra("extra_title", "隐私政策")
                        intent.putExtra(
                            "extra_html_file",
                            "https://docs.example/doc/pp/"
                        )
                        activity.startActivity(intent)
                    },
                    {
                        val intent = Intent(activity, WebViewActivity::class.java)
                        intent.putExtra("extra_title", "用户协议")
                        intent.putExtra(
                            "extra_html_file",
                            "https://docs.example/doc/self/"
                        )
                        activity.startActivity(intent)
                    },
                    isCodeSent.value to StateSetterAction(17, isCodeSent)
                )
            }
        }
    }
}
