/*
 * Re-runs one of two age-selection composables with a captured string, a no-argument callback and
 * a one-argument callback when called with a Composer. The boxed integer argument is unboxed and
 * ignored. The variant set at construction picks the target: 0 calls the AgeSelectionDialogKt
 * version, and any other value calls the one in PhoneCodeComponents.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    public final int variant;
    public final int changed;
    public final Function0 onAction;
    public final Function1 onValue;
    public final String value;

    /**
     * Argument order differs from field order: i is the changed mask and i2 is the variant.
     */
    public ComposableInvoker(String str, Function0 function0, Function1 function1, int i, int i2) {
        this.variant = i2;
        this.value = str;
        this.onAction = function0;
        this.onValue = function1;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        switch (this.variant) {
            case 0: {
                // ORs 1 into the stored mask, then updateChangedFlags adjusts it before it is
                // handed to the callee as its last argument.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AgeSelectionDialogKt.AgeSelectionDialog(this.value, this.onAction, this.onValue, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PhoneCodeComponents.AgeSelectionDialog(this.value, this.onAction, this.onValue, composer, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            }
        }
    }
}
