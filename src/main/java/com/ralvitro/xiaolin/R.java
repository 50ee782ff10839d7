package com.ralvitro.xiaolin;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int bottom_to_top=0x7f040000;
        public static final int dialog_enter_anim=0x7f040001;
        public static final int dialog_exit_anim=0x7f040002;
        public static final int refurbish=0x7f040003;
        public static final int right_back_enter=0x7f040004;
        public static final int right_back_exit=0x7f040005;
        public static final int right_open_enter=0x7f040006;
        public static final int right_open_exit=0x7f040007;
        public static final int slide_in_from_bottom=0x7f040008;
        public static final int slide_in_from_top=0x7f040009;
        public static final int slide_out_to_bottom=0x7f04000a;
        public static final int slide_out_to_top=0x7f04000b;
        public static final int top_to_bottom=0x7f04000c;
        public static final int zoomin=0x7f04000d;
        public static final int zoomin_finish=0x7f04000e;
        public static final int zoomout=0x7f04000f;
        public static final int zoomout_finish=0x7f040010;
        
        public anim(){}
        
    }
    public static final class bool {
        public static final int default_circle_indicator_centered=0x7f0b0000;
        public static final int default_circle_indicator_snap=0x7f0b0001;
        public static final int default_line_indicator_centered=0x7f0b0002;
        public static final int default_title_indicator_selected_bold=0x7f0b0003;
        public static final int default_underline_indicator_fades=0x7f0b0004;
        
        public bool(){}
        
    }
    public static final class color {
        public static final int about_new_bgcolor=0x7f080031;
        public static final int about_new_contentcolor=0x7f080033;
        public static final int about_new_titlecolor=0x7f080032;
        public static final int all_bg_color=0x7f08003a;
        public static final int app_share_appname_color=0x7f080036;
        public static final int app_share_describe_color=0x7f080038;
        public static final int app_share_info_color=0x7f080037;
        public static final int background_dark=0x7f080004;
        public static final int background_light=0x7f08000d;
        public static final int black=0x7f080029;
        public static final int bright_foreground_dark=0x7f080005;
        public static final int bright_foreground_dark_disabled=0x7f080006;
        public static final int bright_foreground_dark_inverse=0x7f080007;
        public static final int bright_foreground_light=0x7f08000e;
        public static final int bright_foreground_light_disabled=0x7f080010;
        public static final int bright_foreground_light_inverse=0x7f08000f;
        public static final int content_bottom_color=0x7f080030;
        public static final int content_role_name=0x7f08002c;
        public static final int content_text_color=0x7f08002f;
        public static final int content_title_commentnum=0x7f08002e;
        public static final int content_title_tag=0x7f08002d;
        public static final int contribute_text_color=0x7f08004b;
        public static final int darker_gray=0x7f08001b;
        public static final int default_circle_indicator_fill_color=0x7f08005f;
        public static final int default_circle_indicator_page_color=0x7f080060;
        public static final int default_circle_indicator_stroke_color=0x7f080061;
        public static final int default_line_indicator_selected_color=0x7f080062;
        public static final int default_line_indicator_unselected_color=0x7f080063;
        public static final int default_title_indicator_footer_color=0x7f080064;
        public static final int default_title_indicator_selected_color=0x7f080065;
        public static final int default_title_indicator_text_color=0x7f080066;
        public static final int default_underline_indicator_selected_color=0x7f080067;
        public static final int dim_foreground_dark=0x7f080008;
        public static final int dim_foreground_dark_disabled=0x7f080009;
        public static final int dim_foreground_dark_inverse=0x7f08000a;
        public static final int dim_foreground_dark_inverse_disabled=0x7f08000b;
        public static final int dim_foreground_light=0x7f080011;
        public static final int dim_foreground_light_disabled=0x7f080012;
        public static final int dim_foreground_light_inverse=0x7f080013;
        public static final int dim_foreground_light_inverse_disabled=0x7f080014;
        public static final int drop_down_list_footer_font_color=0x7f080019;
        public static final int drop_down_list_header_font_color=0x7f080017;
        public static final int drop_down_list_header_second_font_color=0x7f080018;
        public static final int experience_progress_color=0x7f080048;
        public static final int gray=0x7f080026;
        public static final int green=0x7f080027;
        public static final int half_transparent=0x7f080003;
        public static final int hint_foreground_dark=0x7f08000c;
        public static final int hint_foreground_light=0x7f080015;
        public static final int i_know=0x7f08004d;
        public static final int joke_comment_hint_color=0x7f080034;
        public static final int keep_on_contribution=0x7f08004c;
        public static final int keyguard_text_color_decline=0x7f080024;
        public static final int keyguard_text_color_normal=0x7f080020;
        public static final int keyguard_text_color_soundoff=0x7f080022;
        public static final int keyguard_text_color_soundon=0x7f080023;
        public static final int keyguard_text_color_unlock=0x7f080021;
        public static final int left_textcolor=0x7f080050;
        public static final int leve_name_red_color=0x7f080047;
        public static final int lighter_gray=0x7f08001a;
        public static final int loading_bottom_translante=0x7f08004f;
        public static final int loading_hint_color=0x7f08004e;
        public static final int login_with_other_plat_text_color=0x7f08003e;
        public static final int more_line_color=0x7f080052;
        public static final int more_textcolor=0x7f080051;
        public static final int my_love_apptextcolor=0x7f080053;
        public static final int my_textcolor=0x7f080054;
        public static final int mycheck_text_color=0x7f080049;
        public static final int mycheck_text_color_no=0x7f08004a;
        public static final int normal_gray_pressed_white=0x7f080068;
        public static final int offlin_bg_color=0x7f080039;
        public static final int offline_all_textcolor=0x7f080055;
        public static final int offline_project_textcolor=0x7f080056;
        public static final int other_login_logo_text_color=0x7f08003c;
        public static final int other_login_page_color=0x7f08003b;
        public static final int other_login_show_text=0x7f08003d;
        public static final int perms_dangerous_grp_color=0x7f08001c;
        public static final int perms_dangerous_perm_color=0x7f08001d;
        public static final int read_article_title=0x7f08002b;
        public static final int red_color=0x7f080035;
        public static final int resh_color=0x7f080044;
        public static final int safe_mode_text=0x7f080000;
        public static final int search_url_text_normal=0x7f08001f;
        public static final int shadow=0x7f08001e;
        public static final int share_background_dark=0x7f080045;
        public static final int title_item=0x7f080016;
        public static final int transparent=0x7f080002;
        public static final int user_acount_regist_tvshow=0x7f080041;
        public static final int user_client_tv_color=0x7f080042;
        public static final int user_color=0x7f080046;
        public static final int user_exit_tv_color=0x7f080043;
        public static final int user_info_color=0x7f08003f;
        public static final int user_name_color=0x7f080040;
        public static final int vpi__background_holo_dark=0x7f080057;
        public static final int vpi__background_holo_light=0x7f080058;
        public static final int vpi__bright_foreground_disabled_holo_dark=0x7f08005b;
        public static final int vpi__bright_foreground_disabled_holo_light=0x7f08005c;
        public static final int vpi__bright_foreground_holo_dark=0x7f080059;
        public static final int vpi__bright_foreground_holo_light=0x7f08005a;
        public static final int vpi__bright_foreground_inverse_holo_dark=0x7f08005d;
        public static final int vpi__bright_foreground_inverse_holo_light=0x7f08005e;
        public static final int vpi__dark_theme=0x7f080069;
        public static final int vpi__light_theme=0x7f08006a;
        public static final int wb_nickName=0x7f08002a;
        public static final int white=0x7f080001;
        public static final int wt=0x7f080028;
        public static final int yellow=0x7f080025;
        
        public color(){}
        
    }
    public static final class dimen {
        public static final int about_new_padding_large=0x7f060019;
        public static final int about_new_padding_medium=0x7f060018;
        public static final int about_new_padding_small=0x7f060017;
        public static final int activity_horizontal_margin=0x7f06000e;
        public static final int activity_vertical_margin=0x7f06000f;
        public static final int default_circle_indicator_radius=0x7f06001a;
        public static final int default_circle_indicator_stroke_width=0x7f06001b;
        public static final int default_line_indicator_gap_width=0x7f06001d;
        public static final int default_line_indicator_line_width=0x7f06001c;
        public static final int default_line_indicator_stroke_width=0x7f06001e;
        public static final int default_title_indicator_clip_padding=0x7f06001f;
        public static final int default_title_indicator_footer_indicator_height=0x7f060021;
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f060022;
        public static final int default_title_indicator_footer_line_height=0x7f060020;
        public static final int default_title_indicator_footer_padding=0x7f060023;
        public static final int default_title_indicator_text_size=0x7f060024;
        public static final int default_title_indicator_title_padding=0x7f060025;
        public static final int default_title_indicator_top_padding=0x7f060026;
        public static final int dp_40=0x7f06000a;
        public static final int drop_down_list_footer_progress_bar_height=0x7f060009;
        public static final int drop_down_list_header_padding_bottom=0x7f060006;
        public static final int drop_down_list_header_padding_top=0x7f060005;
        public static final int drop_down_list_header_progress_bar_height=0x7f060008;
        public static final int drop_down_list_header_release_min_distance=0x7f060007;
        public static final int header_footer_left_right_padding=0x7f060003;
        public static final int header_footer_top_bottom_padding=0x7f060004;
        public static final int indicator_corner_radius=0x7f060001;
        public static final int indicator_internal_padding=0x7f060002;
        public static final int indicator_right_padding=0x7f060000;
        public static final int left_textsize=0x7f060010;
        public static final int list_padding=0x7f060015;
        public static final int more_large_textsize=0x7f060011;
        public static final int more_medium_textsize=0x7f060012;
        public static final int more_small_textsize=0x7f060013;
        public static final int padding_large=0x7f06000d;
        public static final int padding_medium=0x7f06000c;
        public static final int padding_small=0x7f06000b;
        public static final int shadow_width=0x7f060016;
        public static final int slidingmenu_offset=0x7f060014;
        
        public dimen(){}
        
    }
    public static final class attr {
        public static final int adjustViewBounds=0x7f010016;
        public static final int centered=0x7f01001f;
        public static final int clipPadding=0x7f01002a;
        public static final int emptyDrawable=0x7f010017;
        public static final int fadeDelay=0x7f010036;
        public static final int fadeLength=0x7f010037;
        public static final int fades=0x7f010035;
        public static final int fillColor=0x7f010023;
        public static final int fillDirection=0x7f010018;
        public static final int footerColor=0x7f01002b;
        public static final int footerIndicatorHeight=0x7f01002e;
        public static final int footerIndicatorStyle=0x7f01002d;
        public static final int footerIndicatorUnderlinePadding=0x7f01002f;
        public static final int footerLineHeight=0x7f01002c;
        public static final int footerPadding=0x7f010030;
        public static final int gapWidth=0x7f010029;
        public static final int isAutoLoadOnBottom=0x7f010015;
        public static final int isDropDownStyle=0x7f010013;
        public static final int isOnBottomStyle=0x7f010014;
        public static final int linePosition=0x7f010031;
        public static final int lineWidth=0x7f010028;
        public static final int pageColor=0x7f010024;
        public static final int radius=0x7f010025;
        public static final int snap=0x7f010026;
        public static final int strokeColor=0x7f010027;
        public static final int strokeWidth=0x7f010021;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int vpiCirclePageIndicatorStyle=0x7f010019;
        public static final int vpiIconPageIndicatorStyle=0x7f01001a;
        public static final int vpiLinePageIndicatorStyle=0x7f01001b;
        public static final int vpiTitlePageIndicatorStyle=0x7f01001c;
        public static final int vpiTabPageIndicatorStyle=0x7f01001d;
        public static final int vpiUnderlinePageIndicatorStyle=0x7f01001e;
        public static final int selectedColor=0x7f010020;
        public static final int unselectedColor=0x7f010022;
        public static final int selectedBold=0x7f010032;
        public static final int titlePadding=0x7f010033;
        public static final int topPadding=0x7f010034;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
        public static final int ptrMode=0x7f010004;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        
        public attr(){}
        
    }

}
