/*
 * Composes the login UI in three nested levels, each creating a new LoginActivityContent with the
 * next caseId and invoking it. The innermost level keeps the logging-in flag, error text and
 * code-sent flag in remembered MutableStates and passes their current values, together with
 * callbacks bound to the activity, to LoginScreen.
 */
package app.login

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.fenrivex.bamai.ui.login.LoginActivity
import app.calendar.StateSetterAction
import com.fenrivex.bamai.ui.theme.BamaiTheme

// caseId 0: themed root, 1: full-size surface that follows the IME, 2: the login screen itself
internal class LoginActivityContent(private val activity: LoginActivity, private val caseId: Int) {
    @Composable
    operator fun invoke() {
        when (caseId) {
            0 -> {
                BamaiTheme(false) {
                    LoginActivityContent(activity, 1)()
                }
            }
            1 -> {
                // imePadding shrinks the surface by the on-screen keyboard's height so the fields
                // stay visible while typing.
                Surface(
                    modifier = Modifier.fillMaxSize().imePadding()
                ) {
                    LoginActivityContent(activity, 2)()
                }
            }
            else -> {
                val isLoggingIn = remember { mutableStateOf(false) }
                val loginError = remember { mutableStateOf<String?>(null) }
                val codeSent = remember { mutableStateOf(false) }
                // Reading the values here subscribes this composable, so a write to any of the
                // three states recomposes it and LoginScreen gets fresh values.
                val value = isLoggingIn.value
                val value2 = loginError.value
                val value3 = codeSent.value
                val codeSentSetter = remember { StateSetterAction(13, codeSent) }
                val codeSentState = Pair(value3, codeSentSetter)
                // Keyed on activity, so these callbacks are rebuilt only when a different activity
                // instance composes this.
                val activityCallback = remember(activity) { ActivityCallback(activity, 0) }
                // caseId 0: invoking with a phone launches the code request, whose success handler
                // writes true into codeSent, which then recomposes with the new value.
                val phoneCodeHandler = remember(activity) { PhoneCodeHandler(activity, codeSent, 0) }
                val loginAction = remember(activity) {
                    androidx.compose.foundation.lazy.staggeredgrid.b(
                        activity,
                        isLoggingIn,
                        loginError,
                        6
                    )
                }
                val privacyPolicyAction = remember(activity) { OpenWebPageAction(activity, 0) }
                val userAgreementAction = remember(activity) { OpenWebPageAction(activity, 1) }
                LoginScreen(
                    Modifier,
                    value,
                    value2,
                    activityCallback,
                    phoneCodeHandler,
                    loginAction,
                    privacyPolicyAction,
                    userAgreementAction,
                    codeSentState
                )
            }
        }
    }
}
