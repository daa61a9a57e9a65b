package app.register.ui

import android.content.Intent
import android.widget.Toast
import com.fenrivex.bamai.MainActivity
import com.fenrivex.bamai.ui.register.RegisterActivity

// kind 2: registered and logged in (message); 1 and 3: the code request or the registration failed (message)
class RegisterCallback(private val activity: RegisterActivity, private val kind: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        if (kind == 2) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        }
    }
}
