/*
 * Gathers eight stateless single-argument callbacks behind one class, picked only by the selector.
 * Cases 0 to 3 report tracking and trial outcomes from the heart-rate detector setup. Case 4 tests
 * a waveform peak, 5 formats a dialog entry from a map and 6 handles a guide image load error. The
 * rest build a texture view from a Context.
 */
package com.fenrivex.bamai.ui.measure;

import android.content.Context;

import coil.compose.AsyncImagePainter;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class HeartRateCallbackMapper implements Function1 {
    public final int selector;

    public HeartRateCallbackMapper(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selector 7 and any larger value reach the texture-view branch. Case 2 forwards the
        // argument uncast, while the other cases cast it to the type their target expects.
        switch (selector) {
            case 0:
                String it = (String) obj;
                return HeartRateMeasureActivity$setupHeartRateDetector$1$1$1.reportTrackingSuccess(it);
            case 1:
                String it2 = (String) obj;
                return HeartRateMeasureActivity$setupHeartRateDetector$1$1$1.reportTrackingFailure(it2);
            case 2:
                return HeartRateMeasureActivity$setupHeartRateDetector$1$1$2.reportTrialSuccess(obj);
            case 3:
                String it4 = (String) obj;
                return HeartRateMeasureActivity$setupHeartRateDetector$1$1$2.reportTrialFailure(it4);
            case 4:
                WaveformDataManager.PeakData it5 = (WaveformDataManager.PeakData) obj;
                return WaveformDataManager.isNegativeIndex(it5);
            case 5:
                Map result = (Map) obj;
                return HeartRateMeasureActivity.formatDialogEntry(result);
            case 6:
                AsyncImagePainter.State.Error error = (AsyncImagePainter.State.Error) obj;
                return HeartRateMeasureActivityKt.onGuideImageError(error);
            default:
                Context context = (Context) obj;
                return HeartRateMeasureActivityKt.createTextureView(context);
        }
    }
}
