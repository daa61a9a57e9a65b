package app.ui.lambdas

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

/**
 * Never completes on its own and returns only by cancellation. It sweeps the scan line's offset
 * linearly to scannerHeightPx - lineHeightPx over 2000 ms and back. For example, 1032 and 6 give
 * a target of 1026.
 */
suspend fun scanLineAnimation(offset: Animatable<Float, AnimationVector1D>, scannerHeightPx: Float, lineHeightPx: Float) {
    offset.animateTo(
        targetValue = scannerHeightPx - lineHeightPx,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        )
    )
}
