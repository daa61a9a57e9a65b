/*
 * Freezes the index, title, content, selection state and two flag words of one pulse detail cell
 * so it can be drawn later from a Composer and an Integer. There is no selector, so every invoke
 * renders the same cell.
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class PulseDetailTextComposable implements Function2 {
    public final boolean selected;
    public final int changedFlags;
    public final int defaultFlags;
    public final int index;
    public final String title;
    public final String content;

    public PulseDetailTextComposable(String str, int i, String str2, int i2, int i3, boolean z) {
        this.index = i;
        this.title = str;
        this.content = str2;
        this.selected = z;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = (Integer) obj2;
        return PulseDetailActivityKt.renderPulseDetailCell(this.index, this.title, this.content, this.selected, this.changedFlags, this.defaultFlags, composer, i);
    }
}
