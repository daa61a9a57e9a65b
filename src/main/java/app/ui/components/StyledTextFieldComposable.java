/*
 * Re-runs StyledTextFieldKt.StyledTextField with eight captured arguments when called with a
 * Composer: a text value, a change callback, a label, a modifier, an int mode and three long
 * values. The boxed integer argument is ignored.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StyledTextFieldComposable implements Function2 {
    public final String value;
    public final Function1 onValueChange;
    public final String label;
    public final Modifier modifier;
    public final int mode;
    public final long textColor;
    public final long borderColor;
    public final long backgroundColor;
    public final int changed;
    public final int defaults;

    /**
     * Constructor parameters follow the field order: i2 is stored as changed and i3 as defaults.
     */
    public StyledTextFieldComposable(String str, Function1 function1, String str2, Modifier modifier, int i, long j, long j2, long j3, int i2, int i3) {
        this.value = str;
        this.onValueChange = function1;
        this.label = str2;
        this.modifier = modifier;
        this.mode = i;
        this.textColor = j;
        this.borderColor = j2;
        this.backgroundColor = j3;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only changed is adjusted, with 1 ORed in. defaults goes to StyledTextField unchanged as
        // the final argument, after the Composer and the adjusted mask.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        StyledTextFieldKt.StyledTextField(this.value, this.onValueChange, this.label, this.modifier, this.mode,
                this.textColor, this.borderColor, this.backgroundColor, p0, iUpdateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
