/*
 * Re-runs Banner.Banner with a captured list, modifier and click callback when called with a
 * Composer, and the boxed integer argument is unboxed and ignored. Both variant branches make the
 * same call, so the variant value does not change the result.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ListComposable implements Function2 {
    public final int variant;
    public final int changed;
    public final Function0 onClick;
    public final List value;
    public final Modifier modifier;

    /**
     * Arguments arrive as (list, modifier, onClick, changed, variant), which matches Banner's
     * order apart from the two trailing ints.
     */
    public ListComposable(List list, Modifier modifier, Function0 function0, int i, int i2) {
        this.variant = i2;
        this.value = list;
        this.modifier = modifier;
        this.onClick = function0;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0: {
                // The mask passed on is changed with 1 ORed in, run through updateChangedFlags.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Banner.Banner(this.value, this.modifier, this.onClick, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Banner.Banner(this.value, this.modifier, this.onClick, composer, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            }
        }
    }
}
