/*
 * Holds a press-to-shrink click modifier for Compose, and a helper that writes a throwable's stack
 * trace to the error log.
 */
package common

import android.util.Log
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import com.fenrivex.bamai.ui.theme.NoRippleIndication

object Helpers {
    /**
     * Click without ripple that shrinks the element to [scale] while pressed, animating over
     * [durationMs] both ways.
     */
    @Composable
    fun clickableWithScale(
        modifier: Modifier,
        onClick: () -> Unit,
        scale: Float,
        durationMs: Int,
        enabled: Boolean,
    ): Modifier {
        // One remembered source is read for the pressed state and also passed to clickable, and
        // that is what ties the scale to presses.
        val interactionSource = remember { MutableInteractionSource() }
        val pressed by interactionSource.collectIsPressedAsState()
        // With scale 0.95, the element eases to 95 % on press and back to 100 % on release.
        val currentScale by animateFloatAsState(if (pressed) scale else 1f, tween(durationMs), label = "clickScale")
        return modifier
            .scale(currentScale)
            .clickable(interactionSource, NoRippleIndication, enabled, onClick = onClick)
    }

    fun logError(t: Throwable) {
        // Logged under the tag AppUtils.
        Log.e("AppUtils", Log.getStackTraceString(t))
    }
}
