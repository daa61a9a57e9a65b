/*
 * Compose content lambda invoked with a Composer and an integer of changed flags. Action 0 emits
 * ShareScreenKt.shareContent with the stored text; any other action emits a Material 3 Text of
 * that string with a fixed color, a 16 sp size and medium weight. Both branches skip their body
 * through skipToGroupEnd when the composer reports nothing to execute, and surround it with trace
 * events only while tracing is active.
 */
package app.home.friends;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextComposable implements Function2 {

    public final int action;

    /**
     * Passed unchanged to whichever branch runs.
     */
    public final String text;

    public TextComposable(String text, int action) {
        this.action = action;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.action) {
            case 0:
                Composer composer = (Composer) obj;
                // The first argument is false only when the low two bits of the flags equal 2,
                // e.g. flags 6 (binary 110) give 2 and flags 1 give 1; bit 0 is passed as the
                // second argument. When shouldExecute returns false, skipToGroupEnd moves past the
                // group without emitting anything.
                if (composer.shouldExecute((((Number) obj2).intValue() & 3) != 2, ((Number) obj2).intValue() & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1264350432, ((Number) obj2).intValue(), -1, "com.fenrivex.bamai.ui.home.ShareScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ShareScreen.kt:311)");
                    }
                    ShareScreenKt.shareContent(this.text, (Composer) composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer textComposer = (Composer) obj;
                if (textComposer.shouldExecute((((Number) obj2).intValue() & 3) != 2, ((Number) obj2).intValue() & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-430512803, ((Number) obj2).intValue(), -1, "com.fenrivex.bamai.ui.webview.WebViewScreen.<anonymous>.<anonymous> (WebViewActivity.kt:212)");
                    }
                    TextKt.Text_Nvy7gAk(this.text, null, ColorKt.Color(4281545523L), null, TextUnitKt.getSp(16), null, FontWeight.Companion.getMedium(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, textComposer, 1597824, 0, 262058);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    textComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
