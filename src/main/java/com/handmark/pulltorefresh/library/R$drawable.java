/*
 * Defines a table of int identifiers, one per named field: 356 fields holding every value from
 * 2130837504 to 2130837859, with no value used twice. Most fields are constant variables fixed by
 * their initializers, so a class compiled against them stores the number itself rather than
 * reading the field. Five blank finals get their values only in the static initializer at the end,
 * so reads of those go through the field and first trigger class initialization. Nothing here is
 * ever reassigned after initialization.
 */
package com.handmark.pulltorefresh.library;

/**
 * Final, so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, but every member is static and an instance holds nothing. The dollar sign is an
 * ordinary identifier character here, so callers must use the exact name R$drawable.
 */
public final class R$drawable
{
    /**
     * Because its initializer is a constant expression, a class compiled against this field holds
     * 2130837504 itself. A changed value therefore reaches that class only when it is recompiled
     * as well.
     */
    public static final int about_top_icon = 2130837504;
    /**
     * Values rise by one per line in listing order, and the listing is sorted by character code.
     * about_top_icon comes before this field because '_' (95) sorts ahead of 'u' (117), so this
     * field gets the next value, 2130837505.
     */
    public static final int aboutus_btn_img = 2130837505;
    public static final int aboutus_btnxml = 2130837506;
    public static final int ac_image_download = 2130837507;
    public static final int account_score_add_show = 2130837508;
    public static final int account_score_add_show_bg = 2130837509;
    public static final int already_signed_in = 2130837510;
    public static final int app_360safe = 2130837511;
    public static final int app_baidumobile = 2130837512;
    public static final int app_download_tag = 2130837513;
    public static final int app_icon = 2130837514;
    public static final int app_positiveenergy = 2130837515;
    public static final int app_quewenjiemi = 2130837516;
    public static final int app_share_360safe = 2130837517;
    public static final int app_share_baidumobile = 2130837518;
    public static final int app_share_bg = 2130837519;
    public static final int app_share_dirver_line = 2130837520;
    public static final int app_share_hot_tag = 2130837521;
    public static final int app_share_mojiweather = 2130837522;
    public static final int app_share_ralvitro = 2130837523;
    public static final int app_share_sinanews = 2130837524;
    public static final int app_share_wandoujia = 2130837525;
    public static final int app_share_wangyi = 2130837526;
    public static final int app_share_zhengnengliang = 2130837527;
    public static final int app_wandoujiamobile = 2130837528;
    /**
     * The run continues unbroken here: app_wandoujiamobile has 2130837528 and auth_cb has
     * 2130837529, which is 25 above the first field.
     */
    public static final int auth_cb = 2130837529;
    public static final int auth_follow_bg = 2130837530;
    public static final int auth_follow_cb_chd = 2130837531;
    public static final int auth_follow_cb_unc = 2130837532;
    public static final int auth_title_back = 2130837533;
    public static final int badge_ifaux = 2130837534;
    public static final int bg_anim_dialog = 2130837535;
    public static final int bg_black_back = 2130837536;
    public static final int bg_button = 2130837537;
    public static final int bg_button_circular_bead = 2130837538;
    public static final int bg_popwindow = 2130837539;
    public static final int bg_title = 2130837540;
    public static final int btn_back = 2130837541;
    public static final int btn_back_nor = 2130837542;
    public static final int btn_back_pre = 2130837543;
    public static final int btn_cancel_back = 2130837544;
    public static final int btn_del = 2130837545;
    public static final int btn_goback = 2130837546;
    public static final int btn_goback_bg = 2130837547;
    public static final int btn_goback_s = 2130837548;
    public static final int btn_left = 2130837549;
    public static final int btn_person_bg = 2130837550;
    public static final int btn_right = 2130837551;
    public static final int btn_search_s = 2130837552;
    /**
     * check_ed is 2130837553, 49 above the first value. Being compile-time constants, fields like
     * this one are valid switch case labels, and the compiler rejects a switch in which two labels
     * share a value.
     */
    public static final int check_ed = 2130837553;
    public static final int check_ing = 2130837554;
    public static final int check_success = 2130837555;
    public static final int check_success_2 = 2130837556;
    public static final int circular_gray_line = 2130837557;
    public static final int com_example_lexiang_btn_back_click_bg = 2130837558;
    public static final int com_example_lexiang_btn_back_none_bg = 2130837559;
    public static final int comment_bg_circular = 2130837560;
    public static final int comment_bg_circular_bg = 2130837561;
    public static final int comment_boder = 2130837562;
    public static final int comment_bottom = 2130837563;
    public static final int comment_bottom_nor = 2130837564;
    public static final int comment_buttom = 2130837565;
    public static final int comment_buttom_frame = 2130837566;
    public static final int comment_circular_bg = 2130837567;
    public static final int comment_concent = 2130837568;
    public static final int comment_content_nor = 2130837569;
    public static final int comment_dialog_bg = 2130837570;
    public static final int comment_item_bg = 2130837571;
    public static final int comment_item_line = 2130837572;
    public static final int comment_more = 2130837573;
    public static final int comment_one_nor = 2130837574;
    public static final int comment_tag = 2130837575;
    public static final int comment_title = 2130837576;
    public static final int comment_top_nor = 2130837577;
    public static final int comment_without_show = 2130837578;
    public static final int commenting_tag = 2130837579;
    public static final int config_toggle_switch = 2130837580;
    public static final int contant_tag = 2130837581;
    public static final int content_title_touying = 2130837582;
    public static final int contribute_alum = 2130837583;
    public static final int contribute_camera = 2130837584;
    public static final int contribute_choice_line = 2130837585;
    public static final int contribute_content_corner_bg = 2130837586;
    public static final int contribute_cut_photo_bg = 2130837587;
    public static final int contribute_cut_photo_cancle = 2130837588;
    public static final int contribute_delete_photo = 2130837589;
    public static final int contribute_drop_click = 2130837590;
    public static final int contribute_drop_content = 2130837591;
    public static final int contribute_drop_noclick = 2130837592;
    public static final int contribute_save_click = 2130837593;
    public static final int contribute_save_content = 2130837594;
    public static final int contribute_save_contents = 2130837595;
    public static final int contribute_save_hline = 2130837596;
    public static final int contribute_save_noclick = 2130837597;
    public static final int contribute_save_vline = 2130837598;
    public static final int contribute_submit = 2130837599;
    public static final int contribute_submit_btn = 2130837600;
    public static final int contribute_title_corner_bg = 2130837601;
    public static final int contribute_update_photo = 2130837602;
    /**
     * contribute_upload_photo ends this run at 2130837603. The next initialized field, dialog_bg,
     * starts at 2130837606, and the two values in between go to the blank finals that follow.
     */
    public static final int contribute_upload_photo = 2130837603;
    /**
     * Blank final with no initializer: Java requires a static blank final to be assigned exactly
     * once by the end of the static initializer, which the block at the bottom does with
     * 2130837604. It is not a constant variable, so it cannot be a switch case label. Each read
     * loads the field at run time.
     */
    public static final int default_ptr_flip;
    /**
     * Receives 2130837605 in the static block, one above default_ptr_flip. Together the two fill
     * the gap between contribute_upload_photo and dialog_bg without reusing a value.
     */
    public static final int default_ptr_rotate;
    /**
     * The run picks up again at 2130837606, right after the two values handed out in the static
     * block.
     */
    public static final int dialog_bg = 2130837606;
    public static final int dialog_line = 2130837607;
    public static final int dibu3 = 2130837608;
    public static final int download_count_left_checked = 2130837609;
    public static final int download_count_left_uncheck = 2130837610;
    public static final int download_count_right_checked = 2130837611;
    public static final int download_count_right_uncheck = 2130837612;
    public static final int drop_down_list_arrow = 2130837613;
    public static final int edittext_back = 2130837614;
    public static final int experience_progress_bg = 2130837615;
    public static final int feedback_bg = 2130837616;
    public static final int first_content_content = 2130837617;
    public static final int first_content_line = 2130837618;
    public static final int first_content_title = 2130837619;
    public static final int first_list_praise_normal = 2130837620;
    public static final int first_list_praise_normal02 = 2130837621;
    /**
     * The sort is by character code, so the digit comes first: '0' (48) sorts before 'l' (108).
     * That gives first_list_tread_norma02 the value 2130837622, ahead of first_list_tread_normal
     * at 2130837623.
     */
    public static final int first_list_tread_norma02 = 2130837622;
    public static final int first_list_tread_normal = 2130837623;
    public static final int first_tab_btn_bg = 2130837624;
    public static final int first_tab_btn_bg_select = 2130837625;
    public static final int gray_point = 2130837626;
    public static final int ic_action_search = 2130837627;
    public static final int ic_agree_bar = 2130837628;
    public static final int ic_gif_player = 2130837629;
    public static final int ic_new = 2130837630;
    public static final int ic_over_data = 2130837631;
    /**
     * ic_refurbish1 through ic_refurbish8 take 2130837632 through 2130837639, one per suffix digit
     * in order.
     */
    public static final int ic_refurbish1 = 2130837632;
    public static final int ic_refurbish2 = 2130837633;
    public static final int ic_refurbish3 = 2130837634;
    public static final int ic_refurbish4 = 2130837635;
    public static final int ic_refurbish5 = 2130837636;
    public static final int ic_refurbish6 = 2130837637;
    public static final int ic_refurbish7 = 2130837638;
    public static final int ic_refurbish8 = 2130837639;
    public static final int img_cancel = 2130837640;
    public static final int img_loading_error = 2130837641;
    /**
     * img_loading_waitting closes this run at 2130837642. The next three values, 2130837643 to
     * 2130837645, are left to the indicator blank finals assigned in the static block.
     */
    public static final int img_loading_waitting = 2130837642;
    /**
     * Blank final set to 2130837643 at the bottom. Code that reads it gets the field's run-time
     * value, not a copy taken at compile time.
     */
    public static final int indicator_arrow;
    public static final int indicator_bg_bottom;
    /**
     * Last of the three indicator blank finals, given 2130837645. Removing its assignment from the
     * static block would stop the class compiling, because a static blank final must be definitely
     * assigned.
     */
    public static final int indicator_bg_top;
    /**
     * Listed in its alphabetical place, but it holds 2130837858, far above its neighbours. Its
     * place in the sequence, 2130837646, goes to itme_content instead, and 2130837858 falls
     * between screen_background_light_transparent and selected_day_background at the end.
     */
    public static final int input_method_fullscreen_background = 2130837858;
    /**
     * Takes 2130837646, the value the run would otherwise give input_method_fullscreen_background.
     * From here each field up to zhuan_zai_title is the previous value plus one.
     */
    public static final int itme_content = 2130837646;
    public static final int joke_check_wait_1 = 2130837647;
    public static final int joke_check_wait_2 = 2130837648;
    public static final int joke_comment_bg = 2130837649;
    public static final int joke_comment_clickarea = 2130837650;
    public static final int joke_comment_noclickarea = 2130837651;
    public static final int joke_comment_submit = 2130837652;
    public static final int joke_gudie_page_icon = 2130837653;
    public static final int joke_gudie_page_icon_now = 2130837654;
    public static final int joke_guide_bg_01 = 2130837655;
    public static final int joke_guide_bg_02 = 2130837656;
    public static final int joke_guide_bg_03 = 2130837657;
    public static final int joke_guide_start_btn = 2130837658;
    public static final int joke_guide_start_btntext = 2130837659;
    public static final int list_item_hot = 2130837660;
    public static final int list_item_recommend = 2130837661;
    public static final int listview_bg = 2130837662;
    /**
     * loader, with no suffix, sorts ahead of loader_0 and takes 2130837663. loader_0 through
     * loader_7 follow at 2130837664 to 2130837671.
     */
    public static final int loader = 2130837663;
    public static final int loader_0 = 2130837664;
    public static final int loader_1 = 2130837665;
    public static final int loader_2 = 2130837666;
    public static final int loader_3 = 2130837667;
    public static final int loader_4 = 2130837668;
    public static final int loader_5 = 2130837669;
    public static final int loader_6 = 2130837670;
    public static final int loader_7 = 2130837671;
    /**
     * Midway check on the run: loading is 2130837672, which is 168 above the first value.
     */
    public static final int loading = 2130837672;
    public static final int loading_bg = 2130837673;
    public static final int logo_qq = 2130837674;
    public static final int logo_qzone = 2130837675;
    public static final int logo_shortmessage = 2130837676;
    public static final int logo_sinaweibo = 2130837677;
    public static final int logo_tencentweibo = 2130837678;
    public static final int logo_wechat = 2130837679;
    public static final int logo_wechatmoments = 2130837680;
    public static final int lx_bg_toolbar_new = 2130837681;
    public static final int main_tab_text_color = 2130837682;
    public static final int me_check = 2130837683;
    public static final int menu_button = 2130837684;
    public static final int mm_edit_focused = 2130837685;
    public static final int mm_edit_normal = 2130837686;
    /**
     * Fields with the more_ prefix run without a break from 2130837687 here to 2130837723 at
     * more_tuijian.
     */
    public static final int more_about = 2130837687;
    public static final int more_apphelp = 2130837688;
    public static final int more_apptuijian = 2130837689;
    public static final int more_arrow = 2130837690;
    public static final int more_auto_always_checked = 2130837691;
    public static final int more_auto_always_selector = 2130837692;
    public static final int more_auto_always_uncheck = 2130837693;
    public static final int more_auto_no_checked = 2130837694;
    public static final int more_auto_no_selector = 2130837695;
    public static final int more_auto_no_uncheck = 2130837696;
    public static final int more_auto_wifi_checked = 2130837697;
    public static final int more_auto_wifi_selector = 2130837698;
    public static final int more_auto_wifi_uncheck = 2130837699;
    public static final int more_autoimg = 2130837700;
    public static final int more_bigsize_checked = 2130837701;
    public static final int more_bigsize_selector = 2130837702;
    public static final int more_bigsize_uncheck = 2130837703;
    public static final int more_bottom_nor = 2130837704;
    public static final int more_checkversion = 2130837705;
    public static final int more_clearcache = 2130837706;
    public static final int more_content_nor = 2130837707;
    public static final int more_dividing_line = 2130837708;
    public static final int more_fankui = 2130837709;
    public static final int more_market_praise = 2130837710;
    public static final int more_mediumsize_checked = 2130837711;
    public static final int more_mediumsize_selector = 2130837712;
    public static final int more_mediumsize_uncheck = 2130837713;
    public static final int more_offline = 2130837714;
    /**
     * Because values follow listing order, more_samllsize_uncheck (2130837716) and
     * more_smallsize_selector (2130837718) are not adjacent. The sort places more_saveprogress at
     * 2130837717 between them.
     */
    public static final int more_samllsize_checked = 2130837715;
    public static final int more_samllsize_uncheck = 2130837716;
    public static final int more_saveprogress = 2130837717;
    public static final int more_smallsize_selector = 2130837718;
    public static final int more_textsize = 2130837719;
    public static final int more_title_close = 2130837720;
    public static final int more_toggle_switch = 2130837721;
    public static final int more_top_nor = 2130837722;
    public static final int more_tuijian = 2130837723;
    public static final int my_comment = 2130837724;
    public static final int my_contribute = 2130837725;
    public static final int my_joke = 2130837726;
    public static final int my_login_btn = 2130837727;
    public static final int my_love = 2130837728;
    public static final int my_roletouxiang = 2130837729;
    public static final int my_txt_select = 2130837730;
    public static final int my_user_info_bg = 2130837731;
    public static final int mycheck_add_one = 2130837732;
    public static final int mycheck_bottom_backgroud = 2130837733;
    public static final int mycheck_content_background = 2130837734;
    public static final int mycheck_content_corner_bg = 2130837735;
    public static final int mycheck_nopass_bg = 2130837736;
    public static final int mycheck_nopass_noselected = 2130837737;
    public static final int mycheck_nopass_selected = 2130837738;
    public static final int mycheck_pass_bg = 2130837739;
    public static final int mycheck_pass_noselected = 2130837740;
    public static final int mycheck_pass_selected = 2130837741;
    public static final int myfragment_hint_count_bg = 2130837742;
    public static final int offlin_download_btn = 2130837743;
    public static final int offline_bg_title = 2130837744;
    public static final int offline_download_img = 2130837745;
    public static final int offline_download_joke = 2130837746;
    public static final int offline_download_left_selector = 2130837747;
    public static final int offline_download_right_selector = 2130837748;
    public static final int offline_title_close = 2130837749;
    public static final int other_login_padding_line = 2130837750;
    public static final int other_login_qq = 2130837751;
    public static final int other_login_showpage = 2130837752;
    public static final int other_login_sinaweibo = 2130837753;
    public static final int other_login_tencentweibo = 2130837754;
    public static final int pic_line = 2130837755;
    public static final int pin = 2130837756;
    public static final int praise = 2130837757;
    public static final int public_head_title_bar = 2130837758;
    public static final int public_title_person_btn = 2130837759;
    public static final int public_title_person_btn_s = 2130837760;
    public static final int rb_blue_bg = 2130837761;
    public static final int role_touxiang = 2130837762;
    public static final int sanjiao = 2130837763;
    public static final int selectable_background_cardbank = 2130837764;
    public static final int selector_discoveryfragment = 2130837765;
    public static final int selector_history_tab = 2130837766;
    public static final int selector_natura_tab = 2130837767;
    public static final int selector_science_background = 2130837768;
    public static final int selector_science_tab = 2130837769;
    public static final int selector_society_tab = 2130837770;
    public static final int selector_tab_person = 2130837771;
    public static final int setting_edit = 2130837772;
    public static final int shadow = 2130837773;
    public static final int share_tb_back = 2130837774;
    public static final int share_vp_back = 2130837775;
    public static final int sign_in = 2130837776;
    public static final int signin_dialog_bg = 2130837777;
    public static final int ssdk_auth_title_back = 2130837778;
    public static final int ssdk_back_arr = 2130837779;
    public static final int ssdk_logo = 2130837780;
    public static final int tab_bg_normal = 2130837781;
    public static final int tab_bg_press = 2130837782;
    public static final int tab_main_bg = 2130837783;
    public static final int tab_more_normal = 2130837784;
    public static final int tab_more_press = 2130837785;
    public static final int tab_person_normal = 2130837786;
    public static final int tab_person_press = 2130837787;
    public static final int tab_pic_normal = 2130837788;
    public static final int tab_pic_press = 2130837789;
    public static final int tab_recommend_normal = 2130837790;
    public static final int tab_recommend_press = 2130837791;
    public static final int tab_story_normal = 2130837792;
    public static final int tab_story_press = 2130837793;
    public static final int title_back = 2130837794;
    public static final int title_close = 2130837795;
    public static final int title_shadow = 2130837796;
    /**
     * toast_add is 2130837797, which is 293 above the first value and matches its position in the
     * sequence after the single out-of-order field.
     */
    public static final int toast_add = 2130837797;
    public static final int toast_bg = 2130837798;
    public static final int toast_subtract = 2130837799;
    public static final int toggle_switch_off = 2130837800;
    public static final int toggle_switch_on = 2130837801;
    public static final int top = 2130837802;
    public static final int top_centre_1 = 2130837803;
    public static final int top_centre_2 = 2130837804;
    public static final int top_left_1 = 2130837805;
    public static final int top_left_2 = 2130837806;
    public static final int top_right_1 = 2130837807;
    public static final int top_right_2 = 2130837808;
    public static final int turn_to_top = 2130837809;
    public static final int txt_select = 2130837810;
    public static final int txt_select_s = 2130837811;
    public static final int update_cc = 2130837812;
    public static final int update_jj = 2130837813;
    public static final int upgrade_bg = 2130837814;
    public static final int user_cancel = 2130837815;
    public static final int user_choose = 2130837816;
    public static final int user_clear = 2130837817;
    public static final int user_collection = 2130837818;
    public static final int user_collection_click = 2130837819;
    public static final int user_delete_anim = 2130837820;
    public static final int user_delete_anim_click = 2130837821;
    public static final int user_experience = 2130837822;
    public static final int user_experience_bg = 2130837823;
    public static final int user_head = 2130837824;
    public static final int user_head_bg = 2130837825;
    public static final int user_manage_client_bg = 2130837826;
    public static final int user_manage_deaful_role = 2130837827;
    public static final int user_manage_diving_line = 2130837828;
    public static final int user_manage_info_bg = 2130837829;
    public static final int user_manage_logout_bg = 2130837830;
    public static final int user_manage_qq = 2130837831;
    public static final int user_manage_sina = 2130837832;
    public static final int user_manage_tencentweibo = 2130837833;
    public static final int user_title = 2130837834;
    public static final int user_title_jifen = 2130837835;
    public static final int user_title_jinyan = 2130837836;
    /**
     * The double underscore is an ordinary part of the identifier. These seven fields take
     * 2130837837 through 2130837843 in listing order.
     */
    public static final int vpi__tab_indicator = 2130837837;
    public static final int vpi__tab_selected_focused_holo = 2130837838;
    public static final int vpi__tab_selected_holo = 2130837839;
    public static final int vpi__tab_selected_pressed_holo = 2130837840;
    public static final int vpi__tab_unselected_focused_holo = 2130837841;
    public static final int vpi__tab_unselected_holo = 2130837842;
    public static final int vpi__tab_unselected_pressed_holo = 2130837843;
    public static final int welcome_bg = 2130837844;
    public static final int white_dot = 2130837845;
    public static final int white_point = 2130837846;
    public static final int xlistview_arrow = 2130837847;
    public static final int z_arrow_down = 2130837848;
    /**
     * zhuan_zai_title, at 2130837849, closes the alphabetical run. The fields after it are not in
     * name order and hold the highest values.
     */
    public static final int zhuan_zai_title = 2130837849;
    /**
     * Starts a trailing block of 2130837850 through 2130837857, one per line, placed after the
     * sorted run rather than among it.
     */
    public static final int screen_background_light = 2130837850;
    public static final int screen_background_dark = 2130837851;
    public static final int status_bar_closed_default_background = 2130837852;
    public static final int status_bar_opened_default_background = 2130837853;
    public static final int search_bar_default_color = 2130837854;
    public static final int safe_mode_background = 2130837855;
    public static final int screen_background_dark_transparent = 2130837856;
    /**
     * Holds 2130837857. The next number, 2130837858, already belongs to
     * input_method_fullscreen_background higher up, so selected_day_background below skips to
     * 2130837859.
     */
    public static final int screen_background_light_transparent = 2130837857;
    /**
     * Highest value in the class, 355 above the first. It leaves 16645788 of headroom below
     * Integer.MAX_VALUE (2147483647), so every value here is a positive int.
     */
    public static final int selected_day_background = 2130837859;

    /**
     * Runs once, when the class is initialized, for example on the first read of one of the blank
     * finals below. A class that reads only the initialized constants uses literal values and does
     * not start this block, so those five fields cannot be observed before they are set.
     */
    static
    {
        // Each assignment here must happen exactly once. Assigning the same field a second time,
        // or assigning it outside a static initializer, is a compile error.
        default_ptr_flip = 2130837604;
        default_ptr_rotate = 2130837605;
        // Values 2130837643 to 2130837645 fill the gap between img_loading_waitting and
        // itme_content. After this block, every value from 2130837504 to 2130837859 belongs to
        // exactly one field.
        indicator_arrow = 2130837643;
        indicator_bg_bottom = 2130837644;
        indicator_bg_top = 2130837645;
    }
}
