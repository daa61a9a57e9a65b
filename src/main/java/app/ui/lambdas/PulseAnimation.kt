package app.ui.lambdas

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

/**
 * Never completes on its own and returns only by cancellation. It sweeps linearly to index -
 * scaleFactor over 2000 ms and back. For example, index 1 and scaleFactor 0.2 give a target of
 * 0.8.
 */
suspend fun pulseAnimation(pulseAnestimate: Animatable<Float, AnimationVector1D>, index: Float, scaleFactor: Float) {
    pulseAnestimate.animateTo(
        targetValue = index - scaleFactor,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        )
    )
}
