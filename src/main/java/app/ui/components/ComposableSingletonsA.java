/*
 * Holds two lambdas created once at class initialization, each wrapping a b built with selector 18
 * or 19 under its own fixed key, marked untracked.
 */
package app.ui.components;

import androidx.camera.core.processing.concurrent.b;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletonsA {
   public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(
      1830936121, false, new b(18)
   );
   public static final ComposableLambda lambdaB = ComposableLambdaKt.composableLambdaInstance(
      684436208, false, new b(19)
   );
}
