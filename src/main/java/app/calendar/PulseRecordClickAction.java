/*
 * Handles a tap on one pulse record, and the shared select-mode flag decides the path. In select
 * mode the record's id is added to or removed from the set of selected ids held in state.
 * Otherwise the record is looked up again by id and, if it is still found, its detail activity is
 * started from the stored context.
 */
package app.calendar;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.fenrivex.bamai.data.HomeDataManagerKt;
import com.fenrivex.bamai.data.PulseRecord;
import com.fenrivex.bamai.ui.measure.PulseDetailActivity;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

// In select mode toggles the record's selection, otherwise opens its detail screen.
public final class PulseRecordClickAction implements Function0 {
    public final PulseRecord record;
    public final Context context;
    /**
     * A MutableState holding a Boolean, read on every tap, so the same instance can switch paths
     * between taps.
     */
    public final MutableState selectMode;
    public final MutableState selected;

    public PulseRecordClickAction(PulseRecord record, Context context, MutableState selectMode, MutableState selected) {
        this.record = record;
        this.context = context;
        this.selectMode = selectMode;
        this.selected = selected;
    }

    @Override
    public final Object invoke() {
        if (((Boolean) this.selectMode.getValue()).booleanValue()) {
            MutableState selectedState = this.selected;
            Set selectedIds = (Set) this.selected.getValue();
            PulseRecord record = this.record;
            // plus and minus build new sets instead of changing the old one, and writing the new
            // set back is what notifies observers. With {a, b} selected, tapping b gives {a} and
            // tapping c gives {a, b, c}.
            Set updated = selectedIds.contains(record.getId()) ? SetsKt.minus((Set) selectedIds, record.getId()) : SetsKt.plus((Set) selectedIds, record.getId());
            selectedState.setValue(updated);
        } else {
            // If no record is found for this id, nothing is opened and the tap does nothing.
            if (HomeDataManagerKt.getHomeDataManager().getPulseRecordById(this.record.getId()) != null) {
                PulseDetailActivity.Companion companion = PulseDetailActivity.Companion;
                String id = this.record.getId();
                Context launchContext = this.context;
                launchContext.startActivity(companion.createIntent(launchContext, id));
            }
        }
        return Unit.INSTANCE;
    }
}
