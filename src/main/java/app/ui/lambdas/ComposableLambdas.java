/*
 * Creates two ComposableLambda singletons at class initialization, each with its own fixed key and
 * tracking off, so callers share these instances instead of rebuilding them.
 */
package app.ui.lambdas;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.home.friends.ActivityContentLambda;

/**
 * 全局 Composable Lambda 单例集合。
 */
public abstract class ComposableLambdas {

    /**
     * Apart from the key, the only difference between the two wrapped blocks is the
     * ActivityContentLambda argument, 2 here and 3 below.
     */
    public static final ComposableLambda contentLambda =
            ComposableLambdaKt.composableLambdaInstance(
                    -695327174,
                    false,
                    new ActivityContentLambda(2)
            );

    public static final ComposableLambda contentWithArgsLambda =
            ComposableLambdaKt.composableLambdaInstance(
                    1973928511,
                    false,
                    new ActivityContentLambda(3)
            );
}
