package app.calendar;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropValue;
import androidx.compose.material.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.unit.Density;

import com.fenrivex.bamai.data.HomeDataManagerKt;
import com.fenrivex.bamai.data.InspectionManager;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Kinds 0 and 1 delete through the home data manager and kind 2 through InspectionManager. Kind 3
 * comes only from the second constructor and reuses the Object fields for unrelated values.
 */
public final class RecordsActionCallback implements Function0 {
    public final int kind;
    public final Object context;
    public final Object selection;
    public final Object visible;
    /**
     * The fields are typed Object because the second constructor stores different types in the
     * same slots.
     */
    public final Object records;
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
                // The count is taken before the selection is cleared, so the toast and the size
                // check still see the number deleted. For example, 4 selected gives "已删除 4 条数据".
                int selectedCount = selectedIds.size();
                // toList copies the set into a list before the selection state is replaced with an
                // empty set.
                HomeDataManagerKt.getHomeDataManager().deleteRecords(CollectionsKt.toList((Iterable) ((MutableState) this.selection).getValue()));
                MutableState selectionState = (MutableState) this.selection;
                Set empty = SetsKt.emptySet();
                selectionState.setValue(empty);
                ((MutableState) this.visible).setValue(false);
                // When the record list size equals the number just deleted, confirm is switched
                // off. With 3 records and 3 selected, the flag becomes false.
                if (((List) ((State) this.records).getValue()).size() == selectedCount) {
                    ((MutableState) this.confirm).setValue(false);
                }
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast toast = Toast.makeText(toastContext, "已删除 " + selectedCount + " 条数据", 0);
                toast.show();
                return Unit.INSTANCE;
            }
            case 1: {
                Context toastContext = (Context) this.context;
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
            // If the first constructor is given a kind of 3 or more, these casts fail with
            // ClassCastException.
            default:
                return BackdropScaffoldKt.c((BackdropValue) this.context, (Density) this.selection, (AnimationSpec) this.visible, (Function1) this.confirm, (SnackbarHostState) this.records);
        }
    }

    /**
     * Field names do not match contents here. records holds the SnackbarHostState and confirm
     * holds the Function1. The kind is fixed at 3 so invoke reaches the default branch.
     */
    public RecordsActionCallback(BackdropValue initialValue, Density density, AnimationSpec animationSpec, Function1 confirmStateChange, SnackbarHostState snackbarHostState) {
        this.kind = 3;
        this.context = initialValue;
        this.selection = density;
        this.visible = animationSpec;
        this.confirm = confirmStateChange;
        this.records = snackbarHostState;
    }
}
