/*
 * Re-runs one of two composables with a captured boolean, click callback and modifier when called
 * with a Composer, and the boxed integer is ignored. The constructor fixes the variant. The one
 * whose first parameter is an int sets variant 0 and targets TabBarKtKt.TabItem. The one starting
 * with a boolean sets variant 1 and targets ToggleButtonKt.ToggleButton.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ui.widgets.ToggleButtonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/*
 * In the second form, index carries the changed mask and changed carries the defaults mask.
 */
public final class ToggleComposable implements Function2 {
    public final int variant;
    public final int index;
    public final boolean value;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changed;

    public ToggleComposable(int i, boolean z, Function0 function0, Modifier modifier, int i2) {
        this.variant = 0;
        this.index = i;
        this.value = z;
        this.onClick = function0;
        this.modifier = modifier;
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // TabItem receives the index, value, onClick, modifier, the Composer and the
                // adjusted changed mask, and always a constant 0 last.
                TabBarKtKt.TabItem(this.index, this.value, this.onClick, this.modifier, composer, iUpdateChangedFlags, 0);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) p0;
                ((Integer) p1).intValue();
                // Here 1 is ORed into index rather than changed. That result goes before the
                // Composer, while changed goes last.
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                ToggleButtonKt.ToggleButton(this.modifier, this.onClick, this.value, iUpdateChangedFlags2, composer2, this.changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Arguments arrive as (value, onClick, modifier, i, i2). variant is fixed at 1, so invoke
     * always takes the default branch.
     */
    public ToggleComposable(boolean z, Function0 function0, Modifier modifier, int i, int i2) {
        this.variant = 1;
        this.value = z;
        this.onClick = function0;
        this.modifier = modifier;
        this.index = i;
        this.changed = i2;
    }
}
