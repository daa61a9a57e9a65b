/*
 * Restart lambda that calls one of four screen composables, chosen by variant, with a stored
 * modifier, three callbacks and changed flags. Variant 0 calls AddFriendScreen, 1 calls
 * FriendDetailScreen, 2 calls FriendsScreen, and any other value calls SubscribeBottomLinks. Each
 * call receives the flags with bit 0 set and passed through updateChangedFlags, then the composer,
 * the modifier and the three callbacks in order. The Integer argument is unboxed but not used.
 */
package app.home.friends;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import subscribe.ui.SubscribeScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentWrapper implements Function2 {

   public final int variant;
   public final Modifier modifier;
   public final Function0 firstAction;
   public final Function0 secondAction;
   public final Function0 thirdAction;
   public final int flags;

   /**
    * Takes the Modifier first, the flags second to last and the variant last.
    */
   public ScreenContentWrapper(Modifier modifier, Function0 function0, Function0 function02, Function0 function03, int i, int i2) {
      this.variant = i2;
      this.modifier = modifier;
      this.firstAction = function0;
      this.secondAction = function02;
      this.thirdAction = function03;
      this.flags = i;
   }

   @Override // kotlin.jvm.functions.Function2
   public final Object invoke(Object obj, Object obj2) {
      // A variant outside 0 to 2 is not rejected; it takes the default branch.
      switch (this.variant) {
         case 0:

            Composer composer = (Composer) obj;
            ((Integer) obj2).intValue();
            AddFriendScreenKt.AddFriendScreen(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), composer, this.modifier, this.firstAction, this.secondAction, this.thirdAction);
            return Unit.INSTANCE;
         case 1:

            Composer composer2 = (Composer) obj;
            ((Integer) obj2).intValue();
            FriendDetailScreenKt.FriendDetailScreen(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), composer2, this.modifier, this.firstAction, this.secondAction, this.thirdAction);
            return Unit.INSTANCE;
         case 2:

            Composer composer3 = (Composer) obj;
            ((Integer) obj2).intValue();
            FriendScreenKt.FriendsScreen(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), composer3, this.modifier, this.firstAction, this.secondAction, this.thirdAction);
            return Unit.INSTANCE;
         default:

            Composer composer4 = (Composer) obj;
            ((Integer) obj2).intValue();
            SubscribeScreenKt.SubscribeBottomLinks(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), composer4, this.modifier, this.firstAction, this.secondAction, this.thirdAction);
            return Unit.INSTANCE;
      }
   }

   /**
    * Takes the Modifier after the callbacks and fixes variant at 3, which falls to the default
    * branch and so calls SubscribeBottomLinks.
    */
   public ScreenContentWrapper(Function0 function0, Function0 function02, Function0 function03, Modifier modifier, int i) {
      this.variant = 3;
      this.firstAction = function0;
      this.secondAction = function02;
      this.thirdAction = function03;
      this.modifier = modifier;
      this.flags = i;
   }
}
