/*
 * Re-invokes a top-bar composable with a captured title string and two no-argument callbacks when
 * called as a (Composer, Integer) block, and the integer is discarded. Variant 0 calls
 * DetailTopBar, and any other value calls HomeTopBarKt.TopBar. Both get the same argument order.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.home.HomeTopBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConfirmDialogInvoker implements Function2 {
    public final int variant;
    public final int changed;
    public final Function0 onCancel;
    public final Function0 onConfirm;
    public final String title;

    /**
     * Parameters arrive as (title, onConfirm, onCancel, changed, variant), and the fields are
     * filled in a different order from that.
     */
    public ConfirmDialogInvoker(String str, Function0 function0, Function0 function02, int i, int i2) {
        this.variant = i2;
        this.title = str;
        this.onConfirm = function0;
        this.onCancel = function02;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0: {
                // ORs 1 into changed, and updateChangedFlags then forms the mask passed as the
                // callee's last argument.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                DetailTopBarKt.DetailTopBar(this.title, this.onConfirm, this.onCancel, p0, iUpdateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                HomeTopBarKt.TopBar(this.title, this.onConfirm, this.onCancel, p0, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            }
        }
    }
}
