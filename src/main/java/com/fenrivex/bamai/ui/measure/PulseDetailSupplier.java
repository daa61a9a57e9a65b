/*
 * Stateless no-argument actions picked by selector. Selector 0 runs a no-op from the dialogs and 1
 * to 3 call pulse detail helpers. Selector 4 shows the default second-party content and 5 or more
 * shows the alternate one.
 */
package com.fenrivex.bamai.ui.measure;

import kotlin.jvm.functions.Function0;

public final class PulseDetailSupplier implements Function0 {
    public final int selector;

    public PulseDetailSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Negative selectors also fall to the default branch.
        switch (selector) {
            case 0:
                return MeasuresDialogKt.noOpAction();
            case 1:
                return PulseDetailActivityKt.showFirstPartyContent();
            case 2:
                return PulseDetailActivityKt.callPulseDataCellPreviewLambda0();
            case 3:
                return PulseDetailActivityKt.callPulseHeadCellLambda5();
            case 4:
                return PulseDetailActivityKt.showSecondPartyDefault();
            default:
                return PulseDetailActivityKt.showSecondPartyAlternate();
        }
    }
}
