/*
 * Holds two composable lambdas shared by all callers, each built once at class initialisation with
 * its own fixed key and tracking off. The first uses a ComposableLambda2 block built with 27, and
 * the second a b block built with 17.
 */
package app.ui.components;

import androidx.camera.core.processing.concurrent.b;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.fenrivex.bamai.ui.constitution.ComposableLambda2;

public abstract class RowLambdas {

    public static final ComposableLambda rowLambdaA = ComposableLambdaKt.composableLambdaInstance(
            1121730114, false, new ComposableLambda2(27));

    public static final ComposableLambda rowLambdaB =
            ComposableLambdaKt.composableLambdaInstance(103949409, false, new b(17));

}
