/*
 * Binds two strings and an int mask to a composable lambda and, when Compose calls it with a
 * Composer and an Integer, forwards them to one of four item renderers from the constitution and
 * measurement screens, picked by type.
 */
package com.fenrivex.bamai.ui.constitution;

import androidx.compose.runtime.Composer;

import com.fenrivex.bamai.ui.measure.HeartRateDataDisplayCardKt;
import com.fenrivex.bamai.ui.measure.HeartRateWaveformViewKt;
import com.fenrivex.bamai.ui.measure.PulseDetailActivityKt;

import kotlin.jvm.functions.Function2;

// Renders a composable built from two strings
public final class ConstitutionTextContent implements Function2 {
    public final String arg1;
    public final String arg2;
    public final int changed;
    public final int type;

    /**
     * Argument order is (mask, type, first string, second string); swapping the two ints selects a
     * different branch, e.g. (3, 0, …) picks the about section with mask 3.
     */
    public ConstitutionTextContent(int i, int i2, String str, String str2) {
        this.type = i2;
        this.arg1 = str;
        this.arg2 = str2;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.type;
        Composer composer2 = (Composer) obj;
        // Unboxing happens before the switch, so a null Integer throws NullPointerException for
        // every type.
        int intValue = (Integer) obj2;
        switch (i) {
            case 0:
                return AboutConstitutionCardKt.callAboutClickableSection(this.arg1, this.arg2, this.changed, composer2, intValue);
            case 1:
                return HeartRateDataDisplayCardKt.recomposeDataItem(this.arg1, this.arg2, this.changed, composer2, intValue);
            case 2:
                return HeartRateWaveformViewKt.recomposeStatItem(this.arg1, this.arg2, this.changed, composer2, intValue);
            default:
                return PulseDetailActivityKt.diagnoseItemContent(this.arg1, this.arg2, this.changed, composer2, intValue);
        }
    }
}
