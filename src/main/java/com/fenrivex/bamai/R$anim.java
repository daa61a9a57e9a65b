/*
 * Holds int ids for four animation resources; slide_in_left, 2130772062, is 0x7F01005E, and all
 * four share the 0x7F01 prefix.
 */
package com.fenrivex.bamai;

public final class R$anim {
    public static final int slide_in_left = 2130772062;
    public static final int slide_in_right = 2130772063;
    public static final int slide_out_left = 2130772064;
    public static final int slide_out_right = 2130772065;

    private R$anim() {
    }
}
