/*
 * Holds int ids for four mipmap icons; app_icon, 2131623937, is 0x7F0E0001.
 */
package com.fenrivex.bamai;

public final class R$mipmap {
    public static final int app_icon = 2131623937;
    public static final int app_icon_round = 2131623938;
    public static final int ic_launcher = 2131623955;
    public static final int ic_launcher_round = 2131623956;

    private R$mipmap() {
    }
}
