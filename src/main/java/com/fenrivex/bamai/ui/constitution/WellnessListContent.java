/*
 * Binds ConstitutionData and an index to a composable lambda taking a Composer and an Integer, and
 * forwards them to one of four renderers: 0 VIP diet content, 1 VIP disease risk content, 2 VIP
 * nursing content, any other value the sleep time section.
 */
package com.fenrivex.bamai.ui.constitution;

import androidx.compose.runtime.Composer;

import com.fenrivex.bamai.data.ConstitutionData;

import kotlin.jvm.functions.Function2;

// Renders wellness content with data and index
public final class WellnessListContent implements Function2 {
    public final ConstitutionData data;
    public final int index;
    public final int type;

    /**
     * Argument order is (data, index, type); the index is forwarded as given and never checked
     * against any range.
     */
    public WellnessListContent(ConstitutionData constitutionData, int i, int i2) {
        this.type = i2;
        this.data = constitutionData;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.type;
        Composer composer2 = (Composer) obj;
        int intValue = (Integer) obj2;
        switch (i) {
            case 0:
                return DietWellnessCardKt.vipDietContent(this.data, this.index, composer2, intValue);
            case 1:
                return DiseaseRiskCardKt.updateVipDiseaseContent(this.data, this.index, composer2, intValue);
            case 2:
                return NursingPlanCardKt.renderVipNursingContent(this.data, this.index, composer2, intValue);
            default:
                return TodayWellnessCardKt.recomposeSleepTimeSection(this.data, this.index, composer2, intValue);
        }
    }
}
