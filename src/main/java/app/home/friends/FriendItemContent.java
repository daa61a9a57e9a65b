/*
 * Item block for a lazy list of friends. For each index it looks up the FriendData, reads edit
 * mode and whether the friend's id is in the selected set, and renders FriendScreenKt.FriendItem.
 * The click, delete and selection callbacks are cached in the composer's remembered slots and
 * rebuilt only when the values they capture change. The edit-mode, selected-ids and pending state
 * holders are passed on to those callbacks.
 */
package app.home.friends;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.fenrivex.bamai.MainActivityFunction0;
import com.fenrivex.bamai.data.FriendData;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class FriendItemContent implements Function4 {

   public final List friends;
   public final State selectionState;
   public final Function0 onClickAction;
   public final Function0 onDeleteAction;
   public final MutableState editMode;
   public final MutableState selectedIds;
   public final MutableState pendingState;

   public FriendItemContent(List list, State state, Function0 onClickAction, Function0 onDeleteAction, MutableState editMode, MutableState mutableState, MutableState mutableState2) {
      this.friends = list;
      this.selectionState = state;
      this.onClickAction = onClickAction;
      this.onDeleteAction = onDeleteAction;
      this.editMode = editMode;
      this.selectedIds = mutableState;
      this.pendingState = mutableState2;
   }

   @Override // kotlin.jvm.functions.Function4
   public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
      LazyItemScope items = (LazyItemScope) obj;
      int index = ((Number) obj2).intValue();
      Composer composer = (Composer) obj3;
      int flags = ((Number) obj4).intValue();
      // When the caller has not reported the item scope (bits 1-2 clear), asks the composer and
      // records 4 if it changed or 2 if it did not.
      if ((flags & 6) == 0) {
         flags |= composer.changed(items) ? 4 : 2;
      }
      // Does the same for the index in bits 4-5, recording 32 if it changed or 16 if it did not.
      if ((flags & 48) == 0) {
         flags |= composer.changed(index) ? 32 : 16;
      }
      // Skips only when the composer allows skipping and the masked bits equal 146, meaning both
      // inputs are marked unchanged, bit 7 is set and bit 0 is clear. Any other combination
      // renders the item.
      if ((flags & 147) != 146 || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(802480018, flags, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
         }
         // index comes from the list scope, so it must fall within friends; a shorter list makes
         // get throw IndexOutOfBoundsException.
         FriendData friendData = (FriendData) this.friends.get(index);
         composer.startReplaceGroup(955055581);
         boolean inEditMode = ((Boolean) this.editMode.getValue()).booleanValue();
         boolean selected = ((Set) this.selectedIds.getValue()).contains(friendData.getId());
         boolean clickChanged = composer.changedInstance(friendData) | composer.changed(this.selectionState) | composer.changed(this.onClickAction);
         // rememberedValue returns the next slot in this group, so the three reads below must keep
         // their order. Empty means the slot was never filled.
         Object rememberedClick = composer.rememberedValue();
         // The click callback is rebuilt when the friend instance, selectionState or onClickAction
         // changes, since it captures all three. Edit mode and selected ids are captured as state
         // holders and need no check.
         if (clickChanged || rememberedClick == Composer.Companion.getEmpty()) {
            rememberedClick = new FriendItemClickAction(friendData, this.onClickAction, this.editMode, this.selectionState, this.selectedIds);
            composer.updateRememberedValue(rememberedClick);
         }
         Function0 function0 = (Function0) rememberedClick;
         Function0 function02 = this.onDeleteAction;
         boolean deleteChanged = composer.changed(function02);
         Object rememberedDelete = composer.rememberedValue();
         // Rebuilt only when onDeleteAction changes, as MainActivityFunction0 variant 2 wrapping
         // it.
         if (deleteChanged || rememberedDelete == Composer.Companion.getEmpty()) {
            rememberedDelete = new MainActivityFunction0(function02, 2);
            composer.updateRememberedValue(rememberedDelete);
         }
         Function0 function03 = (Function0) rememberedDelete;
         Object rememberedSelection = composer.rememberedValue();
         // Built once per slot with no change check, since it captures only the two final
         // MutableState fields of this instance.
         if (rememberedSelection == Composer.Companion.getEmpty()) {
            rememberedSelection = new FriendSelectionCallback(this.selectedIds, this.pendingState, 0);
            composer.updateRememberedValue(rememberedSelection);
         }
         FriendScreenKt.FriendItem(friendData, inEditMode, selected, function0, function03, (Function1) rememberedSelection, composer, FriendData.$stable | 196608);
         composer.endReplaceGroup();
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         // When inputs are unchanged, keeps this group's previous output without running the
         // block.
         composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }
}
