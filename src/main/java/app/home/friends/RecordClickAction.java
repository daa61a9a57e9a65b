/*
 * Click handler for one record. In selection mode it toggles the record's id in the selected set;
 * otherwise it passes the record to onOpen.
 */
package app.home.friends;

import androidx.compose.runtime.MutableState;

import com.fenrivex.bamai.data.RecordData;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RecordClickAction implements Function0 {

   public final RecordData record;
   public final Function1 onOpen;
   public final MutableState selectionMode;
   public final MutableState selectedIds;

   public RecordClickAction(RecordData recordData, Function1 function1, MutableState mutableState, MutableState mutableState2) {
      this.record = recordData;
      this.onOpen = function1;
      this.selectionMode = mutableState;
      this.selectedIds = mutableState2;
   }

   @Override // kotlin.jvm.functions.Function0
   public final Object invoke() {
      boolean selecting = ((Boolean) this.selectionMode.getValue()).booleanValue();
      RecordData recordData = this.record;
      if (selecting) {
         MutableState mutableState = this.selectedIds;
         // Toggles by building a new set with minus or plus instead of changing the old one, so
         // the state sees a new value. For example, {a, b} with id b becomes {a}, and {a, b} with
         // id c becomes {a, b, c}.
         mutableState.setValue(((Set) mutableState.getValue()).contains(recordData.getId()) ? SetsKt.minus((Set) mutableState.getValue(), recordData.getId()) : SetsKt.plus((Set) mutableState.getValue(), recordData.getId()));
      } else {
         this.onOpen.invoke(recordData);
      }
      return Unit.INSTANCE;
   }
}
