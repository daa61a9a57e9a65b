/*
 * Binds ConstitutionData, a Context and a MutableState to a ColumnScope composable lambda and
 * forwards them to one of two diet-card functions.
 */
package com.fenrivex.bamai.ui.constitution;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.fenrivex.bamai.data.ConstitutionData;

import kotlin.jvm.functions.Function3;

// Renders column content for the diet wellness card
public final class DietWellnessActionContent implements Function3 {
    public final Context context;
    public final ConstitutionData data;
    public final MutableState isFavorite;
    public final int type;

    /**
     * Parameter order chooses the branch: (data, Context, state) gives type 0 and
     * bottomSheetContent, while (data, state, Context) gives type 1 and dietCardBody.
     */
    public DietWellnessActionContent(ConstitutionData constitutionData, Context context, MutableState mutableState) {
        this.type = 0;
        this.data = constitutionData;
        this.context = context;
        this.isFavorite = mutableState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Only the two constructors set the final type, so no value besides 0 and 1 can occur; the
        // default is the type 1 path.
        switch (this.type) {
            case 0:
                return DietWellnessCardKt.bottomSheetContent(this.data, this.context, this.isFavorite, (ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            default:
                return DietWellnessCardKt.dietCardBody(this.data, this.context, this.isFavorite, (ColumnScope) obj, (Composer) obj2, (Integer) obj3);
        }
    }

    public DietWellnessActionContent(ConstitutionData constitutionData, MutableState mutableState, Context context) {
        this.type = 1;
        this.data = constitutionData;
        this.isFavorite = mutableState;
        this.context = context;
    }
}
