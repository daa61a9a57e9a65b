/*
 * Re-runs SizedTextKt.SizedText with a captured string, boolean, float size and modifier when
 * called with a Composer, and the boxed integer argument is unboxed and dropped.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SizedTextComposable implements Function2 {
    public final String text;
    public final boolean flag;
    public final float size;
    public final Modifier modifier;
    public final int changed;

    /**
     * Parameters map onto the fields in declaration order, with i as the changed mask.
     */
    public SizedTextComposable(String str, boolean z, float f, Modifier modifier, int i) {
        this.text = str;
        this.flag = z;
        this.size = f;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        ((Integer) obj2).intValue();
        // The mask, with 1 ORed in and adjusted by updateChangedFlags, goes in SizedText's last
        // slot after the Composer.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SizedTextKt.SizedText(this.text, this.flag, this.size, this.modifier, p0, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
