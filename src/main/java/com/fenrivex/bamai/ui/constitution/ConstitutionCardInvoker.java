/*
 * A Compose-style function of (Composer, changed flags) that captures a string and an int and
 * forwards them to one of four functions picked by kind. Kinds 0, 1 and 2 pass text, level, the
 * composer and the incoming flags straight through and return whatever the target returns. Any
 * other kind ignores the incoming flags, derives new flags from level for
 * ShareImageUtil.shareContent, and returns Unit.
 */
package com.fenrivex.bamai.ui.constitution;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fenrivex.bamai.ui.settings.PhoneScreenKt;

import friends.ShareImageUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConstitutionCardInvoker implements Function2 {
    public final String text;

    /**
     * The arguments are text, level, kind. A kind of 3 or above, or a negative kind, lands in the
     * default share branch.
     */
    public ConstitutionCardInvoker(String str, int i, int i2) {
        this.kind = i2;
        this.text = str;
        this.level = i;
    }

    public final int level;
    public final int kind;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object result;
        Object updateDiseaseItem2;
        Object renderNursingTabContent2;
        Composer composer = (Composer) obj;
        // The second argument must be an Integer: another type throws ClassCastException and null
        // throws NullPointerException before any branch runs.
        int intValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                updateDiseaseItem2 = DiseaseRiskCardKt.updateDiseaseItem(this.text, this.level, composer, intValue);
                return updateDiseaseItem2;
            case 1:
                renderNursingTabContent2 = NursingPlanCardKt.renderNursingTabContent2(this.text, this.level, composer, intValue);
                return renderNursingTabContent2;
            case 2:
                Composer composer2 = composer;
                return PhoneScreenKt.renderPhoneItem(this.text, this.level, composer2, intValue);
            default:
                // Here level acts as the changed flags: 1 is ORed in before updateChangedFlags, so
                // a level of 4 becomes 5, and a level that already has the low bit set, such as 5,
                // stays 5.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.level | 1);
                ShareImageUtil.shareContent(this.text, composer, updateChangedFlags);
                result = Unit.INSTANCE;
                return result;
        }
    }
}
