/*
 * Callback that runs onConfirm and then sets visibleState to false. Every variant value (0, 1, 2
 * or any other) takes the same two steps, so variant does not change the result.
 */
package app.home.friends;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAction implements Function0 {

   public final int variant;
   public final Function0 onConfirm;
   public final MutableState visibleState;

   public DismissAction(Function0 function0, MutableState mutableState, int i) {
      this.variant = i;
      this.onConfirm = function0;
      this.visibleState = mutableState;
   }

   @Override // kotlin.jvm.functions.Function0
   public final Object invoke() {
      switch (this.variant) {
         case 0:

            // onConfirm runs before the state change, so it still sees visibleState as it was. If
            // onConfirm throws, visibleState is left unchanged.
            this.onConfirm.invoke();
            Boolean hidden = false;
            this.visibleState.setValue(hidden);
            return Unit.INSTANCE;
         case 1:

            this.onConfirm.invoke();
            Boolean hidden2 = false;
            this.visibleState.setValue(hidden2);
            return Unit.INSTANCE;
         case 2:

            this.onConfirm.invoke();
            Boolean hidden3 = false;
            this.visibleState.setValue(hidden3);
            return Unit.INSTANCE;
         default:

            this.onConfirm.invoke();
            Boolean hidden4 = false;
            this.visibleState.setValue(hidden4);
            return Unit.INSTANCE;
      }
   }
}
