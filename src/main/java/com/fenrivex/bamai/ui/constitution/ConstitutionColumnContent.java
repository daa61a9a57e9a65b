/*
 * Binds one ConstitutionData to a three-argument composable lambda and forwards it, with the
 * scope, Composer and Integer that Compose supplies, to one of sixteen content functions. The type
 * picks both the target and the scope cast: 0–4 expect a LazyItemScope, 8 a FlowRowScope, and all
 * the rest a ColumnScope.
 */
package com.fenrivex.bamai.ui.constitution;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import com.fenrivex.bamai.data.ConstitutionData;

import kotlin.jvm.functions.Function3;

// Scoped content renderer with constitution data
public final class ConstitutionColumnContent implements Function3 {
    /**
     * Passed unchanged as the first argument of every branch.
     */
    public final ConstitutionData data;
    /**
     * Cases cover 0 to 14 explicitly; anything outside that range falls to
     * invokeTodayWellnessCardContent, e.g. 15, 40 or -1.
     */
    public final int type;

    public ConstitutionColumnContent(ConstitutionData constitutionData, int i) {
        this.type = i;
        this.data = constitutionData;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.type) {
            // List-item branches: the first argument must be a LazyItemScope or the cast throws
            // ClassCastException.
            case 0:
                return ConstitutionScreenKt.firstDataItem(this.data, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 1:
                return ConstitutionScreenKt.secondDataItem(this.data, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 2:
                return ConstitutionScreenKt.thirdDataItem(this.data, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 3:
                return ConstitutionScreenKt.fourthDataItem(this.data, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            case 4:
                return ConstitutionScreenKt.fifthDataItem(this.data, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
            // Cases 5–7 and 9 onward cast to ColumnScope, so a lambda of one of these types only
            // works where a ColumnScope is passed in.
            case 5:
                return DietWellnessCardKt.dietCardContent(this.data, (ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 6:
                return DietWellnessCardKt.recommendedFoodsCard(this.data, (ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 7:
                return DietWellnessCardKt.foodRecommendationCard(this.data, (ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            // The only FlowRowScope branch; handing type 8 a ColumnScope fails at the cast.
            case 8:
                return DietWellnessCardKt.recipeFoodChips(this.data, (FlowRowScope) obj, (Composer) obj2, (Integer) obj3);
            case 9:
                return DiseaseRiskCardKt.diseaseRiskCardInnerContent(this.data, (ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 10:
                return DiseaseRiskCardKt.diseaseRiskCardContent(this.data, (ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 11:
                return NursingPlanCardKt.renderNursingPlanCardContent(this.data, (ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 12:
                return NursingPlanCardKt.renderNursingPlanCardInner(this.data, (ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 13:
                return TodayWellnessCardKt.invokeTodayWellnessCardInnerContent(this.data, (ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 14:
                return TodayWellnessCardKt.invokeSleepTimeSectionContent(this.data, (ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            default:
                return TodayWellnessCardKt.invokeTodayWellnessCardContent(this.data, (ColumnScope) obj, (Composer) obj2, (Integer) obj3);
        }
    }
}
