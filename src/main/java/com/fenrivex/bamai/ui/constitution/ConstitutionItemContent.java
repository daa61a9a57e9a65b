/*
 * Binds ConstitutionData and an expanded flag to a three-argument composable lambda and forwards
 * them to one of three content functions picked by type: 0 the about-card content, 1 the
 * locked-card content, both inside a ColumnScope, and any other value the expandable LazyItemScope
 * item.
 */
package com.fenrivex.bamai.ui.constitution;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import com.fenrivex.bamai.data.ConstitutionData;

import kotlin.jvm.functions.Function3;

// Renders constitution card content in a column or a LazyColumn item
public final class ConstitutionItemContent implements Function3 {
    public final ConstitutionData data;
    public final boolean isExpanded;
    public final int type;

    public ConstitutionItemContent(ConstitutionData constitutionData, boolean z, int i) {
        this.type = i;
        this.data = constitutionData;
        this.isExpanded = z;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Types 0 and 1 unbox the Integer into an int local, so a null third argument throws
        // NullPointerException before any call.
        switch (this.type) {
            case 0:
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue = (Integer) obj3;
                return AboutConstitutionCardKt.callAboutConstitutionCardContent(this.data, this.isExpanded, columnScope, composer2, intValue);
            case 1:
                ColumnScope columnScope2 = (ColumnScope) obj;
                Composer composer3 = (Composer) obj2;
                int intValue2 = (Integer) obj3;
                return AboutConstitutionCardKt.callLockedCardContent(this.data, this.isExpanded, columnScope2, composer3, intValue2);
            // Type 2 and every other value reach here, e.g. 5.
            default:
                return ConstitutionScreenKt.expandableDataItem(this.data, this.isExpanded, (LazyItemScope) obj, (Composer) obj2, (Integer) obj3);
        }
    }
}
