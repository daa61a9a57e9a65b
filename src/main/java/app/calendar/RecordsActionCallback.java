/*
 * Deletes the records whose ids are in a selection state, then resets the selection UI and shows a
 * short toast with the number deleted. The ids are read from the selection before it is cleared,
 * and the kind chooses which data manager does the deletion. Afterwards the visible flag is turned
 * off. The confirm flag is turned off too when the record list's size equals the deleted count.
 * Kinds outside 0 to 2 do nothing and return Unit.
 */
package app.calendar;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.fenrivex.bamai.data.HomeDataManagerKt;
import com.fenrivex.bamai.data.InspectionManager;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

/**
 * Kinds 0 and 1 delete through the home data manager and kind 2 through InspectionManager.
 */
public final class RecordsActionCallback implements Function0 {
    public final int kind;
    /**
     * The Context used for the toast.
     */
    public final Object context;
    /**
     * MutableState holding the Set of selected ids; it is emptied after every delete.
     */
    public final Object selection;
    /**
     * MutableState of a Boolean, set to false after each delete.
     */
    public final Object visible;
    /**
     * The fields are typed Object because the left-out kind 3 stored other types in the same
     * slots.
     */
    public final Object records;
    /**
     * MutableState of a Boolean, set to false only when the record list's size matches the deleted
     * count.
     */
    public final Object confirm;

    public RecordsActionCallback(Context context, MutableState selection, MutableState visible, State records, MutableState confirm, int kind) {
        this.kind = kind;
        this.context = context;
        this.selection = selection;
        this.visible = visible;
        this.records = records;
        this.confirm = confirm;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Delete the selected records, clear the selection and report the count
                Context toastContext = (Context) this.context;
                Set selectedIds = (Set) ((MutableState) this.selection).getValue();
                // Counted before the delete and the reset, because reading after the selection is
                // emptied would report 0.
                int selectedCount = selectedIds.size();
                // The id set is turned into a List for deleteRecords. An empty selection still
                // makes the call with an empty list and ends with a toast reporting 0.
                HomeDataManagerKt.getHomeDataManager().deleteRecords(CollectionsKt.toList((Iterable) ((MutableState) this.selection).getValue()));
                MutableState selectionState = (MutableState) this.selection;
                Set empty = SetsKt.emptySet();
                selectionState.setValue(empty);
                ((MutableState) this.visible).setValue(false);
                // Compares the current size of the records list with the count. With 3 records and
                // 3 selected, confirm turns off; with 2 of 3 selected, it stays.
                if (((List) ((State) this.records).getValue()).size() == selectedCount) {
                    ((MutableState) this.confirm).setValue(false);
                }
                // A duration of 0 is Toast.LENGTH_SHORT, and the message embeds selectedCount.
                Toast toast = Toast.makeText(toastContext, "已删除 " + selectedCount + " 条数据", 0);
                toast.show();
                return Unit.INSTANCE;
            }
            case 1: {
                Context toastContext = (Context) this.context;
                // Same steps as kind 0: count first, then delete through the home data manager,
                // clear the selection and hide.
                Set selectedIds = (Set) ((MutableState) this.selection).getValue();
                int selectedCount = selectedIds.size();
                HomeDataManagerKt.getHomeDataManager().deleteRecords(CollectionsKt.toList((Iterable) ((MutableState) this.selection).getValue()));
                MutableState selectionState = (MutableState) this.selection;
                Set empty = SetsKt.emptySet();
                selectionState.setValue(empty);
                ((MutableState) this.visible).setValue(false);
                if (((List) ((State) this.records).getValue()).size() == selectedCount) {
                    ((MutableState) this.confirm).setValue(false);
                }
                Toast toast = Toast.makeText(toastContext, "已删除 " + selectedCount + " 条数据", 0);
                toast.show();
                return Unit.INSTANCE;
            }
            case 2: {
                Context toastContext = (Context) this.context;
                Set selectedIds = (Set) ((MutableState) this.selection).getValue();
                int selectedCount = selectedIds.size();
                // The only difference from kinds 0 and 1 is that the ids go to InspectionManager's
                // deleteInspectionRecords.
                InspectionManager.INSTANCE.deleteInspectionRecords(CollectionsKt.toList((Iterable) ((MutableState) this.selection).getValue()));
                MutableState selectionState = (MutableState) this.selection;
                Set empty = SetsKt.emptySet();
                selectionState.setValue(empty);
                ((MutableState) this.visible).setValue(false);
                if (((List) ((State) this.records).getValue()).size() == selectedCount) {
                    ((MutableState) this.confirm).setValue(false);
                }
                Toast toast = Toast.makeText(toastContext, "已删除 " + selectedCount + " 条数据", 0);
                toast.show();
                return Unit.INSTANCE;
            }
        }
        // Kind 3, the second constructor's, called a library internal and is left out.
        return Unit.INSTANCE;
    }
}
