package androidx.compose.foundation.lazy.staggeredgrid

import android.widget.Toast
import androidx.compose.foundation.text.input.internal.selection.i
import androidx.lifecycle.lifecycleScope
import app.ui.components.LoginScreenEffect
import com.fenrivex.bamai.ui.login.LoginActivity
import kotlinx.coroutines.launch

/**
 * The app's two-argument callbacks, picked by [kind]. Kind 6 is the login button: (phone, code).
 */
class b(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            6 -> {
                val activity = first as LoginActivity
                // Like the device-id login, the phone login waits for the agreement checkbox
                if (activity.isAgreementAccepted) {
                    activity.lifecycleScope.launch(block = LoginScreenEffect(i(0, second, third), activity, p1, p2, 1))
                } else {
                    Toast.makeText(activity, "请先阅读并同意隐私政策及用户协议", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
