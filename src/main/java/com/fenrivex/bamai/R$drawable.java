/*
 * Gathers int ids for the package's drawable resources as public static final fields of a class
 * that cannot be instantiated. Each value is a compile-time constant, so javac copies it into
 * every class that reads it, and a changed value reaches only the callers that are recompiled. The
 * values rise in the same order as the names sort, and all of them share the 0x7F07 prefix.
 */
package com.fenrivex.bamai;

public final class R$drawable {
    /**
     * Worked example of the id layout: 2131165410 is 0x7F0700E2, which is the shared 0x7F07 prefix
     * plus entry 226. appprivacy_bg on the next line is entry 227.
     */
    public static final int app_screen = 2131165410;
    public static final int appprivacy_bg = 2131165411;
    /**
     * Entry numbers jump from 227 to 378 here, so ids are not dense. Code must name each drawable
     * by its own constant and never reach one by adding an offset to another.
     */
    public static final int bg_button_cancel = 2131165562;
    public static final int bg_button_ok = 2131165563;
    public static final int bg_dialog = 2131165564;
    public static final int bg_face = 2131165565;
    public static final int bg_face_details1 = 2131165566;
    public static final int bg_login_header = 2131165567;
    public static final int bg_measure = 2131165568;
    public static final int bg_pulse_unlock_vip = 2131165569;
    public static final int bg_pulse_unlock_vip2 = 2131165570;
    /**
     * A further jump, from entry 386 for bg_pulse_unlock_vip2 to 389 for bg_select, shows that
     * even names with the same prefix need not get neighbouring numbers.
     */
    public static final int bg_select = 2131165573;
    public static final int bg_share = 2131165574;
    public static final int bg_take_pictures = 2131165575;
    public static final int bg_theme_card = 2131165576;
    public static final int bg_tongue = 2131165577;
    public static final int bg_tz_header = 2131165578;
    public static final int bg_vip_benefits = 2131165579;
    public static final int bg_vip_card = 2131165580;
    public static final int bg_xhs_dialog = 2131165581;
    /**
     * The thirteen con_ constants run without a break from 2131165609 to 2131165621. That run
     * comes from the resource build, which can renumber entries when resources are added or
     * removed, so no code should depend on it.
     */
    public static final int con_foodlocked = 2131165609;
    public static final int con_infolocked = 2131165610;
    public static final int con_lock = 2131165611;
    public static final int con_nurselocked = 2131165612;
    public static final int con_qich = 2131165613;
    public static final int con_shzx = 2131165614;
    public static final int con_sleep = 2131165615;
    public static final int con_todaylocked = 2131165616;
    public static final int con_tztd = 2131165617;
    public static final int con_xqtj = 2131165618;
    public static final int con_yddl = 2131165619;
    public static final int con_ygjb = 2131165620;
    public static final int con_ysjy = 2131165621;
    /**
     * The dialog_ group starts at entry 443, which is 0x7F0701BB, and its entries stay in the same
     * name order as the rest of the file.
     */
    public static final int dialog_agree_bt = 2131165627;
    public static final int dialog_disagree_bt = 2131165628;
    public static final int dialog_measures_content1 = 2131165629;
    public static final int dialog_measures_content2 = 2131165630;
    public static final int dialog_measures_content3 = 2131165631;
    public static final int dialog_measures_title1 = 2131165632;
    public static final int dialog_measures_title2 = 2131165633;
    public static final int dialog_measures_title3 = 2131165634;
    public static final int dialog_privacy_background = 2131165635;
    public static final int dialog_vector1 = 2131165636;
    public static final int dialog_vector2 = 2131165637;
    public static final int feedback_btn = 2131165638;
    /**
     * The same name also appears in R$raw as 2131755009. The two are separate ids in separate
     * resource types, so a caller must pick the class that matches the kind of resource its API
     * expects.
     */
    public static final int fingertipgif = 2131165639;
    public static final int guide_age_title = 2131165644;
    public static final int guide_heigh_title = 2131165645;
    public static final int guide_page1_icon = 2131165646;
    /**
     * Each sex option has separate _normal and _selected drawables, such as 2131165647 and
     * 2131165648 here. Code that changes a view by selection state has to set the matching id for
     * each state itself.
     */
    public static final int guide_sex_boy_normal = 2131165647;
    public static final int guide_sex_boy_selected = 2131165648;
    public static final int guide_sex_girl_normal = 2131165649;
    public static final int guide_sex_girl_selected = 2131165650;
    public static final int guide_sex_title = 2131165651;
    public static final int guide_title = 2131165652;
    public static final int guide_vip_title = 2131165653;
    /**
     * The 33 home_ constants run without a break from 2131165655, entry 471, to 2131165687, entry
     * 503.
     */
    public static final int home_arrow = 2131165655;
    public static final int home_banner = 2131165656;
    public static final int home_bg1 = 2131165657;
    public static final int home_bg2 = 2131165658;
    public static final int home_bg3 = 2131165659;
    public static final int home_bg4 = 2131165660;
    public static final int home_cell_lock = 2131165661;
    public static final int home_change_user = 2131165662;
    public static final int home_close = 2131165663;
    public static final int home_del = 2131165664;
    public static final int home_explain1 = 2131165665;
    public static final int home_explain2 = 2131165666;
    public static final int home_explain3 = 2131165667;
    public static final int home_info = 2131165668;
    public static final int home_measure = 2131165669;
    public static final int home_off = 2131165670;
    public static final int home_orderdes = 2131165671;
    public static final int home_praise_logo = 2131165672;
    public static final int home_praise_off = 2131165673;
    public static final int home_price_bg_hight = 2131165674;
    public static final int home_price_bg_none = 2131165675;
    public static final int home_result_lock = 2131165676;
    public static final int home_setting = 2131165677;
    public static final int home_switch_default = 2131165678;
    public static final int home_time_bg = 2131165679;
    public static final int home_time_sk = 2131165680;
    public static final int home_wxz = 2131165681;
    /**
     * The ids follow the byte order of the names: home_xhs2_logo, 2131165682, comes before
     * home_xhs_logo, 2131165684, because '2' is 0x32 and '_' is 0x5F.
     */
    public static final int home_xhs2_logo = 2131165682;
    public static final int home_xhs2_tip = 2131165683;
    public static final int home_xhs_logo = 2131165684;
    public static final int home_xz = 2131165685;
    public static final int home_yhbg = 2131165686;
    public static final int home_zzbg = 2131165687;
    /**
     * These launcher drawables are separate from the ic_launcher and ic_launcher_round ids in
     * R$mipmap, even though their names share a prefix.
     */
    public static final int ic_launcher_background = 2131165700;
    public static final int ic_launcher_foreground = 2131165701;
    public static final int ic_loading = 2131165702;
    /**
     * The 49 icon_ constants run from entry 529, 2131165713, to entry 577, 2131165761.
     */
    public static final int icon_add_friend = 2131165713;
    public static final int icon_app_download = 2131165714;
    public static final int icon_back_today = 2131165715;
    public static final int icon_back_white = 2131165716;
    public static final int icon_bagua = 2131165717;
    public static final int icon_camera_tips = 2131165718;
    public static final int icon_close_banner = 2131165719;
    public static final int icon_default_image = 2131165720;
    public static final int icon_detail_share = 2131165721;
    public static final int icon_detail_wz = 2131165722;
    public static final int icon_down = 2131165723;
    public static final int icon_drop_down = 2131165724;
    /**
     * In the same name order, icon_face_bottom_end, 2131165725, comes before
     * icon_face_bottom_start, 2131165726, because 'e' sorts before 's'.
     */
    public static final int icon_face_bottom_end = 2131165725;
    public static final int icon_face_bottom_start = 2131165726;
    public static final int icon_face_detail_face = 2131165727;
    public static final int icon_face_top_end = 2131165728;
    public static final int icon_face_top_start = 2131165729;
    public static final int icon_green_right = 2131165730;
    public static final int icon_head_add = 2131165731;
    public static final int icon_head_default = 2131165732;
    public static final int icon_hide = 2131165733;
    public static final int icon_login_check = 2131165734;
    public static final int icon_login_uncheck = 2131165735;
    public static final int icon_lunar = 2131165736;
    public static final int icon_measure_move = 2131165737;
    public static final int icon_measure_tip = 2131165738;
    public static final int icon_mz = 2131165739;
    public static final int icon_photo = 2131165740;
    public static final int icon_sao = 2131165741;
    public static final int icon_score = 2131165742;
    public static final int icon_share = 2131165743;
    public static final int icon_share_save = 2131165744;
    /**
     * icon_share_wechat2 is 2131165745 and icon_share_wechat_friend is 2131165746, again because
     * '2' sorts before '_'.
     */
    public static final int icon_share_wechat2 = 2131165745;
    public static final int icon_share_wechat_friend = 2131165746;
    public static final int icon_show = 2131165747;
    public static final int icon_subscibe_bg = 2131165748;
    public static final int icon_switch_camera = 2131165749;
    public static final int icon_sz = 2131165750;
    /**
     * A name that is a prefix of another sorts first, so icon_take_photo gets 2131165751 and
     * icon_take_photo2 gets 2131165752.
     */
    public static final int icon_take_photo = 2131165751;
    public static final int icon_take_photo2 = 2131165752;
    public static final int icon_tz_lock = 2131165753;
    public static final int icon_tz_title = 2131165754;
    public static final int icon_unlock_vip1 = 2131165755;
    public static final int icon_unlock_vip2 = 2131165756;
    public static final int icon_up = 2131165757;
    public static final int icon_vip_benefits = 2131165758;
    public static final int icon_vip_kapi = 2131165759;
    public static final int icon_vip_unlock = 2131165760;
    public static final int icon_ysjy_lock = 2131165761;
    /**
     * logogif is also a raw resource, with id 2131755013 in R$raw. The drawable id here,
     * 2131165875, is entry 691 and refers to a different resource entry.
     */
    public static final int logogif = 2131165875;
    public static final int nav_icon_back = 2131165935;
    /**
     * The 26 pulse_ constants run from 2131165987 to 2131166012. Most come in numbered pairs one
     * apart, such as pulse_hsm1 at 2131165991 and pulse_hsm2 at 2131165992, while pulse_cm,
     * pulse_ping and pulse_pm1 have no partner.
     */
    public static final int pulse_cm = 2131165987;
    public static final int pulse_detail_bg = 2131165988;
    public static final int pulse_detail_bgt = 2131165989;
    public static final int pulse_detail_bm = 2131165990;
    public static final int pulse_hsm1 = 2131165991;
    public static final int pulse_hsm2 = 2131165992;
    public static final int pulse_huasm1 = 2131165993;
    public static final int pulse_huasm2 = 2131165994;
    public static final int pulse_jdm1 = 2131165995;
    public static final int pulse_jdm2 = 2131165996;
    /**
     * R$raw also has a ping id, 2131755015, which is a different resource from this drawable.
     */
    public static final int pulse_ping = 2131165997;
    public static final int pulse_pm1 = 2131165998;
    public static final int pulse_rcm1 = 2131165999;
    public static final int pulse_rcm2 = 2131166000;
    public static final int pulse_ssm1 = 2131166001;
    public static final int pulse_ssm2 = 2131166002;
    public static final int pulse_xhm1 = 2131166003;
    public static final int pulse_xhm2 = 2131166004;
    public static final int pulse_xjm1 = 2131166005;
    public static final int pulse_xjm2 = 2131166006;
    public static final int pulse_xrm1 = 2131166007;
    public static final int pulse_xrm2 = 2131166008;
    public static final int pulse_xsm1 = 2131166009;
    public static final int pulse_xsm2 = 2131166010;
    public static final int pulse_xuansm1 = 2131166011;
    public static final int pulse_xuansm2 = 2131166012;
    public static final int rl_jxly = 2131166013;
    public static final int ruler_mid_arraw = 2131166015;
    public static final int selector_type_bg = 2131166016;
    /**
     * The seventeen set_ constants run from 2131166017 to 2131166033. setting_logout follows at
     * 2131166034 because '_' (0x5F) sorts before 't' (0x74).
     */
    public static final int set_ad = 2131166017;
    public static final int set_app = 2131166018;
    public static final int set_copy = 2131166019;
    public static final int set_feekback = 2131166020;
    public static final int set_getvip = 2131166021;
    public static final int set_id = 2131166022;
    public static final int set_infosourse = 2131166023;
    public static final int set_phone = 2131166024;
    public static final int set_qus = 2131166025;
    public static final int set_redbook = 2131166026;
    public static final int set_user_info = 2131166027;
    public static final int set_userxy = 2131166028;
    public static final int set_userzc = 2131166029;
    public static final int set_vip = 2131166030;
    /**
     * The two vip card states are separate ids one apart, 2131166031 for _no and 2131166032 for
     * _yes, so the caller picks one by state.
     */
    public static final int set_vipcard_no = 2131166031;
    public static final int set_vipcard_yes = 2131166032;
    public static final int set_watch = 2131166033;
    public static final int setting_logout = 2131166034;
    public static final int shape_selected_bg = 2131166035;
    public static final int share_pulse_bg = 2131166036;
    public static final int share_ruochi = 2131166037;
    public static final int share_seshu = 2131166038;
    public static final int share_xianshu = 2131166039;
    public static final int splash_bottom = 2131166040;
    public static final int splash_title = 2131166041;
    public static final int splash_top_bg = 2131166042;
    /**
     * The eleven tab_icon_ constants run from 2131166043 to 2131166053. In each pair, _click sorts
     * before _default, and tab_icon_selected, 2131166047, falls between the rl and sz pairs by
     * name.
     */
    public static final int tab_icon_mz_click = 2131166043;
    public static final int tab_icon_mz_default = 2131166044;
    public static final int tab_icon_rl_click = 2131166045;
    public static final int tab_icon_rl_default = 2131166046;
    public static final int tab_icon_selected = 2131166047;
    public static final int tab_icon_sz_click = 2131166048;
    public static final int tab_icon_sz_default = 2131166049;
    public static final int tab_icon_tz_click = 2131166050;
    public static final int tab_icon_tz_default = 2131166051;
    public static final int tab_icon_wz_click = 2131166052;
    public static final int tab_icon_wz_default = 2131166053;
    public static final int text_free_vip = 2131166055;
    /**
     * watch_explain is entry 1141, 2131166325, the highest value in this class, 270 above
     * text_free_vip.
     */
    public static final int watch_explain = 2131166325;

    /**
     * The private constructor stops instances, so the fields can only be read statically.
     */
    private R$drawable() {
    }
}
