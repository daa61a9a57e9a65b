/*
 * Binds a list to a FlowRowScope composable lambda and forwards it, with the scope, Composer and
 * unboxed Integer, to one of four flow-row renderers: 0 VIP traits, 1 VIP food tags, 2 VIP disease
 * flow, any other value nursing section rows.
 */
package com.fenrivex.bamai.ui.constitution;

import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function3;

// FlowRow content renderer with data
public final class FlowRowListContent implements Function3 {
    public final List items;
    public final int type;

    public FlowRowListContent(List list, int i) {
        this.type = i;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.type;
        // Every branch needs a FlowRowScope as first argument; any other scope throws
        // ClassCastException before the switch runs.
        FlowRowScope flowRowScope2 = (FlowRowScope) obj;
        Composer composer2 = (Composer) obj2;
        int intValue = (Integer) obj3;
        switch (i) {
            case 0:
                return ConstitutionInfoCardKt.invokeVipTraitsContent(this.items, flowRowScope2, composer2, intValue);
            case 1:
                return DietWellnessCardKt.vipFoodTagsFlow(this.items, flowRowScope2, composer2, intValue);
            case 2:
                return DiseaseRiskCardKt.vipDiseaseFlowContent(this.items, flowRowScope2, composer2, intValue);
            default:
                return NursingPlanCardKt.renderNursingSectionRows(this.items, flowRowScope2, composer2, intValue);
        }
    }
}
