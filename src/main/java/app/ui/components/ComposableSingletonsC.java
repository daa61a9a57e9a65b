/*
 * Holds three lambdas created once at class initialization, each wrapping a b built with selectors
 * 20, 21 and 22 under its own fixed key. The false flag marks them untracked, and static final
 * fields share one instance each.
 */
package app.ui.components;

import androidx.camera.core.processing.concurrent.b;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletonsC {
   public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(
      -1983973429, false, new b(20)
   );
   public static final ComposableLambda lambdaB = ComposableLambdaKt.composableLambdaInstance(
      -841986508, false, new b(21)
   );
   public static final ComposableLambda lambdaC = ComposableLambdaKt.composableLambdaInstance(
      -1960167021, false, new b(22)
   );
}
