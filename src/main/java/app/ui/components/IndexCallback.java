/*
 * No-argument callback that passes a fixed Integer to a one-argument selection callback and
 * returns Unit. The variant fixes the number: 0 sends 0, 1 sends 2, 2 sends 3, and any other value
 * sends 4.
 */
package app.ui.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IndexCallback implements Function0 {
    public final int variant;
    public final Function1 onSelect;

    /**
     * The callback comes first and the variant second, so new IndexCallback(f, 1) calls f with 2
     * every time it is invoked.
     */
    public IndexCallback(Function1 function1, int i) {
        this.variant = i;
        this.onSelect = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Integer numValueOf = 0;
                this.onSelect.invoke(numValueOf);
                return Unit.INSTANCE;
            case 1:
                Integer numValueOf2 = 2;
                this.onSelect.invoke(numValueOf2);
                return Unit.INSTANCE;
            case 2:
                Integer numValueOf3 = 3;
                this.onSelect.invoke(numValueOf3);
                return Unit.INSTANCE;
            default:
                Integer numValueOf4 = 4;
                this.onSelect.invoke(numValueOf4);
                return Unit.INSTANCE;
        }
    }
}
