/*
 * One shared composable lambda, built at class initialisation from a fixed key, untracked, around
 * ComposableLambdaInvoker variant 1.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PickerLambdas {

    public static final ComposableLambda pickerLambda =
            ComposableLambdaKt.composableLambdaInstance(
                    -1866473812, false, new ComposableLambdaInvoker(1));

}
