/*
 * Checks a phone number before passing it on, and shows a toast and stops on failure. The checks
 * read phoneState's current value, but the string given to invoke is what reaches onValidPhone.
 */
package app.login

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

class PhoneInputValidator(
    private val context: Context,
    private val onValidPhone: (String) -> Unit,
    private val phoneState: MutableState<String>,
    private val actionType: Int
) : (String) -> Unit {
    override fun invoke(phone: String) {
        when (actionType) {
            0 -> {
                // Blank is tested first, so an all-space entry gets the empty-number toast. After
                // that, any length other than 11 characters is rejected, such as a 10-digit entry.
                if (phoneState.value.isBlank()) {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show()
                } else if (phoneState.value.length != 11) {
                    Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                } else {
                    onValidPhone(phone)
                }
            }

            else -> {
                if (phoneState.value.isBlank()) {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show()
                } else if (phoneState.value.length != 11) {
                    Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                } else {
                    onValidPhone(phone)
                }
            }
        }
    }
}
