/*
 * One shared composable lambda, created at class initialisation from a fixed key, untracked,
 * around an h_2 block built with 1.
 */
package app.ui.components;

import androidx.compose.foundation.text.selection.h_2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SelectionTextLambdas {

    public static final ComposableLambda selectionLambda =
            ComposableLambdaKt.composableLambdaInstance(-2033051593, false, new h_2(1));

}
