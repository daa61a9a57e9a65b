package app.home.friends;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.components.ComposableLambdaInvoker;

public abstract class RecordListLambdas {
   /**
    * One shared instance is created at class load. The int is its group key and must not collide
    * with other keys.
    */
   public static final ComposableLambda itemContent = ComposableLambdaKt.composableLambdaInstance(-212929206, false, new ComposableLambdaInvoker(4));
}
