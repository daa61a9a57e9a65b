/*
 * A Compose-style function of (Composer, changed flags) that calls one of five static lambdas held
 * in composable-singleton classes and returns its result. Kind 0 reaches the measures dialog
 * content, while kinds 1 to 3 and the default reach the pulse-detail content, footer, lab section
 * and title.
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class MeasureSingletonLambda implements Function2 {
    public final int kind;

    /**
     * Only kind is captured, so two instances with the same kind are interchangeable.
     */
    public MeasureSingletonLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object composeSingleton;
        Object measuresDialogLambda;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Kind 4 and any value above 3 or below 0 land in the default branch and call the
        // pulse-detail title.
        switch (this.kind) {
            case 0:
                Composer composer2 = composer;
                composeSingleton = ComposableSingletons$MeasuresDialogKt.dialogContentLambda(composer2, intValue);
                return composeSingleton;
            case 1:
                measuresDialogLambda = ComposableSingletons$PulseDetailActivityKt.pulseDetailContentLambda(composer, intValue);
                return measuresDialogLambda;
            case 2:
                measuresDialogLambda = ComposableSingletons$PulseDetailActivityKt.pulseDetailFooterLambda(composer, intValue);
                return measuresDialogLambda;
            case 3:
                measuresDialogLambda = ComposableSingletons$PulseDetailActivityKt.pulseDetailLabLambda(composer, intValue);
                return measuresDialogLambda;
            default:
                measuresDialogLambda = ComposableSingletons$PulseDetailActivityKt.pulseDetailTitleLambda(composer, intValue);
                return measuresDialogLambda;
        }
    }
}
