/*
 * Renders one lazy-list item from kind and a shared MutableState whose value type follows kind: a
 * LocalDate for kind 0 and a String otherwise. Kind 0 hands the date to lunarCalendar. Other kinds
 * draw a single-line rounded TextField bound to the same state, with StateSetterAction kind 7
 * writing edits back and a StatefulLambda of kind 1 over that state as the trailing icon. Both
 * branches pass the incoming scope, composer and changed flags to invokeItem.
 */
package app.calendar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.components.StatefulLambda
import androidx.compose.material3.Text
import java.time.LocalDate

/**
 * Lazy list item content: the calendar panel for kind 0, the friend search field otherwise.
 */
class ListItemContent(
    private val kind: Int,
    private val state: MutableState<Any?>
) : (
    LazyItemScope,
    Composer,
    Int
) -> Unit {
    override fun invoke(
        `$this$item`: LazyItemScope,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        when (kind) {
            0 -> invokeItem(`$this$item`, `$composer`, `$changed`) {
                // The date is read from state during composition, so writing a new date into the
                // state recomposes the panel. A value that is not a LocalDate fails the cast.
                lunarCalendar(
                    selectedDate = state.value as LocalDate
                )
            }

            else -> invokeItem(`$this$item`, `$composer`, `$changed`) {
                // Focused and unfocused colors are set to the same values, so focus does not
                // change the look. The transparent indicator colors hide the underline.
                val colors = TextFieldDefaults.colors(
                    focusedTextColor = Color(0xFF333333),
                    unfocusedTextColor = Color(0xFF333333),
                    focusedContainerColor = Color(0xFFFFFDFB),
                    unfocusedContainerColor = Color(0xFFFFFDFB),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    focusedPlaceholderColor = Color.Gray,
                    unfocusedPlaceholderColor = Color.Gray,
                    focusedSupportingTextColor = Color.Gray,
                    unfocusedSupportingTextColor = Color.Gray
                )
                // The setter is remembered, so TextField gets the same instance on every
                // recomposition. Kind 7 rejects text over 8 characters, so typing a ninth
                // character leaves the field unchanged.
                val onValueChange = remember { StateSetterAction(7, state) }
                // The field is controlled: it shows state.value, which must be a String, and an
                // edit appears only once StateSetterAction stores it. The trailing icon lambda is
                // remembered under a fixed key, so it is reused across recompositions.
                TextField(
                    value = state.value as String,
                    onValueChange = onValueChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 24.dp),
                    placeholder = { Text("请输入好友名称") }, // FriendListLambdas.itemContent, out of the build with ComposableLambdaInvoker
                    trailingIcon = rememberComposableLambda(
                        903252588,
                        true,
                        StatefulLambda(1, state)
                    ) as @Composable () -> Unit,
                    singleLine = true,
                    shape = RoundedCornerShape(20.dp),
                    colors = colors
                )
            }
        }
    }
}

