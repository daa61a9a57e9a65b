/*
 * Freezes the inputs of the measuring screen into a single-argument function that fills a
 * LazyListScope. Those inputs are a progress value, four flags, a waveform data manager, a message
 * and a column scope. Each invoke hands the saved values plus the received scope to
 * buildMeasureScreenList. The list therefore reflects the values given at construction, not later
 * changes.
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.lazy.LazyListScope;

import kotlin.jvm.functions.Function1;

public final class LazyListBuilder implements Function1 {
    public final ColumnScope columnScope;
    public final WaveformDataManager waveformDataManager;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final float progress;
    public final String message;

    /**
     * Progress comes first and the column scope last, and buildMeasureScreenList receives them in
     * that same order before the LazyListScope.
     */
    public LazyListBuilder(float f, boolean b, boolean b2, boolean b3, boolean b4, WaveformDataManager waveformDataManager, String str, ColumnScopeInstance columnScope) {
        this.progress = f;
        this.firstFlag = b;
        this.secondFlag = b2;
        this.thirdFlag = b3;
        this.fourthFlag = b4;
        this.waveformDataManager = waveformDataManager;
        this.message = str;
        this.columnScope = columnScope;
    }

    @Override
    public final Object invoke(Object obj) {
        ColumnScope columnScope = this.columnScope;
        LazyListScope LazyColumn = (LazyListScope) obj;
        return HeartRateMeasureActivityKt.buildMeasureScreenList(progress, firstFlag, secondFlag, thirdFlag, fourthFlag, this.waveformDataManager, message, columnScope, LazyColumn);
    }
}
