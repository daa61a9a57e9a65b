package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SliderLambdas {

    public static final ComposableLambda sliderLambda =
            ComposableLambdaKt.composableLambdaInstance(-2048858630, false, new ComposableLambdaInvoker(2));

}
