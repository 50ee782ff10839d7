/*
 * Maps each layout name to a unique int identifier through static constants only; nothing is
 * computed or stored per instance. The 63 values run without gaps from 2130903040 to 2130903102
 * and rise in the alphabetical order of the names. Being compile-time constants, they are inlined
 * into any class that reads them, so renumbering takes effect there only after that class is
 * recompiled.
 */
package com.handmark.pulltorefresh.library;

/**
 * Final, so it cannot be subclassed; every member is static and is read as R$layout.name.
 */
public final class R$layout {
    /**
     * Lowest value of the block; each later constant is exactly one higher, e.g. ac_image_pager is
     * 2130903040 + 1 = 2130903041.
     */
    public static final int about_title_top = 2130903040;
    public static final int ac_image_pager = 2130903041;
    public static final int ac_pageview = 2130903042;
    public static final int account_score_toast_layout = 2130903043;
    public static final int activity_about_new = 2130903044;
    public static final int activity_app_share = 2130903045;
    public static final int activity_contribute = 2130903046;
    public static final int activity_contribute_cutpicture = 2130903047;
    public static final int activity_feedback = 2130903048;
    /**
     * Names such as activity_gudie keep their spelling as declared; code refers to them by that
     * exact name, so renaming one breaks those references at compile time.
     */
    public static final int activity_gudie = 2130903049;
    public static final int activity_help = 2130903050;
    public static final int activity_main_fragment = 2130903051;
    public static final int activity_more = 2130903052;
    public static final int activity_my = 2130903053;
    public static final int activity_mycheck = 2130903054;
    public static final int activity_offline_download = 2130903055;
    public static final int activity_toast = 2130903056;
    public static final int activity_welcome = 2130903057;
    public static final int center_frame = 2130903058;
    public static final int change_name_diagol = 2130903059;
    public static final int comment_content_lsit_item = 2130903060;
    public static final int comment_title_top = 2130903061;
    public static final int content_comment_dialog_send_comment = 2130903062;
    public static final int content_comment_newchild = 2130903063;
    public static final int content_list = 2130903064;
    public static final int content_list2 = 2130903065;
    public static final int contribute_dialoghint = 2130903066;
    public static final int contribute_save_content = 2130903067;
    public static final int contribute_upload_photo = 2130903068;
    public static final int dialog_view = 2130903069;
    public static final int drop_down_list_footer = 2130903070;
    public static final int drop_down_list_header = 2130903071;
    public static final int drop_down_listview_demo = 2130903072;
    public static final int drop_down_listview_demo2 = 2130903073;
    public static final int gif_player = 2130903074;
    public static final int item_pager_image = 2130903075;
    public static final int joke_comments = 2130903076;
    /**
     * The four joke_guide_ entries run four, one, three, two because the values follow
     * alphabetical name order, not the number in the name.
     */
    public static final int joke_guide_four = 2130903077;
    public static final int joke_guide_one = 2130903078;
    public static final int joke_guide_three = 2130903079;
    public static final int joke_guide_two = 2130903080;
    public static final int list_footer = 2130903081;
    public static final int list_itme = 2130903082;
    public static final int main = 2130903083;
    public static final int main_content_list = 2130903084;
    public static final int main_title_top = 2130903085;
    public static final int more_title_top = 2130903086;
    public static final int my_loveapp = 2130903087;
    public static final int offline_title_top = 2130903088;
    public static final int other_login_page = 2130903089;
    public static final int poplayout = 2130903090;
    public static final int pro_imageshow = 2130903091;
    public static final int pull_to_refresh_header_horizontal = 2130903092;
    public static final int pull_to_refresh_header_vertical = 2130903093;
    public static final int share_grid_item = 2130903094;
    public static final int signin_dialog_view = 2130903095;
    public static final int title_top = 2130903096;
    public static final int update = 2130903097;
    public static final int upgrade_dialog_view = 2130903098;
    public static final int user_comment_itme = 2130903099;
    public static final int user_manage = 2130903100;
    public static final int view_imageview = 2130903101;
    /**
     * Highest value: 2130903040 plus 62, the zero-based index of this 63rd constant.
     */
    public static final int view_main_fragment = 2130903102;

    /**
     * Constructs an empty instance; all data lives in the static fields, so creating one is never
     * needed to read them.
     */
    public R$layout() {
    }
}
