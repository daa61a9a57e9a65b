/*
 * Adapts three zero-argument actions to Kotlin's Function0, with kind choosing the action and
 * target the object it runs on. Kinds 0 and 1 read the ViewModel store or the default creation
 * extras from a MainActivity target.
 */
package com.fenrivex.bamai;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainActivityFunction0 implements Function0 {
    public final int kind;
    public final Object target;

    public MainActivityFunction0(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The cast in each branch depends on kind, so kinds 0 and 1 need a MainActivity target and
        // any other kind needs a Function0 target; a mismatch throws ClassCastException when
        // invoke runs.
        switch (this.kind) {
            case 0:
                return ((MainActivity) this.target).getViewModelStore();
            case 1:
                return ((MainActivity) this.target).getDefaultViewModelCreationExtras();
            // Every kind other than 0 and 1 lands here, runs the wrapped function for its effect,
            // drops its result and returns Unit.
            default:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
        }
    }
}
