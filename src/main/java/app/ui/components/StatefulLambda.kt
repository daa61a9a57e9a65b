/*
 * One callable class that plays several roles, chosen by `kind`, all around a single shared
 * MutableState. Kind 0 is a two-argument selection callback that stores the chosen string. The
 * other kinds run a composable body, reading `p1` as the Composer and `p2` as the change flags.
 * Those bodies draw a character counter out of 8, a show/hide icon, or a TextButton whose click
 * goes to `BooleanSetAction(25, state)`.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.fenrivex.bamai.smart.R
import app.home.friends.BooleanSetAction
import app.webview.IconButtonContentLambdas

class StatefulLambda(
    private val kind: Int,
    private val state: MutableState<Any?>,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                // The index argument is only type-checked and then ignored. A value that is not an
                // Int throws ClassCastException.
                p1 as Int
                val nextGender = p2 as String
                state.value = nextGender
            }
            // The state must hold a String here, or the cast throws.
            1 -> runComposable(p1, p2) {
                val text = state.value as String
                Text(
                    text = "${text.length}/8",
                    color = Color(0xFFBFAFA6),
                )
            }
            2 -> runComposable(p1, p2) {
                val text = state.value as String
                Text(
                    text = if (text.isNotEmpty()) "${text.length}/8" else "0/8",
                    color = Color(0xFFBFAFA6),
                )
            }
            3 -> runComposable(p1, p2) {
                val visible = state.value as Boolean
                Image(
                    painter = painterResource(id = if (!visible) R.drawable.icon_hide else R.drawable.icon_show),
                    contentDescription = null,
                )
            }
            else -> runComposable(p1, p2) {
                TextButton(
                    onClick = remember { BooleanSetAction(25, state) },
                    content = IconButtonContentLambdas.content,
                )
            }
        }
    }

    // Runs a composable body with the composer and change flags this lambda was invoked with.
    private fun runComposable(composer: Any?, changed: Any?, body: @Composable () -> Unit) {
        // Both casts throw if the lambda is invoked with anything other than a Composer and an
        // Int.
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
    }
}
