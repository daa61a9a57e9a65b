/*
 * Restart lambda that re-invokes one of two composables with the stored modifier, two callbacks
 * and changed flags. The constructor that takes the Modifier first sets variant 0, which calls
 * HomeComponents.HomeScreen. The constructor that takes the two Function0 values first sets
 * variant 1, which calls SubscribeButtons. The Integer argument is unboxed but not used.
 */
package app.home.friends;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import subscribe.ui.SubscribeButtonsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContent implements Function2 {

   public final int variant;
   public final Function0 onClick;
   public final Function0 onLongClick;
   public final Modifier modifier;
   public final int flags;

   public ButtonContent(Modifier modifier, Function0 function0, Function0 function02, int i) {
      this.variant = 0;
      this.modifier = modifier;
      this.onClick = function0;
      this.onLongClick = function02;
      this.flags = i;
   }

   @Override // kotlin.jvm.functions.Function2
   public final Object invoke(Object obj, Object obj2) {
      int i = this.variant;
      Composer composer = (Composer) obj;
      ((Integer) obj2).intValue();
      switch (i) {
         case 0:

            // Sets bit 0 of the stored flags and passes them through updateChangedFlags before
            // calling back in.
            HomeComponents.HomeScreen(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), composer, this.modifier, this.onClick, this.onLongClick);
            return Unit.INSTANCE;
         default:

            SubscribeButtonsKt.SubscribeButtons(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), composer, this.modifier, this.onClick, this.onLongClick);
            return Unit.INSTANCE;
      }
   }

   public ButtonContent(Function0 function0, Function0 function02, Modifier modifier, int i) {
      this.variant = 1;
      this.onClick = function0;
      this.onLongClick = function02;
      this.modifier = modifier;
      this.flags = i;
   }
}
