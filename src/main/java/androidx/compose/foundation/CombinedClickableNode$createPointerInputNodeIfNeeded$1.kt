/*
 * Builds the tap handling for a combined clickable node from its enabled flag and optional
 * double-click and long-click callbacks, then hands press, tap, double-tap and long-press handlers
 * to detectTapGestures, which routes each pointer sequence to one of them.
 */
package androidx.compose.foundation

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalHapticFeedback

internal class `CombinedClickableNode$createPointerInputNodeIfNeeded$1`(private val node: CombinedClickableNode) :
    PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // Passing null when disabled or unset lets detectTapGestures report a single tap without
        // first waiting to rule out a second one.
        val onDoubleTap: ((Offset) -> Unit)? = if (node.enabled && node.onDoubleClick != null) {
            { _ -> node.onDoubleClick?.invoke() }
        } else null

        val onLongPress: ((Offset) -> Unit)? = if (node.enabled && node.onLongClick != null) {
            { _ ->
                node.onLongClick?.invoke()
                // Haptic feedback is looked up at press time and fires only after the long-click
                // callback has run.
                if (node.hapticFeedbackEnabled) {
                    val hapticFeedback = node.currentValueOf(LocalHapticFeedback)
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                }
            }
        } else null

        detectTapGestures(
            onDoubleTap = onDoubleTap,
            onLongPress = onLongPress,
            onPress = { offset -> if (node.enabled) node.handlePressInteraction(offset) },
            onTap = { _ -> if (node.enabled) node.onClick() }
        )
    }
}
