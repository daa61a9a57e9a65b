/*
 * Holds int ids for three style resources; ActivityAnimation, 2131886080, is entry 0 under 0x7F12.
 */
package com.fenrivex.bamai;

public final class R$style {
    public static final int ActivityAnimation = 2131886080;
    public static final int AppTheme = 2131886093;
    public static final int Theme_Bamai = 2131886734;

    private R$style() {
    }
}
