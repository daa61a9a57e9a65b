package com.fenrivex.bamai;

/**
 * Font resource IDs; the private constructor below keeps the class uninstantiable.
 */
public final class R$font {
    public static final int syst_bold = 2131230720;
    public static final int syst_medium = 2131230721;

    private R$font() {
    }
}
