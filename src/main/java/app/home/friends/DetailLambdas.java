/*
 * Holds four shared ComposableLambda singletons, each built once at class load with a fixed group
 * key and tracked set to false. They wrap ActivityContentLambda variant 1 and
 * ComposableLambdaInvoker variants 6, 7 and 8, and every caller reuses the same instances.
 */
package app.home.friends;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.components.ComposableLambdaInvoker;

public abstract class DetailLambdas {
   public static final ComposableLambda titleContent = ComposableLambdaKt.composableLambdaInstance(1393978784, false, new ActivityContentLambda(1));
   public static final ComposableLambda bodyContent = ComposableLambdaKt.composableLambdaInstance(1358086448, false, new ComposableLambdaInvoker(6));
   public static final ComposableLambda actionContent = ComposableLambdaKt.composableLambdaInstance(112229058, false, new ComposableLambdaInvoker(7));
   public static final ComposableLambda dividerContent = ComposableLambdaKt.composableLambdaInstance(-1487120869, false, new ComposableLambdaInvoker(8));
}
