/*
 * Wraps an integer kind as a one-argument function that casts its input to the type the chosen
 * branch expects and returns the result of one library call on it. A wrong input type throws
 * ClassCastException at the cast, before any call is made.
 */
package app.dispatch

import android.content.res.Resources

import androidx.activity.SystemBarStyle
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.animation.core.AnimationKt
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.SuspendAnimationKt
import androidx.compose.animation.core.TransitionKt
import androidx.compose.animation.core.VectorConvertersKt
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

import filepaths.FilePaths

// Maps a single value with one of several conversions, chosen by [kind].
class ValueMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = when (kind) {
        // Only this branch passes a property of the input, its canonicalPath, rather than the
        // input itself.
        0 -> FilePaths.keepPath((it as ZipArchiveEntry).canonicalPath)
        1 -> SystemBarStyle.Companion.c(it as Resources)
        2 -> SystemBarStyle.Companion.b(it as Resources)
        3 -> SystemBarStyle.Companion.a(it as Resources)
        // A Void? cast admits only null, so any non-null input fails here.
        4 -> ProcessCameraProvider.Companion.b(it as Void?)
        5 -> AnimationKt.b(it as AnimationVector)
        6 -> AnimationKt.a(it as AnimationVector)
        7 -> SuspendAnimationKt.h(it as AnimationScope<*, *>)
        8 -> SuspendAnimationKt.c(it as AnimationScope<*, *>)
        9 -> SuspendAnimationKt.e(it as AnimationScope<*, *>)
        10 -> TransitionKt.g(it as SeekableTransitionState<*>)
        // Only the Function0 class is checked, so any no-argument function passes this cast.
        11 -> TransitionKt.f(it as () -> Any?)
        // Nullable casts let null through, so for kinds 12 and 13 a null input reaches the call
        // instead of failing at the cast.
        12 -> VectorConvertersKt.d(it as Float?)
        13 -> VectorConvertersKt.c(it as Int?)
        14 -> VectorConvertersKt.o(it as AnimationVector1D)
        // From 15 to 28, odd kinds take a plain value type and even kinds take an animation vector
        // of one, two or four dimensions.
        15 -> VectorConvertersKt.k(it as Dp)
        16 -> VectorConvertersKt.i(it as AnimationVector1D)
        17 -> VectorConvertersKt.l(it as DpOffset)
        18 -> VectorConvertersKt.g(it as AnimationVector2D)
        19 -> VectorConvertersKt.h(it as Size)
        20 -> VectorConvertersKt.j(it as AnimationVector2D)
        21 -> VectorConvertersKt.b(it as Offset)
        22 -> VectorConvertersKt.a(it as AnimationVector2D)
        23 -> VectorConvertersKt.q(it as IntOffset)
        24 -> VectorConvertersKt.p(it as AnimationVector2D)
        25 -> VectorConvertersKt.e(it as IntSize)
        26 -> VectorConvertersKt.r(it as AnimationVector2D)
        27 -> VectorConvertersKt.f(it as Rect)
        // Every kind not matched above, including negatives and values over 28, falls to the last
        // branch and needs an AnimationVector1D.
        28 -> VectorConvertersKt.n(it as AnimationVector4D)
        else -> VectorConvertersKt.m(it as AnimationVector1D)
    }
}
