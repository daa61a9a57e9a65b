/*
 * Holds the arguments of one of two composables and calls that composable again when invoked with
 * a Composer. The order of the constructor's arguments picks the target. Modifier first gives kind
 * 0, which calls calendarScreen. onClick first gives kind 1, which calls
 * CustomMeasureNavigationBar2.
 */
package app.calendar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fenrivex.bamai.ui.measure.HeartRateMeasureActivityKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableBlockWrapper implements Function2 {
    /**
     * Set to 0 by the modifier-first constructor and to 1 by the onClick-first one; invoke
     * switches on it.
     */
    public final int kind;
    public final Modifier modifier;
    public final Function0 onClick;
    public final int changed;
    public final int flags;

    public ComposableBlockWrapper(Modifier modifier, Function0 onClick, int changed, int flags) {
        this.kind = 0;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
        this.flags = flags;
    }

    public ComposableBlockWrapper(Function0 onClick, Modifier modifier, int changed, int flags) {
        this.kind = 1;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                // Kind 0 ignores p2. It ORs 1 into the stored flags and maps the result through
                // updateChangedFlags before passing it on.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CalendarScreenKt.calendarScreen(this.onClick, this.modifier, composer, changedFlags, this.flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                // Kind 1 takes its changed flags from p2, which must be an Integer. It passes the
                // stored changed and flags ahead of the Composer.
                int changedFlags = ((Integer) p2).intValue();
                return HeartRateMeasureActivityKt.CustomMeasureNavigationBar2(this.onClick, this.modifier, this.changed, this.flags, composer, changedFlags);
            }
        }
    }
}
