/*
 * Defines six composable lambdas that callers reuse instead of allocating new ones. Each is
 * created once at class initialisation from a fixed integer key, with tracking disabled, around a
 * block object.
 */
package app.ui.components;

import androidx.camera.core.processing.concurrent.b;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.fenrivex.bamai.ui.constitution.ComposableLambda2;

public abstract class ComposeLambdas {

    public static final ComposableLambda contentA = ComposableLambdaKt.composableLambdaInstance(
            -893114279, false, new b(23));

    public static final ComposableLambda contentB = ComposableLambdaKt.composableLambdaInstance(
            97020887, false, new b(24));

    public static final ComposableLambda contentC = ComposableLambdaKt.composableLambdaInstance(
            -2107124859, false, new ComposableLambda2(28));

    public static final ComposableLambda contentD = ComposableLambdaKt.composableLambdaInstance(
            -1762296697, false, new ComposableLambda2(29));

    public static final ComposableLambda contentE = ComposableLambdaKt.composableLambdaInstance(
            429427731, false, new b(25));

    /**
     * Unlike contentA to contentE, this block is a ComposableLambdaInvoker built with 0.
     * PickerLambdas and SliderLambdas build the same class with 1 and 2.
     */
    public static final ComposableLambda contentF = ComposableLambdaKt.composableLambdaInstance(
            1612336034, false, new ComposableLambdaInvoker(0));

}
