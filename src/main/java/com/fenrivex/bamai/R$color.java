/*
 * Holds int ids for nine color resources in a class with a private constructor, so it only serves
 * as a namespace. black, 2131034164, is 0x7F050034, and every entry shares the 0x7F05 prefix.
 */
package com.fenrivex.bamai;

public final class R$color {
    public static final int black = 2131034164;
    public static final int gray = 2131034237;
    public static final int purple_200 = 2131035083;
    public static final int purple_500 = 2131035084;
    public static final int purple_700 = 2131035085;
    public static final int teal_200 = 2131035098;
    public static final int teal_700 = 2131035099;
    public static final int tran = 2131035109;
    public static final int white = 2131035187;

    private R$color() {
    }
}
