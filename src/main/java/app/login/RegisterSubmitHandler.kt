/*
 * Checks the two fields in order and shows a toast for the first one that is empty.
 */
package app.login

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

// Hands the typed phone and code on once both are filled in
class RegisterSubmitHandler(
    private val context: Context,
    private val onSubmit: (phone: String, code: String) -> Unit,
    private val phoneState: MutableState<String>,
    private val codeState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        when {
            // isBlank also rejects spaces-only input. With both fields empty only the phone toast
            // appears, because the when stops at its first match.
            phoneState.value.isBlank() -> Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show()
            codeState.value.isBlank() -> Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show()
            else -> onSubmit(phoneState.value, codeState.value)
        }
    }
}
