/*
 * Stores three references and a selector, and acts as a one-argument function that forwards them,
 * cast to fixed types, together with its argument to a helper chosen by the selector. The targets
 * span tooltip semantics, staggered-grid placement, text-field selection, live-data
 * transformation, lifecycle effects, navigation, image painter state, lazy-list content, a
 * keyboard action and task completion. Every branch returns the target's result unchanged. Any
 * selector outside 0–16 falls through to the preview animation clock call.
 */
package androidx.compose.foundation

import android.content.Context
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureContext
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureKt
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.tooling.animation.PreviewAnimationClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.compose.LifecycleEffectKt
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import coil.compose.AsyncImagePainter
import coil.compose.UtilsKt
import com.fenrivex.bamai.ui.constitution.ConstitutionScreenKt
import com.fenrivex.bamai.ui.measure.HeartRateDataDisplayCardKt
import com.fenrivex.bamai.ui.settings.UserInfoScreenKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.tasks.TasksKt
import tasks.TaskCompletionHandler
import java.text.SimpleDateFormat
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import tasks.TaskCompletionFunction

class m(
    val firstRef: Any?,
    val secondRef: Any?,
    val thirdRef: Any?,
    val selector: Int
) : Function1<Any?, Any?> {
    /**
     * A reference or argument of the wrong type for the chosen selector throws ClassCastException
     * before the target runs, so the caller must match the selector to the constructor arguments.
     */
    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> BasicTooltipKt.c(firstRef as String, secondRef as CoroutineScope, thirdRef as BasicTooltipState, p1 as SemanticsPropertyReceiver)
        1 -> LazyStaggeredGridMeasureKt.c(firstRef as List<*>, secondRef as LazyStaggeredGridMeasureContext, thirdRef as LazyLayoutMeasureScope, p1 as Placeable.PlacementScope)
        2 -> LazyStaggeredGridMeasureKt.a(firstRef as LazyStaggeredGridMeasureContext, secondRef as ArrayList<*>, thirdRef as LazyLayoutMeasureScope, p1 as Placeable.PlacementScope)
        // Branches 3 and 4 both receive the pointer position as an Offset. Branch 4 passes two
        // Ref.LongRef holders, so anything written into them stays visible to everyone who shares
        // those holders.
        3 -> TextFieldSelectionState.k(firstRef as Function0<*>, secondRef as TextFieldSelectionState, thirdRef as Function0<*>, p1 as Offset)
        4 -> TextFieldSelectionState.a(firstRef as Ref.LongRef, secondRef as TextFieldSelectionState, thirdRef as Ref.LongRef, p1 as Offset)
        5 -> TextFieldSelectionState_androidKt.b(firstRef as TextFieldSelectionState, secondRef as CoroutineScope, thirdRef as Context, p1 as TextContextMenuBuilderScope)
        // The argument is passed on without a cast, so any value reaches this target.
        6 -> Transformations.e(firstRef as Function1<*, *>, secondRef as Ref.ObjectRef<*>, thirdRef as MediatorLiveData<*>, p1)
        // Selectors 7 to 9 all take a LifecycleOwner and a DisposableEffectScope. They differ in
        // the middle and last references: either a lifecycle event with a state, or a start/stop
        // or resume/pause effect scope with a function.
        7 -> LifecycleEffectKt.c(firstRef as LifecycleOwner, secondRef as Lifecycle.Event, thirdRef as State<*>, p1 as DisposableEffectScope)
        8 -> LifecycleEffectKt.e(firstRef as LifecycleOwner, secondRef as LifecycleStartStopEffectScope, thirdRef as Function1<*, *>, p1 as DisposableEffectScope)
        9 -> LifecycleEffectKt.s(firstRef as LifecycleOwner, secondRef as LifecycleResumePauseEffectScope, thirdRef as Function1<*, *>, p1 as DisposableEffectScope)
        // The navigator, options and extras are fixed at construction, so the same three values
        // are paired with every back-stack entry this function receives.
        10 -> Navigator.b(firstRef as Navigator<*>, secondRef as NavOptions, thirdRef as Navigator.Extras, p1 as NavBackStackEntry)
        11 -> UtilsKt.c(firstRef as Function1<*, *>, secondRef as Function1<*, *>, thirdRef as Function1<*, *>, p1 as AsyncImagePainter.State)
        12 -> UtilsKt.b(firstRef as Painter, secondRef as Painter, thirdRef as Painter, p1 as AsyncImagePainter.State)
        13 -> ConstitutionScreenKt.constitutionListContent(firstRef as State<*>, secondRef as State<*>, thirdRef as State<*>, p1 as LazyListScope)
        14 -> HeartRateDataDisplayCardKt.heartRateListContent(firstRef as List<*>, secondRef as List<*>, thirdRef as SimpleDateFormat, p1 as LazyListScope)
        // The context and the two mutable states are fixed, and the keyboard action scope is the
        // only per-call input.
        15 -> UserInfoScreenKt.saveUsernameOnDone(firstRef as Context, secondRef as MutableState<*>, thirdRef as MutableState<*>, p1 as KeyboardActionScope)
        // Here the argument must be a non-null Throwable, or the cast fails.
        16 -> TasksKt.a(firstRef as TaskCompletionFunction, secondRef as Deferred<*>, thirdRef as TaskCompletionHandler, p1 as Throwable)
        else -> PreviewAnimationClock.i(firstRef as Transition<*>, secondRef as Function0<*>, thirdRef as PreviewAnimationClock, p1)
    }
}
