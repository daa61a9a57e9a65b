/*
 * Two shared composable lambdas, each made once at class initialisation with a fixed key and
 * tracking off. Both use b blocks, built with 26 and 27.
 */
package app.ui.components;

import androidx.camera.core.processing.concurrent.b;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class TextLambdas {

    public static final ComposableLambda textLambdaA =
            ComposableLambdaKt.composableLambdaInstance(356658372, false, new b(26));

    public static final ComposableLambda textLambdaB =
            ComposableLambdaKt.composableLambdaInstance(-1656008069, false, new b(27));

}
