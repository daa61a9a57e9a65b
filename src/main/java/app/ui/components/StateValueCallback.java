/*
 * No-argument callback that reads the current value of a MutableState, casts it to String and
 * passes it to a one-argument callback, then returns Unit. All three branches do the same, so the
 * variant does not alter behaviour.
 */
package app.ui.components;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateValueCallback implements Function0<Unit> {
    public final int variant;
    public final Function1 onValue;
    public final MutableState state;

    /**
     * The state is read at invoke time, not here, so the callback gets the latest value. A null
     * value passes through as null, and a non-String value throws ClassCastException.
     */
    public StateValueCallback(int i, MutableState mutableState, Function1 function1) {
        this.variant = i;
        this.onValue = function1;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                String str = (String) this.state.getValue();
                this.onValue.invoke(str);
                return Unit.INSTANCE;
            case 1:
                String str2 = (String) this.state.getValue();
                this.onValue.invoke(str2);
                return Unit.INSTANCE;
            default:
                String str3 = (String) this.state.getValue();
                this.onValue.invoke(str3);
                return Unit.INSTANCE;
        }
    }
}
