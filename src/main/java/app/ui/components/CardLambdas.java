/*
 * Holds two composable lambdas that all callers share. Each is created once, when the class is
 * first initialised, from a fixed key, with tracking off, around a block object.
 */
package app.ui.components;

import androidx.camera.core.processing.concurrent.b;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class CardLambdas {

    public static final ComposableLambda cardLambdaA =
            ComposableLambdaKt.composableLambdaInstance(1849051331, false, new b(15));

    public static final ComposableLambda cardLambdaB =
            ComposableLambdaKt.composableLambdaInstance(1816147244, false, new b(16));

}
