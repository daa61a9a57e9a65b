/*
 * Binds a Modifier, ConstitutionData and two int masks to a composable lambda taking a Composer
 * and an Integer, then forwards all of them in the same order to one of eight section functions
 * chosen by type. Two constructors exist: one takes the type explicitly with data first, the other
 * takes the Modifier first and always yields type 2.
 */
package com.fenrivex.bamai.ui.constitution;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.fenrivex.bamai.data.ConstitutionData;

import kotlin.jvm.functions.Function2;

// Renders a content section with data
public final class ConstitutionSectionContent implements Function2 {
    public final ConstitutionData data;
    /**
     * flags1 and flags2 are forwarded untouched; this class never reads or alters them.
     */
    public final int flags1;
    public final int flags2;
    public final Modifier modifier;
    public final int type;

    public ConstitutionSectionContent(ConstitutionData constitutionData, Modifier modifier, int i, int i2, int i3) {
        this.type = i3;
        this.data = constitutionData;
        this.modifier = modifier;
        this.flags1 = i;
        this.flags2 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Cases 0–6 map to one function each, and 7 or any value outside 0–6 calls
        // recomposeTodayWellnessCard, e.g. type 12.
        switch (this.type) {
            case 0:
                return ConstitutionDataViewKt.constitutionDataViewContent(this.modifier, this.data, this.flags1, this.flags2, (Composer) obj, (Integer) obj2);
            case 1:
                return ConstitutionInfoCardKt.invokeConstitutionInfoCardUpdate(this.modifier, this.data, this.flags1, this.flags2, (Composer) obj, (Integer) obj2);
            case 2:
                return ConstitutionInfoCardKt.invokeVipContentUpdate(this.modifier, this.data, this.flags1, this.flags2, (Composer) obj, (Integer) obj2);
            case 3:
                return ConstitutionInfoCardKt.invokeLockedContentUpdate(this.modifier, this.data, this.flags1, this.flags2, (Composer) obj, (Integer) obj2);
            case 4:
                return ConstitutionRadarHeaderKt.invokeConstitutionRadarHeader(this.modifier, this.data, this.flags1, this.flags2, (Composer) obj, (Integer) obj2);
            case 5:
                return DiseaseRiskCardKt.updateDiseaseRiskCard(this.modifier, this.data, this.flags1, this.flags2, (Composer) obj, (Integer) obj2);
            case 6:
                return NursingPlanCardKt.renderNursingPlanCard(this.modifier, this.data, this.flags1, this.flags2, (Composer) obj, (Integer) obj2);
            default:
                return TodayWellnessCardKt.recomposeTodayWellnessCard(this.modifier, this.data, this.flags1, this.flags2, (Composer) obj, (Integer) obj2);
        }
    }

    /**
     * Equivalent to calling the other constructor with type 2, so both routes end in
     * invokeVipContentUpdate; only the parameter order differs.
     */
    public ConstitutionSectionContent(Modifier modifier, ConstitutionData constitutionData, int i, int i2) {
        this.type = 2;
        this.modifier = modifier;
        this.data = constitutionData;
        this.flags1 = i;
        this.flags2 = i2;
    }
}
