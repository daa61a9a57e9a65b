/*
 * Binds a list and a MutableState to a ColumnScope composable lambda and forwards both, with the
 * scope, Composer and unboxed Integer, to recipeTabs for type 0 or recipeListCard for any other
 * type.
 */
package com.fenrivex.bamai.ui.constitution;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function3;

// Diet wellness list with MutableState
public final class DietWellnessListContent implements Function3 {
    /**
     * The same list and state instances reach either function; this class neither reads nor copies
     * them.
     */
    public final List items;
    public final MutableState selectedCategory;
    public final int type;

    public DietWellnessListContent(List list, MutableState mutableState, int i) {
        this.type = i;
        this.items = list;
        this.selectedCategory = mutableState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.type;
        ColumnScope columnScope2 = (ColumnScope) obj;
        Composer composer2 = (Composer) obj2;
        // A null Integer fails here on unboxing, before either call.
        int intValue = (Integer) obj3;
        switch (i) {
            case 0:
                return DietWellnessCardKt.recipeTabs(this.items, this.selectedCategory, columnScope2, composer2, intValue);
            default:
                return DietWellnessCardKt.recipeListCard(this.items, this.selectedCategory, columnScope2, composer2, intValue);
        }
    }
}
