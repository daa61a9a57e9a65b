/*
 * Keeps two static composable lambdas that every caller shares. Each is built at class
 * initialisation with its own fixed group key, untracked, around a numbered block instance.
 */
package app.ui.components;

import androidx.camera.core.processing.concurrent.b;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChipLambdas {

    public static final ComposableLambda chipLambdaA =
            ComposableLambdaKt.composableLambdaInstance(-79686565, false, new b(13));

    public static final ComposableLambda chipLambdaB =
            ComposableLambdaKt.composableLambdaInstance(2056484434, false, new b(14));

}
