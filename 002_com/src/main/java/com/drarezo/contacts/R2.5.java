package com.drarezo.contacts;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

/**
 * Holds int constants in nested classes, one class per resource kind. Every field is static final
 * with a literal value, so each is a compile-time constant. Java copies the number into every
 * class that reads it, which is also why it may appear in switch case labels and annotation
 * values. A changed number therefore has no effect on callers that were already compiled until
 * they are rebuilt.
 */
public final class R2 {
    /**
     * Dimension constants, numbered 1362 through 1405 with no gaps: 44 names, 44 values. Numbers
     * rise by one in the byte order of the name, where uppercase sorts before '_' and '_' sorts
     * before lowercase. Keeping that order means a name inserted in the middle renumbers every
     * entry after it.
     */
    public static final class dimen {
        @DimenRes
        public static final int abc_action_bar_content_inset_material = 1362;
        @DimenRes
        public static final int abc_action_bar_content_inset_with_nav = 1363;
        @DimenRes
        public static final int abc_action_bar_default_height_material = 1364;
        @DimenRes
        public static final int abc_action_bar_default_padding_end_material = 1365;
        @DimenRes
        public static final int abc_action_bar_default_padding_start_material = 1366;
        @DimenRes
        public static final int abc_action_bar_elevation_material = 1367;
        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding_material = 1368;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_end_material = 1369;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_start_material = 1370;
        @DimenRes
        public static final int abc_action_bar_progress_bar_size = 1371;
        @DimenRes
        public static final int abc_action_bar_stacked_max_height = 1372;
        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width = 1373;
        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin_material = 1374;
        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin_material = 1375;
        @DimenRes
        public static final int abc_action_button_min_height_material = 1376;
        @DimenRes
        public static final int abc_action_button_min_width_material = 1377;
        @DimenRes
        public static final int abc_action_button_min_width_overflow_material = 1378;
        @DimenRes
        public static final int abc_alert_dialog_button_bar_height = 1379;
        @DimenRes
        public static final int abc_alert_dialog_button_dimen = 1380;
        @DimenRes
        public static final int abc_button_inset_horizontal_material = 1381;
        @DimenRes
        public static final int abc_button_inset_vertical_material = 1382;
        @DimenRes
        public static final int abc_button_padding_horizontal_material = 1383;
        @DimenRes
        public static final int abc_button_padding_vertical_material = 1384;
        @DimenRes
        public static final int abc_cascading_menus_min_smallest_width = 1385;
        @DimenRes
        public static final int abc_config_prefDialogWidth = 1386;
        @DimenRes
        public static final int abc_control_corner_material = 1387;
        @DimenRes
        public static final int abc_control_inset_material = 1388;
        @DimenRes
        public static final int abc_control_padding_material = 1389;
        @DimenRes
        public static final int abc_dialog_corner_radius_material = 1390;
        @DimenRes
        public static final int abc_dialog_fixed_height_major = 1391;
        @DimenRes
        public static final int abc_dialog_fixed_height_minor = 1392;
        @DimenRes
        public static final int abc_dialog_fixed_width_major = 1393;
        @DimenRes
        public static final int abc_dialog_fixed_width_minor = 1394;
        @DimenRes
        public static final int abc_dialog_list_padding_bottom_no_buttons = 1395;
        @DimenRes
        public static final int abc_dialog_list_padding_top_no_title = 1396;
        @DimenRes
        public static final int abc_dialog_list_padding_vertical_material = 1397;
        @DimenRes
        public static final int abc_dialog_min_width_major = 1398;
        @DimenRes
        public static final int abc_dialog_min_width_minor = 1399;
        @DimenRes
        public static final int abc_dialog_padding_material = 1400;
        @DimenRes
        public static final int abc_dialog_padding_top_material = 1401;
        @DimenRes
        public static final int abc_dialog_title_divider_material = 1402;
        @DimenRes
        public static final int abc_disabled_alpha_material_dark = 1403;
        @DimenRes
        public static final int abc_disabled_alpha_material_light = 1404;
        /**
         * Last dimension value, 1405. The numbers 1406 through 2497 are not used anywhere in this
         * file.
         */
        @DimenRes
        public static final int abc_dropdownitem_icon_width = 1405;
    }
    /**
     * Drawable constants, numbered 2498 through 2678 with no gaps: 181 names, 181 values. They
     * follow the same byte-order rule as dimen. The range does not overlap dimen or id_2, so every
     * number in this file names exactly one constant.
     */
    public static final class drawable {
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 2498;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 2499;
        @DrawableRes
        public static final int abc_btn_borderless_material = 2500;
        @DrawableRes
        public static final int abc_btn_check_material = 2501;
        @DrawableRes
        public static final int abc_btn_check_material_anim = 2502;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 2503;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 2504;
        @DrawableRes
        public static final int abc_btn_colored_material = 2505;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 2506;
        @DrawableRes
        public static final int abc_btn_radio_material = 2507;
        @DrawableRes
        public static final int abc_btn_radio_material_anim = 2508;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 2509;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 2510;
        @DrawableRes
        public static final int abc_btn_rating_star_off_mtrl_alpha = 2511;
        @DrawableRes
        public static final int abc_btn_rating_star_on_mtrl_alpha = 2512;
        /**
         * Digits inside names sort as characters, not as numbers. So _00001 (2513) comes before
         * _00012 (2514), and _000 comes before _015 in the check and radio pairs above.
         */
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2513;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2514;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 2515;
        @DrawableRes
        public static final int abc_cab_background_top_material = 2516;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 2517;
        @DrawableRes
        public static final int abc_control_background_material = 2518;
        @DrawableRes
        public static final int abc_dialog_material_background = 2519;
        @DrawableRes
        public static final int abc_dialog_material_background_dark = 2520;
        @DrawableRes
        public static final int abc_dialog_material_background_light = 2521;
        @DrawableRes
        public static final int abc_edit_text_material = 2522;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 2523;
        @DrawableRes
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2524;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 2525;
        @DrawableRes
        public static final int abc_ic_clear_material = 2526;
        @DrawableRes
        public static final int abc_ic_clear_mtrl_alpha = 2527;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2528;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 2529;
        @DrawableRes
        public static final int abc_ic_go_search_api_mtrl_alpha = 2530;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2531;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 2532;
        @DrawableRes
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2533;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 2534;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2535;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2536;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 2537;
        @DrawableRes
        public static final int abc_ic_search_api_material = 2538;
        @DrawableRes
        public static final int abc_ic_search_api_mtrl_alpha = 2539;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 2540;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 2541;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 2542;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 2543;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 2544;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 2545;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 2546;
        @DrawableRes
        public static final int abc_ic_voice_search_api_mtrl_alpha = 2547;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 2548;
        @DrawableRes
        public static final int abc_item_background_holo_light = 2549;
        @DrawableRes
        public static final int abc_list_divider_material = 2550;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 2551;
        @DrawableRes
        public static final int abc_list_focused_holo = 2552;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 2553;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 2554;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 2555;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 2556;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 2557;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 2558;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 2559;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 2560;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 2561;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2562;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 2563;
        @DrawableRes
        public static final int abc_ratingbar_full_material = 2564;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 2565;
        @DrawableRes
        public static final int abc_ratingbar_material = 2566;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 2567;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 2568;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2569;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2570;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 2571;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 2572;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 2573;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 2574;
        @DrawableRes
        public static final int abc_seekbar_track_material = 2575;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 2576;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 2577;
        @DrawableRes
        public static final int abc_switch_thumb_material = 2578;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 2579;
        @DrawableRes
        public static final int abc_tab_indicator_material = 2580;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 2581;
        @DrawableRes
        public static final int abc_text_cursor_material = 2582;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 2583;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 2584;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 2585;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 2586;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 2587;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 2588;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 2589;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 2590;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 2591;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 2592;
        @DrawableRes
        public static final int abc_textfield_search_material = 2593;
        @DrawableRes
        public static final int abc_vector_test = 2594;
        @DrawableRes
        public static final int avd_hide_password = 2595;
        @DrawableRes
        public static final int avd_show_password = 2596;
        @DrawableRes
        public static final int btn_checkbox_checked_mtrl = 2597;
        @DrawableRes
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2598;
        @DrawableRes
        public static final int btn_checkbox_unchecked_mtrl = 2599;
        @DrawableRes
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2600;
        @DrawableRes
        public static final int btn_radio_off_mtrl = 2601;
        @DrawableRes
        public static final int btn_radio_off_to_on_mtrl_animation = 2602;
        @DrawableRes
        public static final int btn_radio_on_mtrl = 2603;
        @DrawableRes
        public static final int btn_radio_on_to_off_mtrl_animation = 2604;
        @DrawableRes
        public static final int color_progressbar = 2605;
        @DrawableRes
        public static final int common_ic_share = 2606;
        @DrawableRes
        public static final int default_head = 2607;
        @DrawableRes
        public static final int design_bottom_navigation_item_background = 2608;
        @DrawableRes
        public static final int design_fab_background = 2609;
        @DrawableRes
        public static final int design_ic_visibility = 2610;
        @DrawableRes
        public static final int design_ic_visibility_off = 2611;
        @DrawableRes
        public static final int design_password_eye = 2612;
        @DrawableRes
        public static final int design_snackbar_background = 2613;
        @DrawableRes
        public static final int ic_action_back = 2614;
        @DrawableRes
        public static final int ic_add_to = 2615;
        @DrawableRes
        public static final int ic_clock_black_24dp = 2616;
        @DrawableRes
        public static final int ic_keyboard_black_24dp = 2617;
        @DrawableRes
        public static final int ic_mtrl_checked_circle = 2618;
        @DrawableRes
        public static final int ic_mtrl_chip_checked_black = 2619;
        @DrawableRes
        public static final int ic_mtrl_chip_checked_circle = 2620;
        @DrawableRes
        public static final int ic_mtrl_chip_close_circle = 2621;
        @DrawableRes
        public static final int ic_navigation_back = 2622;
        @DrawableRes
        public static final int ic_no_data_bg = 2623;
        @DrawableRes
        public static final int ic_search = 2624;
        @DrawableRes
        public static final int ic_siri = 2625;
        @DrawableRes
        public static final int material_cursor_drawable = 2626;
        @DrawableRes
        public static final int material_ic_calendar_black_24dp = 2627;
        @DrawableRes
        public static final int material_ic_clear_black_24dp = 2628;
        @DrawableRes
        public static final int material_ic_edit_black_24dp = 2629;
        @DrawableRes
        public static final int material_ic_keyboard_arrow_left_black_24dp = 2630;
        @DrawableRes
        public static final int material_ic_keyboard_arrow_next_black_24dp = 2631;
        @DrawableRes
        public static final int material_ic_keyboard_arrow_previous_black_24dp = 2632;
        @DrawableRes
        public static final int material_ic_keyboard_arrow_right_black_24dp = 2633;
        @DrawableRes
        public static final int material_ic_menu_arrow_down_black_24dp = 2634;
        @DrawableRes
        public static final int material_ic_menu_arrow_up_black_24dp = 2635;
        @DrawableRes
        public static final int mc_actionsheet_bottom_selector = 2636;
        @DrawableRes
        public static final int mc_actionsheet_single_selector = 2637;
        @DrawableRes
        public static final int mc_actionsheet_top_selector = 2638;
        @DrawableRes
        public static final int mc_alert_dialog_button_bar_divider = 2639;
        @DrawableRes
        public static final int mc_dialog_material_background = 2640;
        @DrawableRes
        public static final int mc_ic_action_more_white = 2641;
        @DrawableRes
        public static final int mc_ic_found_no_data = 2642;
        @DrawableRes
        public static final int mc_ic_original_check = 2643;
        @DrawableRes
        public static final int mc_ic_original_uncheck = 2644;
        @DrawableRes
        public static final int mc_ic_right_arrow = 2645;
        @DrawableRes
        public static final int mc_list_selector = 2646;
        @DrawableRes
        public static final int mc_recyclerview_divider = 2647;
        @DrawableRes
        public static final int mtrl_dialog_background = 2648;
        @DrawableRes
        public static final int mtrl_dropdown_arrow = 2649;
        @DrawableRes
        public static final int mtrl_ic_arrow_drop_down = 2650;
        @DrawableRes
        public static final int mtrl_ic_arrow_drop_up = 2651;
        @DrawableRes
        public static final int mtrl_ic_cancel = 2652;
        @DrawableRes
        public static final int mtrl_ic_error = 2653;
        @DrawableRes
        public static final int mtrl_popupmenu_background = 2654;
        @DrawableRes
        public static final int mtrl_popupmenu_background_dark = 2655;
        @DrawableRes
        public static final int mtrl_tabs_default_indicator = 2656;
        @DrawableRes
        public static final int navigation_empty_icon = 2657;
        @DrawableRes
        public static final int notification_action_background = 2658;
        @DrawableRes
        public static final int notification_bg = 2659;
        @DrawableRes
        public static final int notification_bg_low = 2660;
        @DrawableRes
        public static final int notification_bg_low_normal = 2661;
        @DrawableRes
        public static final int notification_bg_low_pressed = 2662;
        @DrawableRes
        public static final int notification_bg_normal = 2663;
        @DrawableRes
        public static final int notification_bg_normal_pressed = 2664;
        @DrawableRes
        public static final int notification_icon_background = 2665;
        @DrawableRes
        public static final int notification_template_icon_bg = 2666;
        @DrawableRes
        public static final int notification_template_icon_low_bg = 2667;
        @DrawableRes
        public static final int notification_tile_bg = 2668;
        @DrawableRes
        public static final int notify_panel_notification_icon_bg = 2669;
        @DrawableRes
        public static final int sbl_shadow = 2670;
        @DrawableRes
        public static final int selector_checkbox = 2671;
        @DrawableRes
        public static final int selector_list_item = 2672;
        @DrawableRes
        public static final int shape_black_round = 2673;
        @DrawableRes
        public static final int shape_dark_radius = 2674;
        @DrawableRes
        public static final int shape_white_round = 2675;
        @DrawableRes
        public static final int test_custom_background = 2676;
        @DrawableRes
        public static final int tooltip_frame_dark = 2677;
        /**
         * Last drawable value, 2678. The numbers 2679 through 3028 are not used anywhere in this
         * file.
         */
        @DrawableRes
        public static final int tooltip_frame_light = 2678;
    }
    /**
     * Id constants from statusbarutil_fake_status_bar_view through zero_corner_chip, numbered 3029
     * through 3093 with no gaps: 65 names, 65 values. They follow the same byte-order rule as the
     * other nested classes.
     */
    public static final class id_2 {
        @IdRes
        public static final int statusbarutil_fake_status_bar_view = 3029;
        @IdRes
        public static final int statusbarutil_translucent_view = 3030;
        @IdRes
        public static final int stop = 3031;
        @IdRes
        public static final int stretch = 3032;
        @IdRes
        public static final int submenuarrow = 3033;
        @IdRes
        public static final int submit_area = 3034;
        @IdRes
        public static final int swipe_back_layout = 3035;
        @IdRes
        public static final int tabMode = 3036;
        @IdRes
        public static final int tag_accessibility_actions = 3037;
        @IdRes
        public static final int tag_accessibility_clickable_spans = 3038;
        @IdRes
        public static final int tag_accessibility_heading = 3039;
        @IdRes
        public static final int tag_accessibility_pane_title = 3040;
        @IdRes
        public static final int tag_screen_reader_focusable = 3041;
        @IdRes
        public static final int tag_transition_group = 3042;
        @IdRes
        public static final int tag_unhandled_key_event_manager = 3043;
        @IdRes
        public static final int tag_unhandled_key_listeners = 3044;
        @IdRes
        public static final int test_checkbox_android_button_tint = 3045;
        @IdRes
        public static final int test_checkbox_app_button_tint = 3046;
        @IdRes
        public static final int test_radiobutton_android_button_tint = 3047;
        @IdRes
        public static final int test_radiobutton_app_button_tint = 3048;
        @IdRes
        public static final int text = 3049;
        @IdRes
        public static final int text2 = 3050;
        @IdRes
        public static final int textSpacerNoButtons = 3051;
        @IdRes
        public static final int textSpacerNoTitle = 3052;
        /**
         * text_input_* comes after textSpacerNo* because '_' (0x5F) sorts after 'S' (0x53).
         * textinput_* comes after text_input_* because 'i' (0x69) sorts after '_'.
         */
        @IdRes
        public static final int text_input_end_icon = 3053;
        @IdRes
        public static final int text_input_error_icon = 3054;
        @IdRes
        public static final int text_input_start_icon = 3055;
        @IdRes
        public static final int textinput_counter = 3056;
        @IdRes
        public static final int textinput_error = 3057;
        @IdRes
        public static final int textinput_helper_text = 3058;
        @IdRes
        public static final int textinput_placeholder = 3059;
        @IdRes
        public static final int textinput_prefix_text = 3060;
        @IdRes
        public static final int textinput_suffix_text = 3061;
        @IdRes
        public static final int time = 3062;
        @IdRes
        public static final int tips = 3063;
        @IdRes
        public static final int title = 3064;
        @IdRes
        public static final int titleDividerNoCustom = 3065;
        @IdRes
        public static final int title_template = 3066;
        @IdRes
        public static final int toolbar_navigation_button = 3067;
        @IdRes
        public static final int toolbar_navigation_layout = 3068;
        @IdRes
        public static final int top = 3069;
        @IdRes
        public static final int topPanel = 3070;
        @IdRes
        public static final int touch_outside = 3071;
        @IdRes
        public static final int transition_current_scene = 3072;
        @IdRes
        public static final int transition_layout_save = 3073;
        @IdRes
        public static final int transition_position = 3074;
        @IdRes
        public static final int transition_scene_layoutid_cache = 3075;
        @IdRes
        public static final int transition_transform = 3076;
        @IdRes
        public static final int triangle = 3077;
        @IdRes
        public static final int unchecked = 3078;
        @IdRes
        public static final int uniform = 3079;
        @IdRes
        public static final int unlabeled = 3080;
        @IdRes
        public static final int up = 3081;
        @IdRes
        public static final int useLogo = 3082;
        @IdRes
        public static final int vertical = 3083;
        @IdRes
        public static final int view_offset_helper = 3084;
        @IdRes
        public static final int view_toast_text = 3085;
        @IdRes
        public static final int visible = 3086;
        @IdRes
        public static final int visible_removing_fragment_view_tag = 3087;
        @IdRes
        public static final int webView = 3088;
        @IdRes
        public static final int withText = 3089;
        /**
         * withinBounds follows withText because 'T' (0x54) sorts before 'i' (0x69). Case alone
         * decides the order here.
         */
        @IdRes
        public static final int withinBounds = 3090;
        @IdRes
        public static final int wrap = 3091;
        @IdRes
        public static final int wrap_content = 3092;
        /**
         * Last id value, 3093, and the highest number in this file.
         */
        @IdRes
        public static final int zero_corner_chip = 3093;
    }
}
