package com.drarezo.contacts;

import androidx.annotation.LayoutRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

/**
 * Every field below is a static final int with a literal initializer, so it is a compile-time
 * constant. Java copies its value into each class that reads it, so changing a number here has no
 * effect on those classes until they are recompiled. Because the values are constants, they can be
 * used where Java requires one, such as annotation arguments and switch case labels.
 */
public final class R2 {

    /**
     * This class has a single entry, 3253. It sits exactly between the last layout value (3252)
     * and the first string value (3254), so any new plural needs a number outside 3117 to 3398
     * unless the other ranges are shifted too.
     */
    public static final class plurals {
        @PluralsRes
        public static final int mtrl_badge_content_description = 3253;
    }

    /**
     * Names here are in alphabetical order, and the values rise by one per entry, from 3254 to
     * 3398. That is 145 constants. Keep both orders in step when editing, so a name's position
     * still matches its number.
     */
    public static final class string {
        @StringRes
        public static final int abc_action_bar_home_description = 3254;
        @StringRes
        public static final int abc_action_bar_home_description_format = 3255;
        @StringRes
        public static final int abc_action_bar_home_subtitle_description_format = 3256;
        @StringRes
        public static final int abc_action_bar_up_description = 3257;
        @StringRes
        public static final int abc_action_menu_overflow_description = 3258;
        /**
         * Like its neighbours, this holds a number one higher than the field before it (3258 to
         * 3259). The same step of one holds for every field in each nested class.
         */
        @StringRes
        public static final int abc_action_mode_done = 3259;
        @StringRes
        public static final int abc_activity_chooser_view_see_all = 3260;
        @StringRes
        public static final int abc_activitychooserview_choose_application = 3261;
        @StringRes
        public static final int abc_capital_off = 3262;
        @StringRes
        public static final int abc_capital_on = 3263;
        @StringRes
        public static final int abc_menu_alt_shortcut_label = 3264;
        @StringRes
        public static final int abc_menu_ctrl_shortcut_label = 3265;
        @StringRes
        public static final int abc_menu_delete_shortcut_label = 3266;
        @StringRes
        public static final int abc_menu_enter_shortcut_label = 3267;
        @StringRes
        public static final int abc_menu_function_shortcut_label = 3268;
        @StringRes
        public static final int abc_menu_meta_shortcut_label = 3269;
        @StringRes
        public static final int abc_menu_shift_shortcut_label = 3270;
        @StringRes
        public static final int abc_menu_space_shortcut_label = 3271;
        @StringRes
        public static final int abc_menu_sym_shortcut_label = 3272;
        @StringRes
        public static final int abc_prepend_shortcut_label = 3273;
        @StringRes
        public static final int abc_search_hint = 3274;
        @StringRes
        public static final int abc_searchview_description_clear = 3275;
        @StringRes
        public static final int abc_searchview_description_query = 3276;
        @StringRes
        public static final int abc_searchview_description_search = 3277;
        @StringRes
        public static final int abc_searchview_description_submit = 3278;
        @StringRes
        public static final int abc_searchview_description_voice = 3279;
        @StringRes
        public static final int abc_shareactionprovider_share_with = 3280;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 3281;
        @StringRes
        public static final int abc_toolbar_collapse_description = 3282;
        @StringRes
        public static final int app_search = 3283;
        @StringRes
        public static final int appbar_scrolling_view_behavior = 3284;
        @StringRes
        public static final int bottom_sheet_behavior = 3285;
        @StringRes
        public static final int bottomsheet_action_expand_halfway = 3286;
        @StringRes
        public static final int character_counter_content_description = 3287;
        @StringRes
        public static final int character_counter_overflowed_content_description = 3288;
        @StringRes
        public static final int character_counter_pattern = 3289;
        @StringRes
        public static final int chip_text = 3290;
        @StringRes
        public static final int clear_text_end_icon_content_description = 3291;
        @StringRes
        public static final int default_filedownloader_notification_content = 3292;
        @StringRes
        public static final int default_filedownloader_notification_title = 3293;
        @StringRes
        public static final int dialog_submit_failed = 3294;
        @StringRes
        public static final int dialog_submit_success = 3295;
        @StringRes
        public static final int downloaded = 3296;
        @StringRes
        public static final int error_icon_content_description = 3297;
        @StringRes
        public static final int exposed_dropdown_menu_content_description = 3298;
        @StringRes
        public static final int fab_transformation_scrim_behavior = 3299;
        @StringRes
        public static final int fab_transformation_sheet_behavior = 3300;
        @StringRes
        public static final int group = 3301;
        @StringRes
        public static final int hide_bottom_view_on_scroll_behavior = 3302;
        @StringRes
        public static final int http_connect_failed = 3303;
        @StringRes
        public static final int http_connect_timeout = 3304;
        @StringRes
        public static final int http_disconnected = 3305;
        @StringRes
        public static final int icon_content_description = 3306;
        @StringRes
        public static final int item_view_role_description = 3307;
        @StringRes
        public static final int material_clock_display_divider = 3308;
        @StringRes
        public static final int material_clock_toggle_content_description = 3309;
        @StringRes
        public static final int material_hour_selection = 3310;
        @StringRes
        public static final int material_hour_suffix = 3311;
        @StringRes
        public static final int material_minute_selection = 3312;
        @StringRes
        public static final int material_minute_suffix = 3313;
        @StringRes
        public static final int material_slider_range_end = 3314;
        @StringRes
        public static final int material_slider_range_start = 3315;
        @StringRes
        public static final int material_timepicker_am = 3316;
        @StringRes
        public static final int material_timepicker_clock_mode_description = 3317;
        @StringRes
        public static final int material_timepicker_hour = 3318;
        @StringRes
        public static final int material_timepicker_minute = 3319;
        @StringRes
        public static final int material_timepicker_pm = 3320;
        @StringRes
        public static final int material_timepicker_select_time = 3321;
        @StringRes
        public static final int material_timepicker_text_input_mode_description = 3322;
        @StringRes
        public static final int mc_common_title_back = 3323;
        @StringRes
        public static final int mc_crt_name = 3324;
        @StringRes
        public static final int mc_dialog_loading = 3325;
        @StringRes
        public static final int mc_dialog_submit_success = 3326;
        @StringRes
        public static final int mc_loading = 3327;
        @StringRes
        public static final int mc_org_download_dept = 3328;
        @StringRes
        public static final int mc_org_download_dept_fail = 3329;
        @StringRes
        public static final int mc_org_download_tips = 3330;
        @StringRes
        public static final int mc_org_download_user = 3331;
        @StringRes
        public static final int mc_org_download_user_fail = 3332;
        @StringRes
        public static final int mc_org_is_update = 3333;
        @StringRes
        public static final int mc_org_is_updating = 3334;
        @StringRes
        public static final int mc_org_page_data_error_tips = 3335;
        @StringRes
        public static final int mc_org_sync_fail = 3336;
        @StringRes
        public static final int mc_org_sync_success = 3337;
        @StringRes
        public static final int mc_org_synchronous = 3338;
        @StringRes
        public static final int mc_org_unzip_dept = 3339;
        @StringRes
        public static final int mc_org_unzip_dept_fail = 3340;
        @StringRes
        public static final int mc_org_unzip_user = 3341;
        @StringRes
        public static final int mc_org_unzip_user_fail = 3342;
        @StringRes
        public static final int mc_org_update_mobile_msg = 3343;
        @StringRes
        public static final int mc_org_update_msg = 3344;
        @StringRes
        public static final int mc_org_update_wifi_msg = 3345;
        /**
         * This constant, 3346, is one of the contiguous mc_ entries running from 3323 to 3346.
         * Grouping by prefix comes only from the alphabetical order of names, not from any
         * structure in the numbers.
         */
        @StringRes
        public static final int mc_token_expired_tip = 3346;
        @StringRes
        public static final int message_most_web_page = 3347;
        @StringRes
        public static final int message_yesterday = 3348;
        @StringRes
        public static final int mtrl_badge_numberless_content_description = 3349;
        @StringRes
        public static final int mtrl_chip_close_icon_content_description = 3350;
        @StringRes
        public static final int mtrl_exceed_max_badge_number_content_description = 3351;
        @StringRes
        public static final int mtrl_exceed_max_badge_number_suffix = 3352;
        @StringRes
        public static final int mtrl_picker_a11y_next_month = 3353;
        @StringRes
        public static final int mtrl_picker_a11y_prev_month = 3354;
        @StringRes
        public static final int mtrl_picker_announce_current_selection = 3355;
        @StringRes
        public static final int mtrl_picker_cancel = 3356;
        @StringRes
        public static final int mtrl_picker_confirm = 3357;
        @StringRes
        public static final int mtrl_picker_date_header_selected = 3358;
        @StringRes
        public static final int mtrl_picker_date_header_title = 3359;
        @StringRes
        public static final int mtrl_picker_date_header_unselected = 3360;
        @StringRes
        public static final int mtrl_picker_day_of_week_column_header = 3361;
        @StringRes
        public static final int mtrl_picker_invalid_format = 3362;
        @StringRes
        public static final int mtrl_picker_invalid_format_example = 3363;
        @StringRes
        public static final int mtrl_picker_invalid_format_use = 3364;
        @StringRes
        public static final int mtrl_picker_invalid_range = 3365;
        @StringRes
        public static final int mtrl_picker_navigate_to_year_description = 3366;
        @StringRes
        public static final int mtrl_picker_out_of_range = 3367;
        @StringRes
        public static final int mtrl_picker_range_header_only_end_selected = 3368;
        @StringRes
        public static final int mtrl_picker_range_header_only_start_selected = 3369;
        @StringRes
        public static final int mtrl_picker_range_header_selected = 3370;
        @StringRes
        public static final int mtrl_picker_range_header_title = 3371;
        @StringRes
        public static final int mtrl_picker_range_header_unselected = 3372;
        @StringRes
        public static final int mtrl_picker_save = 3373;
        @StringRes
        public static final int mtrl_picker_text_input_date_hint = 3374;
        @StringRes
        public static final int mtrl_picker_text_input_date_range_end_hint = 3375;
        @StringRes
        public static final int mtrl_picker_text_input_date_range_start_hint = 3376;
        @StringRes
        public static final int mtrl_picker_text_input_day_abbr = 3377;
        @StringRes
        public static final int mtrl_picker_text_input_month_abbr = 3378;
        @StringRes
        public static final int mtrl_picker_text_input_year_abbr = 3379;
        @StringRes
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 3380;
        @StringRes
        public static final int mtrl_picker_toggle_to_day_selection = 3381;
        @StringRes
        public static final int mtrl_picker_toggle_to_text_input_mode = 3382;
        @StringRes
        public static final int mtrl_picker_toggle_to_year_selection = 3383;
        @StringRes
        public static final int no_data = 3384;
        @StringRes
        public static final int org_connect_failed = 3385;
        @StringRes
        public static final int org_connect_timeout = 3386;
        @StringRes
        public static final int organization = 3387;
        @StringRes
        public static final int password_toggle_content_description = 3388;
        @StringRes
        public static final int path_password_eye = 3389;
        @StringRes
        public static final int path_password_eye_mask_strike_through = 3390;
        @StringRes
        public static final int path_password_eye_mask_visible = 3391;
        @StringRes
        public static final int path_password_strike_through = 3392;
        @StringRes
        public static final int search_menu_title = 3393;
        /**
         * The value only identifies the entry by name. It does not contain or protect any text, so
         * holding this int reveals nothing beyond which resource it names.
         */
        @StringRes
        public static final int secret = 3394;
        @StringRes
        public static final int status_bar_notification_info_overflow = 3395;
        @StringRes
        public static final int syncing = 3396;
        /**
         * Like every field here, this is a plain int key, 3397. Whatever text it refers to is not
         * stored in this class.
         */
        @StringRes
        public static final int sys_key = 3397;
        /**
         * This is the last and highest value in the file, 3398. A string appended after it can
         * take 3399 without clashing with any constant here.
         */
        @StringRes
        public static final int tips_initialize_fail = 3398;
    }

    /**
     * The three nested classes share one number sequence with no gaps and no overlaps. layout
     * holds 3117 to 3252, plurals holds 3253, and string holds 3254 to 3398. Each number appears
     * once in the whole file. Inserting a name in the middle of a class without renumbering
     * everything after it would give two names the same value. Code that tells resources apart by
     * number would then confuse them.
     */
    public static final class layout {
        @LayoutRes
        public static final int abc_action_bar_title_item = 3117;
        @LayoutRes
        public static final int abc_action_bar_up_container = 3118;
        @LayoutRes
        public static final int abc_action_bar_view_list_nav_layout = 3119;
        @LayoutRes
        public static final int abc_action_menu_item_layout = 3120;
        @LayoutRes
        public static final int abc_action_menu_layout = 3121;
        @LayoutRes
        public static final int abc_action_mode_bar = 3122;
        @LayoutRes
        public static final int abc_action_mode_close_item_material = 3123;
        @LayoutRes
        public static final int abc_activity_chooser_view = 3124;
        @LayoutRes
        public static final int abc_activity_chooser_view_list_item = 3125;
        @LayoutRes
        public static final int abc_alert_dialog_button_bar_material = 3126;
        @LayoutRes
        public static final int abc_alert_dialog_material = 3127;
        @LayoutRes
        public static final int abc_alert_dialog_title_material = 3128;
        @LayoutRes
        public static final int abc_cascading_menu_item_layout = 3129;
        @LayoutRes
        public static final int abc_dialog_title_material = 3130;
        @LayoutRes
        public static final int abc_expanded_menu_layout = 3131;
        @LayoutRes
        public static final int abc_list_menu_item_checkbox = 3132;
        @LayoutRes
        public static final int abc_list_menu_item_icon = 3133;
        @LayoutRes
        public static final int abc_list_menu_item_layout = 3134;
        @LayoutRes
        public static final int abc_list_menu_item_radio = 3135;
        @LayoutRes
        public static final int abc_popup_menu_header_item_layout = 3136;
        @LayoutRes
        public static final int abc_popup_menu_item_layout = 3137;
        @LayoutRes
        public static final int abc_screen_content_include = 3138;
        @LayoutRes
        public static final int abc_screen_simple = 3139;
        @LayoutRes
        public static final int abc_screen_simple_overlay_action_mode = 3140;
        @LayoutRes
        public static final int abc_screen_toolbar = 3141;
        @LayoutRes
        public static final int abc_search_dropdown_item_icons_2line = 3142;
        @LayoutRes
        public static final int abc_search_view = 3143;
        @LayoutRes
        public static final int abc_select_dialog_material = 3144;
        @LayoutRes
        public static final int abc_tooltip = 3145;
        @LayoutRes
        public static final int activtity_debug = 3146;
        @LayoutRes
        public static final int custom_dialog = 3147;
        @LayoutRes
        public static final int design_bottom_navigation_item = 3148;
        @LayoutRes
        public static final int design_bottom_sheet_dialog = 3149;
        @LayoutRes
        public static final int design_layout_snackbar = 3150;
        @LayoutRes
        public static final int design_layout_snackbar_include = 3151;
        @LayoutRes
        public static final int design_layout_tab_icon = 3152;
        @LayoutRes
        public static final int design_layout_tab_text = 3153;
        @LayoutRes
        public static final int design_menu_item_action_area = 3154;
        @LayoutRes
        public static final int design_navigation_item = 3155;
        @LayoutRes
        public static final int design_navigation_item_header = 3156;
        @LayoutRes
        public static final int design_navigation_item_separator = 3157;
        @LayoutRes
        public static final int design_navigation_item_subheader = 3158;
        @LayoutRes
        public static final int design_navigation_menu = 3159;
        @LayoutRes
        public static final int design_navigation_menu_item = 3160;
        @LayoutRes
        public static final int design_text_input_end_icon = 3161;
        @LayoutRes
        public static final int design_text_input_start_icon = 3162;
        @LayoutRes
        public static final int layout_default_select_action_mode = 3163;
        @LayoutRes
        public static final int layout_default_toolbar = 3164;
        @LayoutRes
        public static final int material_chip_input_combo = 3165;
        @LayoutRes
        public static final int material_clock_display = 3166;
        /**
         * This name is also used in string, with the value 3308. The two fields are different
         * members because they live in different nested classes, and they hold different numbers.
         * Always qualify the name with layout or string, because a static import of both classes
         * makes the bare name ambiguous.
         */
        @LayoutRes
        public static final int material_clock_display_divider = 3167;
        @LayoutRes
        public static final int material_clock_period_toggle = 3168;
        @LayoutRes
        public static final int material_clock_period_toggle_land = 3169;
        @LayoutRes
        public static final int material_clockface_textview = 3170;
        @LayoutRes
        public static final int material_clockface_view = 3171;
        @LayoutRes
        public static final int material_radial_view_group = 3172;
        @LayoutRes
        public static final int material_textinput_timepicker = 3173;
        @LayoutRes
        public static final int material_time_chip = 3174;
        @LayoutRes
        public static final int material_time_input = 3175;
        @LayoutRes
        public static final int material_timepicker = 3176;
        @LayoutRes
        public static final int material_timepicker_dialog = 3177;
        @LayoutRes
        public static final int material_timepicker_textinput_display = 3178;
        @LayoutRes
        public static final int mc_alert_dialog_button_bar_material = 3179;
        @LayoutRes
        public static final int mc_alert_dialog_material = 3180;
        @LayoutRes
        public static final int mc_alert_dialog_title_material = 3181;
        @LayoutRes
        public static final int mc_ui_layout_extentd_tab = 3182;
        @LayoutRes
        public static final int mtrl_alert_dialog = 3183;
        @LayoutRes
        public static final int mtrl_alert_dialog_actions = 3184;
        @LayoutRes
        public static final int mtrl_alert_dialog_title = 3185;
        @LayoutRes
        public static final int mtrl_alert_select_dialog_item = 3186;
        @LayoutRes
        public static final int mtrl_alert_select_dialog_multichoice = 3187;
        @LayoutRes
        public static final int mtrl_alert_select_dialog_singlechoice = 3188;
        @LayoutRes
        public static final int mtrl_calendar_day = 3189;
        @LayoutRes
        public static final int mtrl_calendar_day_of_week = 3190;
        @LayoutRes
        public static final int mtrl_calendar_days_of_week = 3191;
        @LayoutRes
        public static final int mtrl_calendar_horizontal = 3192;
        @LayoutRes
        public static final int mtrl_calendar_month = 3193;
        @LayoutRes
        public static final int mtrl_calendar_month_labeled = 3194;
        @LayoutRes
        public static final int mtrl_calendar_month_navigation = 3195;
        @LayoutRes
        public static final int mtrl_calendar_months = 3196;
        @LayoutRes
        public static final int mtrl_calendar_vertical = 3197;
        @LayoutRes
        public static final int mtrl_calendar_year = 3198;
        @LayoutRes
        public static final int mtrl_layout_snackbar = 3199;
        @LayoutRes
        public static final int mtrl_layout_snackbar_include = 3200;
        @LayoutRes
        public static final int mtrl_picker_actions = 3201;
        @LayoutRes
        public static final int mtrl_picker_dialog = 3202;
        @LayoutRes
        public static final int mtrl_picker_fullscreen = 3203;
        @LayoutRes
        public static final int mtrl_picker_header_dialog = 3204;
        @LayoutRes
        public static final int mtrl_picker_header_fullscreen = 3205;
        @LayoutRes
        public static final int mtrl_picker_header_selection_text = 3206;
        @LayoutRes
        public static final int mtrl_picker_header_title_text = 3207;
        @LayoutRes
        public static final int mtrl_picker_header_toggle = 3208;
        @LayoutRes
        public static final int mtrl_picker_text_input_date = 3209;
        @LayoutRes
        public static final int mtrl_picker_text_input_date_range = 3210;
        @LayoutRes
        public static final int notification_action = 3211;
        @LayoutRes
        public static final int notification_action_tombstone = 3212;
        @LayoutRes
        public static final int notification_media_action = 3213;
        @LayoutRes
        public static final int notification_media_cancel_action = 3214;
        @LayoutRes
        public static final int notification_template_big_media = 3215;
        @LayoutRes
        public static final int notification_template_big_media_narrow = 3216;
        @LayoutRes
        public static final int notification_template_custom_big = 3217;
        @LayoutRes
        public static final int notification_template_icon_group = 3218;
        @LayoutRes
        public static final int notification_template_lines = 3219;
        @LayoutRes
        public static final int notification_template_media = 3220;
        @LayoutRes
        public static final int notification_template_part_chronometer = 3221;
        @LayoutRes
        public static final int notification_template_part_time = 3222;
        @LayoutRes
        public static final int select_dialog_item_material = 3223;
        @LayoutRes
        public static final int select_dialog_multichoice_material = 3224;
        @LayoutRes
        public static final int select_dialog_singlechoice_material = 3225;
        @LayoutRes
        public static final int support_simple_spinner_dropdown_item = 3226;
        /**
         * Entries with the test_ prefix (3227 to 3235) are ordinary constants like the rest.
         * Nothing in this class keeps them out of normal builds, and removing one shifts the
         * number of every later layout, plurals and string field unless the gap is left open.
         */
        @LayoutRes
        public static final int test_action_chip = 3227;
        @LayoutRes
        public static final int test_chip_zero_corner_radius = 3228;
        @LayoutRes
        public static final int test_design_checkbox = 3229;
        @LayoutRes
        public static final int test_design_radiobutton = 3230;
        @LayoutRes
        public static final int test_reflow_chipgroup = 3231;
        @LayoutRes
        public static final int test_toolbar = 3232;
        @LayoutRes
        public static final int test_toolbar_custom_background = 3233;
        @LayoutRes
        public static final int test_toolbar_elevation = 3234;
        @LayoutRes
        public static final int test_toolbar_surface = 3235;
        @LayoutRes
        public static final int text_view_with_line_height_from_appearance = 3236;
        @LayoutRes
        public static final int text_view_with_line_height_from_layout = 3237;
        @LayoutRes
        public static final int text_view_with_line_height_from_style = 3238;
        @LayoutRes
        public static final int text_view_with_theme_line_height = 3239;
        @LayoutRes
        public static final int text_view_without_line_height = 3240;
        @LayoutRes
        public static final int view_common_custom_actionbar = 3241;
        @LayoutRes
        public static final int view_common_line = 3242;
        @LayoutRes
        public static final int view_common_line_margin_top = 3243;
        @LayoutRes
        public static final int view_common_line_margin_top10 = 3244;
        @LayoutRes
        public static final int view_common_listview = 3245;
        @LayoutRes
        public static final int view_common_listview_empty = 3246;
        @LayoutRes
        public static final int view_common_pulltorefresh_listview = 3247;
        @LayoutRes
        public static final int view_common_radial_progress = 3248;
        @LayoutRes
        public static final int view_common_search = 3249;
        @LayoutRes
        public static final int view_loading_dialog = 3250;
        @LayoutRes
        public static final int view_progress_dialog = 3251;
        /**
         * This is the last layout value, 3252. The next number, 3253, is taken by plurals, so a
         * layout added after this one cannot use the next number without renumbering plurals and
         * every string after it.
         */
        @LayoutRes
        public static final int view_toast = 3252;
    }
}
