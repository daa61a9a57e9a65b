/*
 * caseId 0 launches ApiCallCoroutine case 0, which hands getPhoneCode a handler with caseId 1;
 * invoking that one sets the shared state true and shows a toast.
 */
package app.login

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// caseId 0 requests a verification code, any other value handles a successful request
internal class PhoneCodeHandler(private val activity: ComponentActivity, private val state: MutableState<Boolean>, private val caseId: Int) : Function1<String, Unit> {
    override fun invoke(phone: String) {
        when (caseId) {
            0 -> {
                activity.lifecycleScope.launch {
                    // The activity must be a LoginActivity here, since case 0 casts holder to it.
                    ApiCallCoroutine(activity, phone, state, 0).run()
                }
            }
            else -> {
                state.value = true
                Toast.makeText(activity, "获取验证码成功", 0).show()
            }
        }
    }
}
