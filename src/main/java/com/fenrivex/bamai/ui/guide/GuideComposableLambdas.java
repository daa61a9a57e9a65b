/*
 * Holds three shared ComposableLambda instances that are built once when the class is initialized.
 * Each comes from composableLambdaInstance with its own fixed key, the tracked flag set to false,
 * and a ComposableLambda2 body chosen by the ints 3, 4 and 5.
 */
package com.fenrivex.bamai.ui.guide;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.fenrivex.bamai.ui.constitution.ComposableLambda2;

public abstract class GuideComposableLambdas {
    /**
     * Each key must stay distinct from the other two and must not change, since
     * composableLambdaInstance uses it as the lambda's group key.
     */
    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(2104170864, false, new ComposableLambda2(3));

    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(2053919893, false, new ComposableLambda2(4));

    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(447899429, false, new ComposableLambda2(5));
}
