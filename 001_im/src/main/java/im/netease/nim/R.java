package im.netease.nim;

public final class R {
    private R(){}

    public static final class attr {
        private attr(){}

        public static int alpha = com.netease.meetinglib.R.attr.alpha;
        public static int fontProviderQuery = com.netease.meetinglib.R.attr.fontProviderQuery;
        public static int fontProviderFetchTimeout = com.netease.meetinglib.R.attr.fontProviderFetchTimeout;
        public static int fontWeight = com.netease.meetinglib.R.attr.fontWeight;
        public static int fontProviderCerts = com.netease.meetinglib.R.attr.fontProviderCerts;
        public static int fontStyle = com.netease.meetinglib.R.attr.fontStyle;
        public static int ttcIndex = com.netease.meetinglib.R.attr.ttcIndex;
        public static int fontProviderPackage = com.netease.meetinglib.R.attr.fontProviderPackage;
        public static int font = com.netease.meetinglib.R.attr.font;
        public static int fontProviderAuthority = com.netease.meetinglib.R.attr.fontProviderAuthority;
        public static int fontProviderFetchStrategy = com.netease.meetinglib.R.attr.fontProviderFetchStrategy;
        public static int fontVariationSettings = com.netease.meetinglib.R.attr.fontVariationSettings;
    }

    public static final class styleable {

        private styleable(){}

        public static int FontFamily_fontProviderFetchStrategy = com.netease.meetinglib.R.styleable.FontFamily_fontProviderFetchStrategy;
        public static int ColorStateListItem_android_color = com.netease.meetinglib.R.styleable.ColorStateListItem_android_color;
        public static int ColorStateListItem_alpha = com.netease.meetinglib.R.styleable.ColorStateListItem_alpha;
        public static int FontFamilyFont_android_ttcIndex = com.netease.meetinglib.R.styleable.FontFamilyFont_android_ttcIndex;
        public static int GradientColor_android_startX = com.netease.meetinglib.R.styleable.GradientColor_android_startX;
        public static int GradientColor_android_startY = com.netease.meetinglib.R.styleable.GradientColor_android_startY;
        public static int GradientColor_android_type = com.netease.meetinglib.R.styleable.GradientColor_android_type;
        public static int FontFamily_fontProviderQuery = com.netease.meetinglib.R.styleable.FontFamily_fontProviderQuery;
        public static int FontFamilyFont_fontStyle = com.netease.meetinglib.R.styleable.FontFamilyFont_fontStyle;
        public static int FontFamily_fontProviderCerts = com.netease.meetinglib.R.styleable.FontFamily_fontProviderCerts;
        public static int FontFamilyFont_ttcIndex = com.netease.meetinglib.R.styleable.FontFamilyFont_ttcIndex;
        public static int GradientColor_android_gradientRadius = com.netease.meetinglib.R.styleable.GradientColor_android_gradientRadius;
        public static int[] ColorStateListItem = com.netease.meetinglib.R.styleable.ColorStateListItem;
        public static int GradientColorItem_android_offset = com.netease.meetinglib.R.styleable.GradientColorItem_android_offset;
        public static int GradientColor_android_startColor = com.netease.meetinglib.R.styleable.GradientColor_android_startColor;
        public static int FontFamilyFont_fontWeight = com.netease.meetinglib.R.styleable.FontFamilyFont_fontWeight;
        public static int ColorStateListItem_android_alpha = com.netease.meetinglib.R.styleable.ColorStateListItem_android_alpha;
        public static int FontFamilyFont_android_font = com.netease.meetinglib.R.styleable.FontFamilyFont_android_font;
        public static int FontFamilyFont_android_fontWeight = com.netease.meetinglib.R.styleable.FontFamilyFont_android_fontWeight;
        public static int[] GradientColorItem = com.netease.meetinglib.R.styleable.GradientColorItem;
        public static int FontFamily_fontProviderAuthority = com.netease.meetinglib.R.styleable.FontFamily_fontProviderAuthority;
        public static int GradientColorItem_android_color = com.netease.meetinglib.R.styleable.GradientColorItem_android_color;
        public static int GradientColor_android_endX = com.netease.meetinglib.R.styleable.GradientColor_android_endX;
        public static int GradientColor_android_endY = com.netease.meetinglib.R.styleable.GradientColor_android_endY;
        public static int FontFamily_fontProviderFetchTimeout = com.netease.meetinglib.R.styleable.FontFamily_fontProviderFetchTimeout;
        public static int GradientColor_android_centerX = com.netease.meetinglib.R.styleable.GradientColor_android_centerX;
        public static int GradientColor_android_centerY = com.netease.meetinglib.R.styleable.GradientColor_android_centerY;
        public static int GradientColor_android_tileMode = com.netease.meetinglib.R.styleable.GradientColor_android_tileMode;
        public static int[] FontFamily = com.netease.meetinglib.R.styleable.FontFamily;
        public static int FontFamilyFont_fontVariationSettings = com.netease.meetinglib.R.styleable.FontFamilyFont_fontVariationSettings;
        public static int GradientColor_android_centerColor = com.netease.meetinglib.R.styleable.GradientColor_android_centerColor;
        public static int FontFamilyFont_android_fontStyle = com.netease.meetinglib.R.styleable.FontFamilyFont_android_fontStyle;
        public static int FontFamilyFont_font = com.netease.meetinglib.R.styleable.FontFamilyFont_font;
        public static int GradientColor_android_endColor = com.netease.meetinglib.R.styleable.GradientColor_android_endColor;
        public static int FontFamily_fontProviderPackage = com.netease.meetinglib.R.styleable.FontFamily_fontProviderPackage;
        public static int[] GradientColor = com.netease.meetinglib.R.styleable.GradientColor;
        public static int[] FontFamilyFont = com.netease.meetinglib.R.styleable.FontFamilyFont;
        public static int FontFamilyFont_android_fontVariationSettings = com.netease.meetinglib.R.styleable.FontFamilyFont_android_fontVariationSettings;
    }

    public static final class integer {

        private integer(){}

        public static int status_bar_notification_info_maxnum = com.netease.meetinglib.R.integer.status_bar_notification_info_maxnum;
    }

    public static final class id {

        private id(){}

        public static int title = com.netease.meetinglib.R.id.title;
        public static int forever = com.netease.meetinglib.R.id.forever;
        public static int accessibility_custom_action_9 = com.netease.meetinglib.R.id.accessibility_custom_action_9;
        public static int icon_group = com.netease.meetinglib.R.id.icon_group;
        public static int time = com.netease.meetinglib.R.id.time;
        public static int accessibility_custom_action_30 = com.netease.meetinglib.R.id.accessibility_custom_action_30;
        public static int tag_unhandled_key_event_manager = com.netease.meetinglib.R.id.tag_unhandled_key_event_manager;
        public static int italic = com.netease.meetinglib.R.id.italic;
        public static int accessibility_custom_action_0 = com.netease.meetinglib.R.id.accessibility_custom_action_0;
        public static int tag_accessibility_clickable_spans = com.netease.meetinglib.R.id.tag_accessibility_clickable_spans;
        public static int accessibility_custom_action_8 = com.netease.meetinglib.R.id.accessibility_custom_action_8;
        public static int accessibility_custom_action_19 = com.netease.meetinglib.R.id.accessibility_custom_action_19;
        public static int async = com.netease.meetinglib.R.id.async;
        public static int accessibility_custom_action_11 = com.netease.meetinglib.R.id.accessibility_custom_action_11;
        public static int info = com.netease.meetinglib.R.id.info;
        public static int accessibility_custom_action_13 = com.netease.meetinglib.R.id.accessibility_custom_action_13;
        public static int accessibility_custom_action_15 = com.netease.meetinglib.R.id.accessibility_custom_action_15;
        public static int accessibility_custom_action_1 = com.netease.meetinglib.R.id.accessibility_custom_action_1;
        public static int accessibility_custom_action_17 = com.netease.meetinglib.R.id.accessibility_custom_action_17;
        public static int accessibility_custom_action_7 = com.netease.meetinglib.R.id.accessibility_custom_action_7;
        public static int notification_main_column_container = com.netease.meetinglib.R.id.notification_main_column_container;
        public static int right_icon = com.netease.meetinglib.R.id.right_icon;
        public static int accessibility_action_clickable_span = com.netease.meetinglib.R.id.accessibility_action_clickable_span;
        public static int tag_transition_group = com.netease.meetinglib.R.id.tag_transition_group;
        public static int actions = com.netease.meetinglib.R.id.actions;
        public static int accessibility_custom_action_6 = com.netease.meetinglib.R.id.accessibility_custom_action_6;
        public static int chronometer = com.netease.meetinglib.R.id.chronometer;
        public static int text2 = com.netease.meetinglib.R.id.text2;
        public static int tag_unhandled_key_listeners = com.netease.meetinglib.R.id.tag_unhandled_key_listeners;
        public static int action_divider = com.netease.meetinglib.R.id.action_divider;
        public static int tag_accessibility_pane_title = com.netease.meetinglib.R.id.tag_accessibility_pane_title;
        public static int accessibility_custom_action_10 = com.netease.meetinglib.R.id.accessibility_custom_action_10;
        public static int text = com.netease.meetinglib.R.id.text;
        public static int accessibility_custom_action_4 = com.netease.meetinglib.R.id.accessibility_custom_action_4;
        public static int dialog_button = com.netease.meetinglib.R.id.dialog_button;
        public static int icon = com.netease.meetinglib.R.id.icon;
        public static int tag_accessibility_heading = com.netease.meetinglib.R.id.tag_accessibility_heading;
        public static int action_image = com.netease.meetinglib.R.id.action_image;
        public static int right_side = com.netease.meetinglib.R.id.right_side;
        public static int accessibility_custom_action_12 = com.netease.meetinglib.R.id.accessibility_custom_action_12;
        public static int accessibility_custom_action_5 = com.netease.meetinglib.R.id.accessibility_custom_action_5;
        public static int accessibility_custom_action_31 = com.netease.meetinglib.R.id.accessibility_custom_action_31;
        public static int accessibility_custom_action_14 = com.netease.meetinglib.R.id.accessibility_custom_action_14;
        public static int accessibility_custom_action_16 = com.netease.meetinglib.R.id.accessibility_custom_action_16;
        public static int accessibility_custom_action_18 = com.netease.meetinglib.R.id.accessibility_custom_action_18;
        public static int notification_background = com.netease.meetinglib.R.id.notification_background;
        public static int accessibility_custom_action_2 = com.netease.meetinglib.R.id.accessibility_custom_action_2;
        public static int action_container = com.netease.meetinglib.R.id.action_container;
        public static int line1 = com.netease.meetinglib.R.id.line1;
        public static int accessibility_custom_action_20 = com.netease.meetinglib.R.id.accessibility_custom_action_20;
        public static int action_text = com.netease.meetinglib.R.id.action_text;
        public static int notification_main_column = com.netease.meetinglib.R.id.notification_main_column;
        public static int normal = com.netease.meetinglib.R.id.normal;
        public static int line3 = com.netease.meetinglib.R.id.line3;
        public static int accessibility_custom_action_29 = com.netease.meetinglib.R.id.accessibility_custom_action_29;
        public static int accessibility_custom_action_3 = com.netease.meetinglib.R.id.accessibility_custom_action_3;
        public static int tag_accessibility_actions = com.netease.meetinglib.R.id.tag_accessibility_actions;
        public static int accessibility_custom_action_22 = com.netease.meetinglib.R.id.accessibility_custom_action_22;
        public static int accessibility_custom_action_21 = com.netease.meetinglib.R.id.accessibility_custom_action_21;
        public static int accessibility_custom_action_24 = com.netease.meetinglib.R.id.accessibility_custom_action_24;
        public static int accessibility_custom_action_23 = com.netease.meetinglib.R.id.accessibility_custom_action_23;
        public static int tag_screen_reader_focusable = com.netease.meetinglib.R.id.tag_screen_reader_focusable;
        public static int accessibility_custom_action_26 = com.netease.meetinglib.R.id.accessibility_custom_action_26;
        public static int accessibility_custom_action_25 = com.netease.meetinglib.R.id.accessibility_custom_action_25;
        public static int blocking = com.netease.meetinglib.R.id.blocking;
        public static int accessibility_custom_action_28 = com.netease.meetinglib.R.id.accessibility_custom_action_28;
        public static int accessibility_custom_action_27 = com.netease.meetinglib.R.id.accessibility_custom_action_27;
    }

    public static final class style {
        private style(){}

        public static int Widget_Compat_NotificationActionText = com.netease.meetinglib.R.style.Widget_Compat_NotificationActionText;
        public static int TextAppearance_Compat_Notification_Info = com.netease.meetinglib.R.style.TextAppearance_Compat_Notification_Info;
        public static int TextAppearance_Compat_Notification_Title = com.netease.meetinglib.R.style.TextAppearance_Compat_Notification_Title;
        public static int TextAppearance_Compat_Notification = com.netease.meetinglib.R.style.TextAppearance_Compat_Notification;
        public static int TextAppearance_Compat_Notification_Line2 = com.netease.meetinglib.R.style.TextAppearance_Compat_Notification_Line2;
        public static int TextAppearance_Compat_Notification_Time = com.netease.meetinglib.R.style.TextAppearance_Compat_Notification_Time;
        public static int Widget_Compat_NotificationActionContainer = com.netease.meetinglib.R.style.Widget_Compat_NotificationActionContainer;
    }

    public static final class string {
        private string(){}

        public static int status_bar_notification_info_overflow = com.netease.meetinglib.R.string.status_bar_notification_info_overflow;
        public static int app_name = com.netease.meetinglib.R.string.app_name;
    }

    public static final class color {
        private color(){}

        public static int notification_action_color_filter = com.netease.meetinglib.R.color.notification_action_color_filter;
        public static int secondary_text_default_material_light = com.netease.meetinglib.R.color.secondary_text_default_material_light;
        public static int ripple_material_light = com.netease.meetinglib.R.color.ripple_material_light;
        public static int notification_icon_bg_color = com.netease.meetinglib.R.color.notification_icon_bg_color;
    }

    public static final class dimen {
        private dimen(){}

        public static int compat_button_inset_horizontal_material = com.netease.meetinglib.R.dimen.compat_button_inset_horizontal_material;
        public static int notification_content_margin_start = com.netease.meetinglib.R.dimen.notification_content_margin_start;
        public static int notification_top_pad_large_text = com.netease.meetinglib.R.dimen.notification_top_pad_large_text;
        public static int notification_large_icon_height = com.netease.meetinglib.R.dimen.notification_large_icon_height;
        public static int notification_small_icon_size_as_large = com.netease.meetinglib.R.dimen.notification_small_icon_size_as_large;
        public static int notification_top_pad = com.netease.meetinglib.R.dimen.notification_top_pad;
        public static int compat_notification_large_icon_max_width = com.netease.meetinglib.R.dimen.compat_notification_large_icon_max_width;
        public static int notification_big_circle_margin = com.netease.meetinglib.R.dimen.notification_big_circle_margin;
        public static int compat_button_padding_vertical_material = com.netease.meetinglib.R.dimen.compat_button_padding_vertical_material;
        public static int notification_action_icon_size = com.netease.meetinglib.R.dimen.notification_action_icon_size;
        public static int notification_media_narrow_margin = com.netease.meetinglib.R.dimen.notification_media_narrow_margin;
        public static int notification_small_icon_background_padding = com.netease.meetinglib.R.dimen.notification_small_icon_background_padding;
        public static int notification_main_column_padding_top = com.netease.meetinglib.R.dimen.notification_main_column_padding_top;
        public static int notification_subtext_size = com.netease.meetinglib.R.dimen.notification_subtext_size;
        public static int compat_button_padding_horizontal_material = com.netease.meetinglib.R.dimen.compat_button_padding_horizontal_material;
        public static int notification_right_icon_size = com.netease.meetinglib.R.dimen.notification_right_icon_size;
        public static int compat_control_corner_material = com.netease.meetinglib.R.dimen.compat_control_corner_material;
        public static int notification_action_text_size = com.netease.meetinglib.R.dimen.notification_action_text_size;
        public static int notification_right_side_padding_top = com.netease.meetinglib.R.dimen.notification_right_side_padding_top;
        public static int compat_notification_large_icon_max_height = com.netease.meetinglib.R.dimen.compat_notification_large_icon_max_height;
        public static int notification_large_icon_width = com.netease.meetinglib.R.dimen.notification_large_icon_width;
        public static int compat_button_inset_vertical_material = com.netease.meetinglib.R.dimen.compat_button_inset_vertical_material;
    }

    public static final class drawable {

        private drawable(){}

        public static int notification_bg_low_normal = com.netease.meetinglib.R.drawable.notification_bg_low_normal;
        public static int notification_action_background = com.netease.meetinglib.R.drawable.notification_action_background;
        public static int notification_bg = com.netease.meetinglib.R.drawable.notification_bg;
        public static int notification_bg_normal = com.netease.meetinglib.R.drawable.notification_bg_normal;
        public static int notification_tile_bg = com.netease.meetinglib.R.drawable.notification_tile_bg;
        public static int notification_bg_normal_pressed = com.netease.meetinglib.R.drawable.notification_bg_normal_pressed;
        public static int notification_template_icon_bg = com.netease.meetinglib.R.drawable.notification_template_icon_bg;
        public static int notify_panel_notification_icon_bg = com.netease.meetinglib.R.drawable.notify_panel_notification_icon_bg;
        public static int notification_template_icon_low_bg = com.netease.meetinglib.R.drawable.notification_template_icon_low_bg;
        public static int notification_bg_low = com.netease.meetinglib.R.drawable.notification_bg_low;
        public static int notification_icon_background = com.netease.meetinglib.R.drawable.notification_icon_background;
        public static int notification_bg_low_pressed = com.netease.meetinglib.R.drawable.notification_bg_low_pressed;
    }

    public static final class layout {
        private layout(){}

        public static int notification_action_tombstone = com.netease.meetinglib.R.layout.notification_action_tombstone;
        public static int notification_template_part_time = com.netease.meetinglib.R.layout.notification_template_part_time;
        public static int notification_template_custom_big = com.netease.meetinglib.R.layout.notification_template_custom_big;
        public static int notification_template_icon_group = com.netease.meetinglib.R.layout.notification_template_icon_group;
        public static int custom_dialog = com.netease.meetinglib.R.layout.custom_dialog;
        public static int notification_action = com.netease.meetinglib.R.layout.notification_action;
        public static int notification_template_part_chronometer = com.netease.meetinglib.R.layout.notification_template_part_chronometer;
    }


}
