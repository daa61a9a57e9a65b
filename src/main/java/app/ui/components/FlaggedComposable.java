/*
 * Re-runs RulerPickerKt.RulerLine for one captured index when called with a Composer, and the
 * boxed integer argument is unboxed and ignored.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlaggedComposable implements Function2 {
    public final int index;
    public final int changed;

    public FlaggedComposable(int index, int changed) {
        this.index = index;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        ((Integer) obj2).intValue();
        // ORs 1 into changed and passes it through updateChangedFlags to form the mask RulerLine
        // receives after the Composer.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        RulerPickerKt.RulerLine(this.index, p0, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
