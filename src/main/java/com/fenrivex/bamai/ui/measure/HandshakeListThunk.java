/*
 * Wraps a list in a no-argument function. The selector fixed at construction decides which
 * operation on that list runs each time invoke is called, so one class can serve as several
 * callbacks.
 */
package com.fenrivex.bamai.ui.measure;

import java.util.List;

import kotlin.jvm.functions.Function0;

import okhttp3.Handshake;

public final class HandshakeListThunk implements Function0 {
    public final List list;
    public final int selector;

    public HandshakeListThunk(List list, int i) {
        this.selector = i;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return PulseDetailActivityKt.countPulseHeadItems(list);
            case 1:
                return ((Handshake.Companion) null).b(list);
            default:
                return ((Handshake.Companion) null).a(list);
        }
    }
}
