/*
 * Binds one native ad info object to a LazyItemScope composable lambda and forwards it to one of
 * three ad item renderers on the constitution screen, chosen by type: 0 the first, 1 the second,
 * any other value the third.
 */
package com.fenrivex.bamai.ui.constitution;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import cn.jiguang.jgssp.ad.data.ADJgNativeAdInfo;

import kotlin.jvm.functions.Function3;

// Renders native ad content in LazyColumn
public final class NativeAdItemContent implements Function3 {
    public final ADJgNativeAdInfo adInfo;
    public final int type;

    public NativeAdItemContent(ADJgNativeAdInfo aDJgNativeAdInfo, int i) {
        this.type = i;
        this.adInfo = aDJgNativeAdInfo;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // All three arguments are cast and unboxed before the switch, so a wrong scope type or a
        // null Integer fails the same way for every type.
        int i = this.type;
        LazyItemScope lazyItemScope2 = (LazyItemScope) obj;
        Composer composer2 = (Composer) obj2;
        int intValue = (Integer) obj3;
        switch (i) {
            case 0:
                return ConstitutionScreenKt.firstAdItem(this.adInfo, lazyItemScope2, composer2, intValue);
            case 1:
                return ConstitutionScreenKt.secondAdItem(this.adInfo, lazyItemScope2, composer2, intValue);
            default:
                return ConstitutionScreenKt.thirdAdItem(this.adInfo, lazyItemScope2, composer2, intValue);
        }
    }
}
