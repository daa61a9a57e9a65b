/*
 * A Compose-style function of (Composer, changed flags) that captures a click callback. Kind 0
 * passes the callback to MeasuresDialogKt.MeasuresDialogContent and returns its result. Any other
 * kind draws an IconButton inline, wired to that callback with the shared icon content, and
 * returns Unit. The inline branch follows the Compose skip pattern: it runs the body only when the
 * composer says so and otherwise skips to the end of the group.
 */
package com.fenrivex.bamai.ui.measure;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;

import app.webview.IconButtonContentLambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MeasureIconButtonLambda implements Function2 {
    public final Function0 onClick;

    public final int kind;

    /**
     * Unlike most of the sibling lambdas, kind comes first and the callback second.
     */
    public MeasureIconButtonLambda(int i, Function0 function0) {
        this.kind = i;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object MeasuresDialogContent;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                MeasuresDialogContent = MeasuresDialogKt.MeasuresDialogContent(this.onClick, composer, intValue);
                return MeasuresDialogContent;
            default:
                // The first argument is true unless the low two bits of the flags equal exactly 2,
                // and the second is the lowest bit. With flags 2 the composer may skip the body;
                // with flags 3 it must run it.
                if (composer.shouldExecute(!((intValue & 3) == 2), intValue & 1)) {
                    // The start and end trace calls sit behind the same isTraceInProgress check,
                    // so a trace that is begun is always closed.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-307231137, intValue, -1, "com.fenrivex.bamai.ui.webview.WebViewScreen.<anonymous>.<anonymous> (WebViewActivity.kt:220)");
                    }
                    ComposableLambda iconLambda = IconButtonContentLambdas.iconLambda;
                    // The callback is the IconButton's onClick, the icon comes from the shared
                    // IconButtonContentLambdas lambda, and the remaining parameters are left at
                    // their defaults.
                    IconButtonKt.IconButton(this.onClick, null, false, null, null, null, (Function2) iconLambda, composer, 1572864, 62);

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping must still close the group the composer opened, or the slot table
                    // would fall out of step for whatever is composed after it.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
