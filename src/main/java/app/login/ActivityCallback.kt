/*
 * One callback class serves three LoginActivity events, with kind choosing the action and value
 * carrying its payload.
 */
package app.login

import android.content.Intent
import android.widget.Toast
import com.fenrivex.bamai.MainActivity
import com.fenrivex.bamai.ui.login.LoginActivity

// kind 0: agreement checkbox (Boolean), 1: login succeeded (message), 2: code request failed (message)
internal class ActivityCallback(private val activity: LoginActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // The cast throws if value is not a Boolean, null included.
            0 -> activity.isAgreementAccepted = value as Boolean
            1 -> {
                Toast.makeText(activity, value as String, Toast.LENGTH_SHORT).show()
                activity.startActivity(Intent(activity, MainActivity::class.java))
                // finish removes the login screen, so back does not return to it.
                activity.finish()
            }
            else -> Toast.makeText(activity, value as String, Toast.LENGTH_SHORT).show()
        }
    }
}
