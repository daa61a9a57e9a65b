/*
 * Runs one login, registration or payment request chosen by caseId, casting the untyped holder,
 * subject and state to what that case needs, so a caller passing other types makes the cast throw.
 * Cases 0 to 2 read the activity from holder and a phone String from subject; state is a
 * MutableState<Boolean> for 0 and 1, a String for 2, and a MutableLongState otherwise.
 */
package app.login

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import pay.WeChatPayManager
import app.register.ui.RegisterCallback
import subscribe.ui.ResultCallback
import com.fenrivex.bamai.network.PayRequest
import com.fenrivex.bamai.ui.login.LoginActivity
import com.fenrivex.bamai.ui.register.RegisterActivity
import com.fenrivex.bamai.ui.subscribe.SubscribeActivity
import kotlinx.coroutines.CoroutineScope

// caseId 0: login code, 1: register code, 2: phone registration, 3: subscription payment
internal class ApiCallCoroutine(private val holder: ComponentActivity?, private val subject: Any?, private val state: Any?, private val caseId: Int) : suspend (CoroutineScope) -> Unit {

    /**
     * Only the payment case is built this way: holder stays null and the activity goes in subject,
     * which is where the else branch reads it.
     */
    constructor(activity: SubscribeActivity, state: MutableLongState) : this(null, activity, state, 3)

    /**
     * The scope is ignored; run does all the work.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        when (caseId) {
            0 -> {
                val loginActivity = holder as LoginActivity
                // caseId 1 gives the success form of PhoneCodeHandler, which sets state to true
                // and shows a toast, flipping the screen's code-sent flag.
                val phoneCodeHandler = PhoneCodeHandler(loginActivity, state as MutableState<Boolean>, 1)
                val failureCallback = ActivityCallback(loginActivity, 2)
                val loginManager = loginActivity.loginManager
                loginManager.getPhoneCode(subject as String, phoneCodeHandler, failureCallback)
            }
            1 -> {
                val registerActivity = holder as RegisterActivity
                val codeSendLambda = PhoneCodeHandler(registerActivity, state as MutableState<Boolean>, 1)
                val registerCallback = RegisterCallback(registerActivity, 1)
                val loginManager2 = registerActivity.loginManager
                loginManager2.getRegisterCode(subject as String, codeSendLambda, registerCallback)
            }
            2 -> {
                val registerActivity2 = holder as RegisterActivity
                val registerCallback2 = RegisterCallback(registerActivity2, 2)
                val registerCallback3 = RegisterCallback(registerActivity2, 3)
                val loginManager3 = registerActivity2.loginManager
                loginManager3.registerPhone(subject as String, state as String, registerCallback2, registerCallback3)
            }
            else -> {
                val wechatPayManager = WeChatPayManager.getInstance(subject as SubscribeActivity)
                val successCallback = ResultCallback(subject, 0)
                val failureCallback = ResultCallback(subject, 1)
                // The long is read from longValue at the moment pay is called, not when this
                // object is built.
                wechatPayManager.pay(
                    PayRequest(
                        (state as MutableLongState).longValue
                    ),
                    successCallback,
                    failureCallback
                )
            }
        }
    }
}
