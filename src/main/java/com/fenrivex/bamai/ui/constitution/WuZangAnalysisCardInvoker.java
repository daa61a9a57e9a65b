/*
 * A Compose-style function of (Composer, changed flags) that captures a modifier, three lists and
 * two ints, and forwards all of them with the composer and flags to one of two radar-chart
 * functions in WuZangAnalysisCardKt. Kind 0 selects recomposeRadarChartOnUpdate and any other kind
 * selects recomposeRadarChart; both receive the same arguments in the same order.
 */
package com.fenrivex.bamai.ui.constitution;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class WuZangAnalysisCardInvoker implements Function2 {
    public final List colors;

    /**
     * The parameters run modifier, items, colors, ranges, columns, rows, kind. The three lists
     * share the raw List type, so the compiler cannot catch a swap among them, and the same is
     * true of the three trailing ints.
     */
    public WuZangAnalysisCardInvoker(Modifier modifier, List list, List list2, List list3, int i, int i2, int i3) {
        this.kind = i3;
        this.modifier = modifier;
        this.items = list;
        this.colors = list2;
        this.ranges = list3;
        this.columns = i;
        this.rows = i2;
    }

    public final Modifier modifier;
    public final List ranges;
    public final int columns;
    public final int rows;
    public final List items;
    public final int kind;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object recomposeRadarChartOnUpdate;
        Object recomposeRadarChart2;
        // Each branch does its own cast and unbox, so a bad argument type fails only after the
        // branch is chosen, with the same exception either way.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                recomposeRadarChartOnUpdate = WuZangAnalysisCardKt.recomposeRadarChartOnUpdate(this.modifier, this.items, this.colors, this.ranges, this.columns, this.rows, composer, intValue);
                return recomposeRadarChartOnUpdate;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                recomposeRadarChart2 = WuZangAnalysisCardKt.recomposeRadarChart(this.modifier, this.items, this.colors, this.ranges, this.columns, this.rows, composer2, intValue2);
                return recomposeRadarChart2;
        }
    }
}
