/*
 * Shared Function0 whose invoke does nothing and returns Unit, used where a callback with no
 * effect is needed.
 */
package app.home.friends;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpAction implements Function0 {

   public static final NoOpAction instance = new NoOpAction();

   @Override // kotlin.jvm.functions.Function0
   public final Object invoke() {
      return Unit.INSTANCE;
   }
}
