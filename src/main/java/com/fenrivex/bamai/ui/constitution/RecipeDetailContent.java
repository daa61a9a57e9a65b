/*
 * Binds an index, two int masks and one item to a composable lambda taking a Composer and an
 * Integer, and renders that item with one of three functions. The item's class must match the
 * type: a Recipe for 0, a DietaryRecommendationsBean for 1, and a TongueAnalysisBean otherwise, or
 * the cast throws ClassCastException.
 */
package com.fenrivex.bamai.ui.constitution;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fenrivex.bamai.data.FaceDiagnosisData;
import com.fenrivex.bamai.data.Recipe;

import app.ui.lambdas.InspectionDetailComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Renders recipe and diagnosis detail items
public final class RecipeDetailContent implements Function2 {
    public final int changed;
    public final int index;
    public final Object item;
    public final int type;
    public final int viewType;

    /**
     * Argument order is (index, item, changed, viewType, type).
     */
    public RecipeDetailContent(int i, Object obj, int i2, int i3, int i4) {
        this.type = i4;
        this.index = i;
        this.changed = i2;
        this.item = obj;
        this.viewType = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                // Type 0 passes viewType and the supplied Integer through as they are.
                return DietWellnessCardKt.foodSuggestionItem(this.index, this.changed, (Recipe) this.item, this.viewType, (Composer) obj, (Integer) obj2);
            case 1:
                FaceDiagnosisData.DietaryRecommendationsBean dietaryBean = (FaceDiagnosisData.DietaryRecommendationsBean) this.item;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Types 1 and 2 unbox the supplied Integer only to fail fast on null, then use
                // viewType as the mask with bit 0 set before updateChangedFlags; e.g. 8 becomes 9.
                InspectionDetailComposables.foodSuggestionItem(this.index, this.changed, dietaryBean, composer2, RecomposeScopeImplKt.updateChangedFlags(this.viewType | 1));
                return Unit.INSTANCE;
            default:
                FaceDiagnosisData.TongueAnalysisBean tongueBean = (FaceDiagnosisData.TongueAnalysisBean) this.item;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                InspectionDetailComposables.faceDetailItem(this.index, this.changed, tongueBean, composer3, RecomposeScopeImplKt.updateChangedFlags(this.viewType | 1));
                return Unit.INSTANCE;
        }
    }
}
