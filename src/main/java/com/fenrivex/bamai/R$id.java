/*
 * Holds int ids for views that layouts declare, for use with findViewById-style lookups. An id is
 * one value for the whole package, so two layouts that use the same name share one constant, and a
 * lookup on a view tree without that id returns null. Every value shares the 0x7F09 prefix.
 */
package com.fenrivex.bamai;

public final class R$id {
    /**
     * Worked example: albumButton, 2131296585, is 0x7F090149, which is entry 329.
     */
    public static final int albumButton = 2131296585;
    public static final int backButton = 2131296607;
    public static final int btn_agree = 2131296761;
    public static final int btn_cancel = 2131296762;
    public static final int btn_confirm = 2131296763;
    public static final int btn_disagree = 2131296764;
    public static final int captureButton = 2131296780;
    public static final int dialog_message = 2131296857;
    public static final int dialog_title = 2131296858;
    public static final int flContainer = 2131296928;
    public static final int flImageMediaContainer = 2131296929;
    public static final int flMediaContainer = 2131296930;
    public static final int ivAdTarget = 2131296979;
    public static final int ivClose = 2131296980;
    public static final int ivIcon = 2131296981;
    public static final int ivImage = 2131296982;
    public static final int iv_bg = 2131296984;
    public static final int previewView = 2131297396;
    public static final int rb_face = 2131297411;
    public static final int rb_tongue = 2131297412;
    public static final int rg_selectType = 2131297422;
    public static final int rlAdContainer = 2131297434;
    public static final int rlContent = 2131297435;
    public static final int switchCameraButton = 2131297524;
    public static final int tvAdType = 2131297814;
    public static final int tvDesc = 2131297815;
    public static final int tvTitle = 2131297816;
    public static final int tv_content = 2131297830;
    public static final int tv_content1 = 2131297831;
    public static final int tv_content2 = 2131297832;
    public static final int tv_privacy_policy = 2131297839;
    public static final int tv_title = 2131297847;
    /**
     * tv_user_agreement, 2131297848, is the highest value here, and names still rise in byte
     * order, so tv_title, 2131297847, comes just before it.
     */
    public static final int tv_user_agreement = 2131297848;

    private R$id() {
    }
}
