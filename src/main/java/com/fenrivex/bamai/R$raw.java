/*
 * Holds int ids for fourteen raw resources, all with the 0x7F10 prefix, which are opened as files
 * rather than parsed as drawables. fingertipgif, logogif and ping have the same names as drawables
 * but keep separate ids of their own.
 */
package com.fenrivex.bamai;

public final class R$raw {
    /**
     * 2131755009 is 0x7F100001, entry 1, while the drawable of the same name is 2131165639.
     */
    public static final int fingertipgif = 2131755009;
    public static final int hongshu = 2131755011;
    public static final int huashu = 2131755012;
    public static final int logogif = 2131755013;
    public static final int none = 2131755014;
    public static final int ping = 2131755015;
    public static final int ruochi = 2131755016;
    public static final int seshu = 2131755017;
    public static final int vipyouhui = 2131755018;
    public static final int xianhua = 2131755019;
    public static final int xianjie = 2131755020;
    public static final int xianshu = 2131755021;
    public static final int xiruo = 2131755022;
    public static final int xishu = 2131755023;

    private R$raw() {
    }
}
