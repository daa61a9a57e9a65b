/*
 * Stores two booleans, two untyped objects and a flags value, then forwards them to one of two
 * composables when invoked with a Composer. Kind 0 goes to calendarRecordTitle, with both objects
 * as Function0 callbacks. Any other kind goes to measurementGuideView, with a WaveformDataManager
 * and a String.
 */
package app.calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fenrivex.bamai.ui.measure.HeartRateMeasureActivityKt;
import com.fenrivex.bamai.ui.measure.WaveformDataManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableEffectWrapper implements Function2 {
    public final int kind;
    public final boolean enabled;
    public final boolean selected;
    /**
     * Typed Object because the cast depends on kind; a value of the wrong type fails with
     * ClassCastException only when invoke runs.
     */
    public final Object first;
    public final Object second;
    public final int changed;

    public ComposableEffectWrapper(boolean enabled, boolean selected, Object first, Object second, int changed, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.selected = selected;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Function0 onRecommendationClick = (Function0) this.first;
                Function0 onToggleRecordsMode = (Function0) this.second;
                Composer composer = (Composer) p1;
                // Kind 0 ignores p2 and builds its flags from the stored value with 1 ORed in.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CalendarScreenKt.calendarRecordTitle(this.enabled, this.selected, onRecommendationClick, onToggleRecordsMode, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                WaveformDataManager waveformHistory = (WaveformDataManager) this.first;
                String statusText = (String) this.second;
                Composer composer = (Composer) p1;
                int changedFlags = ((Integer) p2).intValue();
                // Here the stored changed goes in as an ordinary argument and p2, an Integer,
                // supplies the flags. The callee's result is returned as is.
                return HeartRateMeasureActivityKt.measurementGuideView(this.enabled, this.selected, waveformHistory, statusText, this.changed, composer, changedFlags);
            }
        }
    }
}
