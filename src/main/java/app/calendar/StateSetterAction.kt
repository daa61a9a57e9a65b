/*
 * A one-argument callback that writes into a caller-supplied MutableState, with kind choosing how
 * the argument is cast or converted. Each branch casts before assigning, so a mismatched argument
 * throws ClassCastException and leaves the state unchanged.
 */
package app.calendar

import android.util.Log
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import java.time.LocalDate

// Writes the callback argument into the shared state; [kind] selects the conversion.
class StateSetterAction(
    private val kind: Int,
    state: MutableState<*>
) : (Any) -> Unit {
    // Callers hand in states of their own value type; each kind writes only values of that type
    @Suppress("UNCHECKED_CAST")
    private val state = state as MutableState<Any?>

    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                state.value = value as LocalDate
            }

            // Same store as kind 0, but it logs the clicked date at debug level first.
            1 -> {
                val clicked = value as LocalDate
                Log.d("日历", "CalendarScreen: 点击了 = " + clicked)
                state.value = clicked
            }

            2 ->  {
                state.value = value as Dp
            }

            3 -> {
                // Stores the number as text, so 42 becomes "42".
                state.value = (value as Int).toString()
            }

            4 -> {
                // Kinds 4, 5, 9, 10 and 11 ignore the argument and set true, so their state must
                // accept a Boolean.
                state.value = true
            }

            5 -> {
                state.value = true
            }

            6 -> {
                state.value = value as String
            }

            7 -> {
                val s = value as String
                if (s.length <= 8) state.value = s
            }

            8 -> {
                // Same cap as kind 7: a string of exactly 8 characters such as "abcdefgh" is
                // stored, while a 9-character string leaves the old value in place.
                val s = value as String
                if (s.length <= 8) state.value = s
            }

            9 -> {
                state.value = true
            }

            10 -> {
                state.value = true
            }

            11 -> {
                state.value = true
            }

            12 -> {
                // Stores the view object itself in the state.
                state.value = value as FrameLayout
            }

            13 -> {
                state.value = value as Boolean
            }

            14 -> {
                state.value = value as String
            }

            15 -> {
                state.value = value as String
            }

            16 -> {
                state.value = value as Int
            }

            17 -> {
                state.value = value as Boolean
            }

            18 -> {
                state.value = value as String
            }

            else -> {
                // Any kind above 18, or a negative kind, lands here and expects a String.
                state.value = value as String
            }
        }
    }
}
