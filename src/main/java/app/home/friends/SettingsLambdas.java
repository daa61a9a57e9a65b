/*
 * Holds four shared ComposableLambda singletons built at class load, each with a fixed key and not
 * tracked. Two wrap b with arguments 28 and 29, one wraps ActivityContentLambda variant 0, and one
 * wraps ComposableLambdaInvoker variant 5.
 */
package app.home.friends;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.components.ComposableLambdaInvoker;

public abstract class SettingsLambdas {
   public static final ComposableLambda headerContent = ComposableLambdaKt.composableLambdaInstance(1491770901, false, new androidx.camera.core.processing.concurrent.b(28));
   public static final ComposableLambda footerContent = ComposableLambdaKt.composableLambdaInstance(1298994238, false, new androidx.camera.core.processing.concurrent.b(29));
   public static final ComposableLambda emptyContent = ComposableLambdaKt.composableLambdaInstance(1529810313, false, new ActivityContentLambda(0));
   public static final ComposableLambda errorContent = ComposableLambdaKt.composableLambdaInstance(-839114562, false, new ComposableLambdaInvoker(5));
}
