/*
 * Turns a pulse detail activity into a no-argument action. It either finishes the activity
 * (selector 0) or runs its delete-success handling (any other selector).
 */
package com.fenrivex.bamai.ui.measure;

import kotlin.jvm.functions.Function0;

public final class PulseDetailThunk implements Function0 {
    public final PulseDetailActivity activity;
    public final int selector;

    public PulseDetailThunk(PulseDetailActivity pulseDetailActivity, int i) {
        this.selector = i;
        this.activity = pulseDetailActivity;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return PulseDetailActivity.finishActivity(activity);
            default:
                return PulseDetailActivity.onDeleteSuccess(activity);
        }
    }
}
