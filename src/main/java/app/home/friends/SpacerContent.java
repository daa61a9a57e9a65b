/*
 * Restart lambda that re-invokes HomeComponents.CustomNavigationBar with the stored size as its
 * height and the stored flags, with bit 0 set and passed through updateChangedFlags. The Integer
 * argument is unboxed but not used.
 */
package app.home.friends;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpacerContent implements Function2 {

   public final float size;
   public final int flags;

   public SpacerContent(float f, int i) {
      this.size = f;
      this.flags = i;
   }

   @Override // kotlin.jvm.functions.Function2
   public final Object invoke(Object obj, Object obj2) {
      Composer composer = (Composer) obj;
      ((Integer) obj2).intValue();
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
      float height = this.size;
      HomeComponents.CustomNavigationBar(height, composer, changedFlags);
      return Unit.INSTANCE;
   }
}
