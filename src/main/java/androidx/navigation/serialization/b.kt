/*
 * Wraps a back-click callback so a Function3 call renders the subscribe navigation bar into the
 * caller's composition. Every caseIndex takes the same branch, p1 and p3 are ignored, and the
 * result is always Unit.
 */
package androidx.navigation.serialization

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import subscribe.ui.SubscribeNavigationBar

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
    else -> {
      // target must be a no-argument callback, and it becomes the bar's back action.
      val onBackClick = target as Function0<Unit>
      // p2 is the composer; the navigation bar joins the caller's composition.
      val navigationBar: @Composable () -> Unit = { SubscribeNavigationBar(Modifier.fillMaxWidth(), onBackClick) }
      (navigationBar as (Composer, Int) -> Unit)(p2 as Composer, 0)
      Unit
    }
  }
}
