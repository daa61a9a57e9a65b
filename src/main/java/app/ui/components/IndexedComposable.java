/*
 * Re-runs a composable that takes a modifier, a one-argument selection callback and an int index
 * when called with a Composer, and the integer argument is ignored. Variant 0 targets
 * TabBarKt.TabBar, and any other variant targets SubscribeScreenKt.SubscribeButton. Both receive
 * the captured values in the same order plus the adjusted changed mask.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import subscribe.ui.SubscribeScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IndexedComposable implements Function2 {
    public final int variant;
    public final int changed;
    public final int index;
    public final Function1 onSelect;
    public final Modifier modifier;

    /**
     * Parameters are (index, onSelect, modifier, changed, variant), while both callees take the
     * modifier first and the index third.
     */
    public IndexedComposable(int i, Function1 function1, Modifier modifier, int i2, int i3) {
        this.variant = i3;
        this.index = i;
        this.onSelect = function1;
        this.modifier = modifier;
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0: {
                // The stored mask has 1 ORed in before updateChangedFlags adjusts it.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                TabBarKt.TabBar(this.modifier, this.onSelect, this.index, p0, iUpdateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SubscribeScreenKt.SubscribeButton(this.modifier, this.onSelect, this.index, p0, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            }
        }
    }
}
