/*
 * Enters select mode with a single item selected, replacing any earlier selection. Kind 0 reads
 * the id from a PulseRecord, and any other kind reads it from a RecordData.
 */
package app.calendar;

import androidx.compose.runtime.MutableState;

import com.fenrivex.bamai.data.PulseRecord;
import com.fenrivex.bamai.data.RecordData;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

// Enters select mode with only the given item selected.
public final class SingleSelectAction implements Function0 {
    public final int kind;
    /**
     * Cast by kind at invoke time, so a mismatched type throws ClassCastException then.
     */
    public final Object item;
    public final MutableState selectMode;
    public final MutableState selected;

    public SingleSelectAction(Object item, MutableState selectMode, MutableState selected, int kind) {
        this.kind = kind;
        this.item = item;
        this.selectMode = selectMode;
        this.selected = selected;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.selectMode.setValue(true);
                // setOf builds a one-element set, so for item c a selection of {a, b} becomes {c}
                // instead of growing.
                this.selected.setValue(SetsKt.setOf(((PulseRecord) this.item).getId()));
                return Unit.INSTANCE;
            default:
                this.selectMode.setValue(true);
                this.selected.setValue(SetsKt.setOf(((RecordData) this.item).getId()));
                return Unit.INSTANCE;
        }
    }
}
