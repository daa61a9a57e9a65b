/*
 * Holds int ids for six layout resources that are passed to inflation or setContentView.
 * activity_diagnosis, 2131492894, is 0x7F0C001E.
 */
package com.fenrivex.bamai;

public final class R$layout {
    public static final int activity_diagnosis = 2131492894;
    public static final int activity_loading = 2131492896;
    public static final int dialog_camera_permission = 2131492980;
    public static final int dialog_privacy_protection = 2131492981;
    public static final int item_native_ad_native_ad = 2131492984;
    public static final int item_native_ad_native_ad_media = 2131492985;

    private R$layout() {
    }
}
