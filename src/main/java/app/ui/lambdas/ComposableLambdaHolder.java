/*
 * Holds one ComposableLambda created once at class initialization, with a fixed key, tracking off
 * and a ComposableLambdaInvoker built with 13.
 */
package app.ui.lambdas;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder {

    public static final ComposableLambda contentLambda =
            ComposableLambdaKt.composableLambdaInstance(
                    1640769488,
                    false,
                    new app.ui.components.ComposableLambdaInvoker(13)
            );
}
