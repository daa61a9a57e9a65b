/*
 * Supplies the activity's default ViewModelProvider factory through Function0, reading it again
 * from the activity on each invoke call rather than storing it at construction.
 */
package com.fenrivex.bamai;

import kotlin.jvm.functions.Function0;

public final class MainActivityViewModelFactory implements Function0 {
    public final MainActivity activity;

    public MainActivityViewModelFactory(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
