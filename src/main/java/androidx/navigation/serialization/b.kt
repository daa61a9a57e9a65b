package androidx.navigation.serialization

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavType
import com.fenrivex.bamai.data.PulseResultModel
import com.fenrivex.bamai.ui.measure.heartRateDataCardContent
import com.fenrivex.bamai.ui.measure.measureScreenItem
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.selects.SelectInstance
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl
import subscribe.SubscribeWidgets
import kotlin.coroutines.CoroutineContext

/**
 * Each instance fixes target and caseIndex. The three call arguments are cast per branch, and a
 * wrong runtime type throws ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
public class b(
  public val `target`: Any?,
  public val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Any?> {
  override fun invoke(
    p1: Any?,
    p2: Any?,
    p3: Any?,
  ): Any? = when(caseIndex) {
    0 -> RouteSerializerKt.d(target as RouteBuilder<*>, p1 as Int, p2 as String, p3 as NavType<*>)
    1 -> heartRateDataCardContent(target as PulseResultModel, p1 as ColumnScope, p2 as Composer, p3 as Int)
    2 -> measureScreenItem(target as ColumnScope, p1 as LazyItemScope, p2 as Composer, p3 as Int)
    // p2 is forwarded uncast, so any value is accepted there.
    3 -> CancellableContinuationImpl.a(
      target as Function1<Throwable?, Any>,
      p1 as Throwable?,
      p2,
      p3 as CoroutineContext,
    )
    4 -> MutexImpl.c(target as MutexImpl, p1 as SelectInstance<*>, p2, p3)
    5 -> SemaphoreAndMutexImpl.a(target as SemaphoreAndMutexImpl, p1 as Throwable?, p2 as Unit, p3 as CoroutineContext)
    else -> {
      val onBackClick = target as Function0<Unit>
      val composer = p2 as Composer
      val changed = p3 as Int
      // The first argument is false only when bit 0x10 of changed is set and bit 0x01 is clear.
      // For example, changed = 16 gives false and changed = 17 gives true.
      if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
        // Tracing happens only while a trace is in progress, and the start and end bracket the
        // navigation bar call.
        if (isTraceInProgress()) {
          traceEventStart(
            1226913488,
            changed,
            -1,
            "com.fenrivex.bamai.ui.subscribe.SubscribeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubscribeScreen.kt:101)",
          )
        }
        SubscribeWidgets.SubscribeNavigationBar(48, composer, Modifier.fillMaxWidth(), onBackClick)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        // When the body is skipped, the composer still moves past this group, so later groups stay
        // aligned.
        composer.skipToGroupEnd()
      }
      Unit
    }
  }
}
