/*
 * Captures a list, a modifier and two flag words so a composable can be rendered again later from
 * only a Composer and an Integer. Selector 0 renders the heart-rate data card and every other
 * selector renders the data list.
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class HeartRateDataCardLambda implements Function2 {
    public final List list;
    /**
     * The stored flag words go to the render call unchanged, alongside the fresh Integer received
     * by invoke.
     */
    public final int changedFlags;
    public final int defaultFlags;
    public final Modifier modifier;
    public final int selector;

    public HeartRateDataCardLambda(List list, Modifier modifier, int i, int i2, int i3) {
        this.selector = i3;
        this.list = list;
        this.modifier = modifier;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (selector) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return HeartRateDataDisplayCardKt.renderHeartRateDataCard(this.list, this.modifier, this.changedFlags, this.defaultFlags, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int i2 = (Integer) obj2;
                return HeartRateDataDisplayCardKt.renderHeartRateDataList(this.list, this.modifier, this.changedFlags, this.defaultFlags, composer2, i2);
        }
    }
}
