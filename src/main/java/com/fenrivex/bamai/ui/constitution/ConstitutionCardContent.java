/*
 * Binds arguments for one of two composable calls and runs that call when Compose invokes it with
 * a Composer and an Integer. The constructor used fixes the branch: the ConstitutionData one gives
 * type 0 and calls callAboutContent, the Modifier one gives type 1 and calls
 * PickerComponents.ageItem.
 */
package com.fenrivex.bamai.ui.constitution;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fenrivex.bamai.data.ConstitutionData;

import app.ui.components.PickerComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Renders content inside card wrapper
public final class ConstitutionCardContent implements Function2 {
    public final int changed;
    public final int index;
    public final boolean isExpanded;
    /**
     * Holds ConstitutionData for type 0 and a Modifier for type 1; invoke casts it to match the
     * type.
     */
    public final Object payload;
    public final int type;

    public ConstitutionCardContent(ConstitutionData constitutionData, boolean z, int i, int i2) {
        this.type = 0;
        this.payload = constitutionData;
        this.isExpanded = z;
        this.index = i;
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                return AboutConstitutionCardKt.callAboutContent((ConstitutionData) this.payload, this.isExpanded, this.index, this.changed, (Composer) obj, (Integer) obj2);
            default:
                Modifier modifier = (Modifier) this.payload;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Bit 0 is set on the stored mask before updateChangedFlags, e.g. 6 becomes 7.
                PickerComponents.ageItem(this.isExpanded, modifier, composer2, this.index, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    public ConstitutionCardContent(int i, boolean z, Modifier modifier, int i2) {
        this.type = 1;
        this.index = i;
        this.isExpanded = z;
        this.payload = modifier;
        this.changed = i2;
    }
}
