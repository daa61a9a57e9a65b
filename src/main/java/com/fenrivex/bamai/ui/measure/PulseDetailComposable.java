/*
 * Pairs a pulse detail activity with a text. Either the detail content (selector 0) or the whole
 * screen (any other selector) can then be composed from a Composer and an Integer.
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class PulseDetailComposable implements Function2 {
    public final PulseDetailActivity activity;
    public final String text;
    public final int selector;

    public PulseDetailComposable(PulseDetailActivity pulseDetailActivity, String str, int i) {
        this.selector = i;
        this.activity = pulseDetailActivity;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.selector;
        Composer composer = (Composer) obj;
        // The second argument must be a non-null Integer for this unboxing.
        int intValue = (Integer) obj2;
        switch (i) {
            case 0:
                return PulseDetailActivity.composeDetailContent(this.activity, this.text, composer, intValue);
            default:
                return PulseDetailActivity.composeScreen(this.activity, this.text, composer, intValue);
        }
    }
}
