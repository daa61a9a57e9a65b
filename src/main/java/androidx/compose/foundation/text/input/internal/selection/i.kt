package androidx.compose.foundation.text.input.internal.selection

import androidx.compose.runtime.MutableState

/**
 * The app's two-argument callbacks, picked by [kind]. Kind 0 reports a login's progress:
 * (isLoggingIn, error message or null) into the login screen's two states.
 */
class i(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : Function2<Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                (first as MutableState<Boolean>).value = p1 as Boolean
                (second as MutableState<String?>).value = p2 as String?
            }
        }
    }
}
