/*
 * Sets the system bars from Compose through a SystemUiController. The composable gets the
 * controller, works out whether the system is not in dark theme, caches a Function0 built from
 * both, and hands it to SideEffect so it runs after each composition that commits.
 */
package com.fenrivex.bamai;

import androidx.activity.compose.l;
import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;

import com.google.accompanist.systemuicontroller.SystemUiController;
import com.google.accompanist.systemuicontroller.SystemUiControllerKt;

import kotlin.jvm.functions.Function0;

public abstract class TransparentSystemBarsKt {
    public static final void transparentSystemBars(Composer composer, int i) {
        // The start key is repeated in the trace call below, and a change to one must be matched
        // in the other so trace events line up with this group.
        Composer startRestartGroup = composer.startRestartGroup(-1374335830);
        // When shouldExecute reports that the inputs are unchanged and skipping is allowed, the
        // else branch keeps the earlier result through skipToGroupEnd.
        if (startRestartGroup.shouldExecute(i != 0, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1374335830, i, -1, "com.fenrivex.bamai.TransparentSystemBars (MainActivity.kt:346)");
            }
            SystemUiController rememberSystemUiController = SystemUiControllerKt.rememberSystemUiController(null, startRestartGroup, 0, 1);
            // z is true for a light system theme, for example false in dark mode, and the effect
            // is built with this value.
            boolean z = !DarkThemeKt.isSystemInDarkTheme(startRestartGroup, 0);
            // Both changed calls use a non-short-circuit OR, so each one records its value in the
            // slot table even if the first already reports a change.
            boolean changed = startRestartGroup.changed(rememberSystemUiController) | startRestartGroup.changed(z);
            Object rememberedValue = startRestartGroup.rememberedValue();
            // The cached Function0 is rebuilt only on a new controller, a new theme flag, or the
            // first composition, when the slot still holds the Empty marker.
            if (changed || rememberedValue == Composer.Companion_2.getEmpty()) {
                rememberedValue = new androidx.activity.compose.d_2(rememberSystemUiController, z, 4);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            // SideEffect runs the cached function after a successful composition, and does not run
            // it during composition itself.
            EffectsKt.SideEffect((Function0) rememberedValue, startRestartGroup, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        // endRestartGroup returns null when nothing in this group read state that could change,
        // and in that case no scope is registered for recomposing this function on its own.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new l(i, 1));
        }
    }
}
