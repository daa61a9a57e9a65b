/*
 * Holds five composable lambda instances, created once when the class is first used and shared by
 * every caller. Each pairs a distinct integer key with a d_2 instance built from 9 to 13 and
 * passes false for the tracked flag.
 */
package app.calendar;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Abstract, so it cannot be created directly; callers read its static fields.
 */
public abstract class ComposableSingletons {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-993595110, false, new androidx.compose.ui.text.d_2(9));
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-741277325, false, new androidx.compose.ui.text.d_2(10));
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1370742492, false, new androidx.compose.ui.text.d_2(11));
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-1351547177, false, new androidx.compose.ui.text.d_2(12));
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-1292982098, false, new androidx.compose.ui.text.d_2(13));
}
