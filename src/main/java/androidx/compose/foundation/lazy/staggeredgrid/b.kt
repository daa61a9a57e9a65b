package androidx.compose.foundation.lazy.staggeredgrid

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.foundation.text.input.internal.selection.i
import androidx.lifecycle.lifecycleScope
import app.ui.components.LoginScreenEffect
import app.ui.lambdas.FoodSuggestionItem
import com.fenrivex.bamai.data.FaceDiagnosisData
import com.fenrivex.bamai.ui.login.LoginActivity
import kotlinx.coroutines.launch

/**
 * The app's two-argument callbacks, picked by [kind]. Kind 5 is the report's food suggestions, kind 6 the login
 * button: (phone, code).
 */
class b(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            // The inspection report's food suggestions, each one expandable (a composable body: composer, flags).
            5 -> {
                val data = first as FaceDiagnosisData
                val body: @Composable () -> Unit = {
                    Column {
                        data.dietaryRecommendations.forEachIndexed { index, bean ->
                            FoodSuggestionItem(index, data.dietaryRecommendations.size, bean)
                        }
                    }
                }
                (body as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
            }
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
