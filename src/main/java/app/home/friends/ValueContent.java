/*
 * Restart lambda that re-invokes HomeComponents.SectionHeader with the stored enabled flag, value
 * and extra int, plus the stored flags with bit 0 set and passed through updateChangedFlags.
 */
package app.home.friends;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ValueContent implements Function2 {

   public final boolean enabled;
   public final long value;
   public final int flags;
   public final int extra;

   /**
    * Arguments arrive in the order value, flags, extra, enabled, which differs from the order of
    * the SectionHeader call.
    */
   public ValueContent(long j, int i, int i2, boolean z) {
      this.enabled = z;
      this.value = j;
      this.flags = i;
      this.extra = i2;
   }

   @Override // kotlin.jvm.functions.Function2
   public final Object invoke(Object obj, Object obj2) {
      Composer composer = (Composer) obj;
      ((Integer) obj2).intValue();
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
      HomeComponents.SectionHeader(this.enabled, this.value, composer, changedFlags, this.extra);
      return Unit.INSTANCE;
   }
}
