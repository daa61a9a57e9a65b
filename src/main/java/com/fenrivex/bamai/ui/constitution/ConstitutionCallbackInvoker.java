/*
 * Wraps an int and a one-argument callback as a no-argument function. The kind decides what
 * happens: kind 0 passes both to NursingPlanCardKt.invokeTabSelection and returns its result, and
 * any other kind calls the callback with the int and returns Unit.
 */
package com.fenrivex.bamai.ui.constitution;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConstitutionCallbackInvoker implements Function0 {
    public final Function1 callback;

    public final int kind;

    /**
     * The arguments come in as value, kind, callback, while the fields are assigned in another
     * order; swapping the two ints sends the call down the wrong branch.
     */
    public ConstitutionCallbackInvoker(int i, int i2, Function1 function1) {
        this.kind = i2;
        this.callback = function1;
        this.value = i;
    }

    public final int value;

    @Override
    public final Object invoke() {
        Object invokeTabSelection;
        switch (this.kind) {
            case 0:
                invokeTabSelection = NursingPlanCardKt.invokeTabSelection(this.value, this.callback);
                return invokeTabSelection;
            default:
                // Function1 takes an Object, so the int is boxed to an Integer here; for kind 2
                // with value 7, the callback receives Integer 7.
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
        }
    }
}
