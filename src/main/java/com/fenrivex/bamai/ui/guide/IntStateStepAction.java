/*
 * A no-argument action that moves a shared MutableIntState by one and returns Unit. Kind 0
 * decrements it and every other kind increments it, so several actions built on the same state can
 * step a value back and forth. The writes go through Compose snapshot state, so anything reading
 * the value sees the update.
 */
package com.fenrivex.bamai.ui.guide;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IntStateStepAction implements Function0 {
    public final MutableIntState counter;

    public final int kind;

    /**
     * The arguments are the state, then kind; any value other than 0, negative ones included,
     * increments.
     */
    public IntStateStepAction(MutableIntState mutableIntState, int i) {
        this.kind = i;
        this.counter = mutableIntState;
    }

    @Override
    public final Object invoke() {
        int currentIndex;
        Unit result;
        switch (this.kind) {
            case 0:
                // There is no lower bound: a value of 0 becomes -1.
                currentIndex = this.counter.getIntValue() - 1;
                this.counter.setIntValue(currentIndex);
                result = Unit.INSTANCE;
                return result;
            case 1:
                // There is no upper bound: Integer.MAX_VALUE wraps around to Integer.MIN_VALUE.
                currentIndex = this.counter.getIntValue() + 1;
                this.counter.setIntValue(currentIndex);
                result = Unit.INSTANCE;
                return result;
            // Cases 2, 3 and the default branch do exactly what case 1 does: 4 becomes 5.
            case 2:
                currentIndex = this.counter.getIntValue() + 1;
                this.counter.setIntValue(currentIndex);
                result = Unit.INSTANCE;
                return result;
            case 3:
                currentIndex = this.counter.getIntValue() + 1;
                this.counter.setIntValue(currentIndex);
                result = Unit.INSTANCE;
                return result;
            default:
                currentIndex = this.counter.getIntValue() + 1;
                this.counter.setIntValue(currentIndex);
                result = Unit.INSTANCE;
                return result;
        }
    }
}
