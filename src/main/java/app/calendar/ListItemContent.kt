package app.calendar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.components.StatefulLambda
import app.home.friends.FriendListLambdas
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
    /**
     * The state value must be a LocalDate for kind 0 and a String otherwise; any other type throws
     * on the cast.
     */
    override fun invoke(
        `$this$item`: LazyItemScope,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        when (kind) {
            0 -> {
                // Runs the body unless the composer reports no parameter change and no forced
                // recomposition; then skipToGroupEnd keeps the previous output.
                if (`$composer`.shouldExecute(
                        (`$changed` and 0x11) != 16,
                        `$changed` and 1
                    )
                ) {
                    // Start and end are both gated by isTraceInProgress, so every trace section
                    // that is started is also closed.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1217184595,
                            `$changed`,
                            -1,
                            "com.fenrivex.bamai.ui.calendar.CalendarScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CalendarScreen.kt:315)"
                        )
                    }
                    lunarCalendar(
                        selectedDate = state.value as LocalDate,
                        `$composer`,
                        0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }

            else -> {
                if (`$composer`.shouldExecute(
                        (`$changed` and 0x11) != 16,
                        `$changed` and 1
                    )
                ) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1249333427,
                            `$changed`,
                            -1,
                            "com.fenrivex.bamai.ui.home.AddFriendScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AddFriendScreen.kt:153)"
                        )
                    }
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
                    // recomposition; a new one is made only while the slot is empty.
                    var onValueChange = `$composer`.rememberedValue()
                    if (onValueChange === Composer.Empty) {
                        // Kind 7 rejects text over 8 characters, so typing a ninth character
                        // leaves the field unchanged.
                        onValueChange = StateSetterAction(7, state)
                        `$composer`.updateRememberedValue(onValueChange)
                    }
                    TextField(
                        value = state.value as String,
                        onValueChange = onValueChange as (String) -> Unit,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 24.dp),
                        placeholder = FriendListLambdas.itemContent,
                        trailingIcon = rememberComposableLambda(
                            903252588,
                            true,
                            StatefulLambda(1, state),
                            `$composer`,
                            54
                        ),
                        singleLine = true,
                        shape = RoundedCornerShape(20.dp),
                        colors = colors
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        }
    }
}
