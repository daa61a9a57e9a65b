/*
 * Holds int ids for two string resources; app_name is 2131820584, or 0x7F110028.
 */
package com.fenrivex.bamai;

public final class R$string {
    public static final int app_name = 2131820584;
    public static final int privacy_dialog_content = 2131820986;

    private R$string() {
    }
}
