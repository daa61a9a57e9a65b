/*
 * Holds the id of one integer resource, 2131361794 (0x7F0A0002).
 */
package com.fenrivex.bamai;

public final class R$integer {
    public static final int activity_default_duration = 2131361794;

    private R$integer() {
    }
}
