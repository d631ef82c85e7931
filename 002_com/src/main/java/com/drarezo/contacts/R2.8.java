package com.drarezo.contacts;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;

/**
 * Holds int constants keyed by resource name, one nested class per resource type, so callers write
 * R2.anim.fade_in or R2.attr.tint. Every field is static final with a literal initializer. That
 * makes each one a compile-time constant, which is why they can appear as annotation arguments and
 * switch case labels, where a non-final field would not compile.
 */
public final class R2 {
    /**
     * Animation names in ASCII order, numbered 1 to 72 with no gaps and no repeats, for 72
     * entries.
     */
    public static final class anim {
        /**
         * The resource-type annotations only mark which kind of resource an int names. Lint can
         * then flag an int from one nested class passed where another kind is expected, such as an
         * ArrayRes value given to an AnimRes parameter. Nothing checks this at run time.
         */
        @AnimRes
        public static final int abc_fade_in = 1;
        @AnimRes
        public static final int abc_fade_out = 2;
        @AnimRes
        public static final int abc_grow_fade_in_from_bottom = 3;
        @AnimRes
        public static final int abc_popup_enter = 4;
        @AnimRes
        public static final int abc_popup_exit = 5;
        @AnimRes
        public static final int abc_shrink_fade_out_from_bottom = 6;
        @AnimRes
        public static final int abc_slide_in_bottom = 7;
        @AnimRes
        public static final int abc_slide_in_top = 8;
        @AnimRes
        public static final int abc_slide_out_bottom = 9;
        @AnimRes
        public static final int abc_slide_out_top = 10;
        @AnimRes
        public static final int abc_tooltip_enter = 11;
        @AnimRes
        public static final int abc_tooltip_exit = 12;
        @AnimRes
        public static final int activity_backward_enter = 13;
        @AnimRes
        public static final int activity_backward_exit = 14;
        @AnimRes
        public static final int activity_close_enter_fade_forward = 15;
        @AnimRes
        public static final int activity_close_exit_slide_out_right = 16;
        @AnimRes
        public static final int activity_fade_in = 17;
        @AnimRes
        public static final int activity_fade_out = 18;
        @AnimRes
        public static final int activity_forward_enter = 19;
        @AnimRes
        public static final int activity_forward_exit = 20;
        @AnimRes
        public static final int activity_open_enter_slide_in_left = 21;
        @AnimRes
        public static final int activity_open_exit_fade_back = 22;
        @AnimRes
        public static final int activity_swipeback_enter = 23;
        @AnimRes
        public static final int activity_swipeback_exit = 24;
        @AnimRes
        public static final int activity_zoom_enter = 25;
        @AnimRes
        public static final int activity_zoom_exit = 26;
        /**
         * Names here may be long or carry odd spellings. They are matched as written, so rename
         * one only together with every reference to it.
         */
        @AnimRes
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 27;
        @AnimRes
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 28;
        @AnimRes
        public static final int btn_checkbox_to_checked_icon_null_animation = 29;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 30;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 31;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 32;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 33;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 34;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 35;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 36;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 37;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 38;
        @AnimRes
        public static final int design_bottom_sheet_slide_in = 39;
        @AnimRes
        public static final int design_bottom_sheet_slide_out = 40;
        @AnimRes
        public static final int design_snackbar_in = 41;
        @AnimRes
        public static final int design_snackbar_out = 42;
        @AnimRes
        public static final int dialog_text_switcher_anim_in = 43;
        @AnimRes
        public static final int dialog_text_switcher_anim_out = 44;
        /**
         * Here fade sorts before fade_in, and fade_in before fade_in_slide_in, because a shorter
         * prefix sorts first. Values follow the same order: 45, 46, 47.
         */
        @AnimRes
        public static final int fade = 45;
        @AnimRes
        public static final int fade_in = 46;
        @AnimRes
        public static final int fade_in_slide_in = 47;
        @AnimRes
        public static final int fade_out = 48;
        @AnimRes
        public static final int fade_out_slide_out = 49;
        @AnimRes
        public static final int fragment_close_enter = 50;
        @AnimRes
        public static final int fragment_close_exit = 51;
        @AnimRes
        public static final int fragment_fade_enter = 52;
        @AnimRes
        public static final int fragment_fade_exit = 53;
        @AnimRes
        public static final int fragment_fast_out_extra_slow_in = 54;
        @AnimRes
        public static final int fragment_open_enter = 55;
        @AnimRes
        public static final int fragment_open_exit = 56;
        @AnimRes
        public static final int mtrl_bottom_sheet_slide_in = 57;
        @AnimRes
        public static final int mtrl_bottom_sheet_slide_out = 58;
        @AnimRes
        public static final int mtrl_card_lowers_interpolator = 59;
        @AnimRes
        public static final int slide_in_bottom = 60;
        @AnimRes
        public static final int slide_in_from_bottom = 61;
        @AnimRes
        public static final int slide_in_from_top = 62;
        @AnimRes
        public static final int slide_in_left = 63;
        @AnimRes
        public static final int slide_in_right = 64;
        @AnimRes
        public static final int slide_in_up = 65;
        @AnimRes
        public static final int slide_out_bottom = 66;
        @AnimRes
        public static final int slide_out_down = 67;
        @AnimRes
        public static final int slide_out_left = 68;
        @AnimRes
        public static final int slide_out_right = 69;
        @AnimRes
        public static final int slide_out_to_bottom = 70;
        @AnimRes
        public static final int slide_out_to_top = 71;
        @AnimRes
        public static final int slide_out_top = 72;
    }

    /**
     * Array names continue the same numbering where anim stops, taking 73, 74 and 75. No value is
     * shared with anim or attr, so an int from any one nested class never equals one from another.
     */
    public static final class array {
        /**
         * Because these are compile-time constants, javac copies the number into each class that
         * reads it. If a value here changes, any class compiled against the old value keeps that
         * old number until it is recompiled too.
         */
        @ArrayRes
        public static final int marquee = 73;
        @ArrayRes
        public static final int message_day_of_week = 74;
        @ArrayRes
        public static final int message_reminder_tip = 75;
    }

    /**
     * Attribute names run from 756 to 1028 with no gaps, which is 273 entries (1028 - 756 + 1).
     * Ordering is by character code, so uppercase sorts before underscore. That puts pathMotionArc
     * (756) ahead of path_percent (757), and placeholderTextColor (766) ahead of
     * placeholder_emptyVisibility (767).
     */
    public static final class attr {
        /**
         * In every range every value is taken, so a name inserted at its sorted place cannot also
         * get a value in sorted order. The entries after it would all have to be renumbered, and
         * every class reading them recompiled.
         */
        @AttrRes
        public static final int pathMotionArc = 756;
        @AttrRes
        public static final int path_percent = 757;
        @AttrRes
        public static final int percentHeight = 758;
        @AttrRes
        public static final int percentWidth = 759;
        @AttrRes
        public static final int percentX = 760;
        @AttrRes
        public static final int percentY = 761;
        @AttrRes
        public static final int perpendicularPath_percent = 762;
        @AttrRes
        public static final int pivotAnchor = 763;
        @AttrRes
        public static final int placeholderText = 764;
        @AttrRes
        public static final int placeholderTextAppearance = 765;
        @AttrRes
        public static final int placeholderTextColor = 766;
        @AttrRes
        public static final int placeholder_emptyVisibility = 767;
        @AttrRes
        public static final int popupMenuBackground = 768;
        @AttrRes
        public static final int popupMenuStyle = 769;
        @AttrRes
        public static final int popupTheme = 770;
        @AttrRes
        public static final int popupWindowStyle = 771;
        @AttrRes
        public static final int prefixText = 772;
        @AttrRes
        public static final int prefixTextAppearance = 773;
        @AttrRes
        public static final int prefixTextColor = 774;
        @AttrRes
        public static final int preserveIconSpacing = 775;
        @AttrRes
        public static final int pressedTranslationZ = 776;
        @AttrRes
        public static final int progressBarPadding = 777;
        @AttrRes
        public static final int progressBarStyle = 778;
        @AttrRes
        public static final int progress_color = 779;
        @AttrRes
        public static final int progressbtn_backgroud_color = 780;
        @AttrRes
        public static final int progressbtn_backgroud_second_color = 781;
        @AttrRes
        public static final int progressbtn_border_size = 782;
        @AttrRes
        public static final int progressbtn_radius = 783;
        @AttrRes
        public static final int progressbtn_text_covercolor = 784;
        @AttrRes
        public static final int queryBackground = 785;
        @AttrRes
        public static final int queryHint = 786;
        @AttrRes
        public static final int radioButtonStyle = 787;
        @AttrRes
        public static final int rangeFillColor = 788;
        @AttrRes
        public static final int ratingBarStyle = 789;
        @AttrRes
        public static final int ratingBarStyleIndicator = 790;
        @AttrRes
        public static final int ratingBarStyleSmall = 791;
        @AttrRes
        public static final int recyclerViewStyle = 792;
        @AttrRes
        public static final int region_heightLessThan = 793;
        @AttrRes
        public static final int region_heightMoreThan = 794;
        @AttrRes
        public static final int region_widthLessThan = 795;
        @AttrRes
        public static final int region_widthMoreThan = 796;
        @AttrRes
        public static final int reverseLayout = 797;
        @AttrRes
        public static final int rippleColor = 798;
        @AttrRes
        public static final int round = 799;
        @AttrRes
        public static final int roundPercent = 800;
        @AttrRes
        public static final int rowCount = 801;
        @AttrRes
        public static final int rowOrderPreserved = 802;
        @AttrRes
        public static final int saturation = 803;
        @AttrRes
        public static final int scrimAnimationDuration = 804;
        @AttrRes
        public static final int scrimBackground = 805;
        @AttrRes
        public static final int scrimVisibleHeightTrigger = 806;
        @AttrRes
        public static final int searchHintIcon = 807;
        @AttrRes
        public static final int searchIcon = 808;
        @AttrRes
        public static final int searchViewStyle = 809;
        @AttrRes
        public static final int seekBarStyle = 810;
        @AttrRes
        public static final int selectableItemBackground = 811;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 812;
        @AttrRes
        public static final int selectionRequired = 813;
        @AttrRes
        public static final int selectorSize = 814;
        @AttrRes
        public static final int shapeAppearance = 815;
        @AttrRes
        public static final int shapeAppearanceLargeComponent = 816;
        @AttrRes
        public static final int shapeAppearanceMediumComponent = 817;
        @AttrRes
        public static final int shapeAppearanceOverlay = 818;
        @AttrRes
        public static final int shapeAppearanceSmallComponent = 819;
        @AttrRes
        public static final int showAnimationBehavior = 820;
        @AttrRes
        public static final int showAsAction = 821;
        @AttrRes
        public static final int showDelay = 822;
        @AttrRes
        public static final int showDividers = 823;
        @AttrRes
        public static final int showMotionSpec = 824;
        @AttrRes
        public static final int showPaths = 825;
        @AttrRes
        public static final int showText = 826;
        @AttrRes
        public static final int showTitle = 827;
        @AttrRes
        public static final int shrinkMotionSpec = 828;
        @AttrRes
        public static final int singleChoiceItemLayout = 829;
        @AttrRes
        public static final int singleLine = 830;
        @AttrRes
        public static final int singleSelection = 831;
        @AttrRes
        public static final int sizePercent = 832;
        @AttrRes
        public static final int sliderStyle = 833;
        @AttrRes
        public static final int snackbarButtonStyle = 834;
        @AttrRes
        public static final int snackbarStyle = 835;
        @AttrRes
        public static final int snackbarTextViewStyle = 836;
        @AttrRes
        public static final int spanCount = 837;
        @AttrRes
        public static final int spinBars = 838;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 839;
        @AttrRes
        public static final int spinnerStyle = 840;
        @AttrRes
        public static final int splitTrack = 841;
        @AttrRes
        public static final int srcCompat = 842;
        @AttrRes
        public static final int stackFromEnd = 843;
        @AttrRes
        public static final int staggered = 844;
        @AttrRes
        public static final int startIconCheckable = 845;
        @AttrRes
        public static final int startIconContentDescription = 846;
        @AttrRes
        public static final int startIconDrawable = 847;
        @AttrRes
        public static final int startIconTint = 848;
        @AttrRes
        public static final int startIconTintMode = 849;
        @AttrRes
        public static final int state_above_anchor = 850;
        @AttrRes
        public static final int state_collapsed = 851;
        @AttrRes
        public static final int state_collapsible = 852;
        @AttrRes
        public static final int state_dragged = 853;
        @AttrRes
        public static final int state_liftable = 854;
        @AttrRes
        public static final int state_lifted = 855;
        @AttrRes
        public static final int statusBarBackground = 856;
        @AttrRes
        public static final int statusBarColor = 857;
        @AttrRes
        public static final int statusBarForeground = 858;
        @AttrRes
        public static final int statusBarScrim = 859;
        @AttrRes
        public static final int strokeColor = 860;
        @AttrRes
        public static final int strokeWidth = 861;
        @AttrRes
        public static final int subMenuArrow = 862;
        @AttrRes
        public static final int submitBackground = 863;
        @AttrRes
        public static final int subtitle = 864;
        @AttrRes
        public static final int subtitleColor = 865;
        @AttrRes
        public static final int subtitleSize = 866;
        @AttrRes
        public static final int subtitleTextAppearance = 867;
        @AttrRes
        public static final int subtitleTextColor = 868;
        @AttrRes
        public static final int subtitleTextStyle = 869;
        @AttrRes
        public static final int suffixText = 870;
        @AttrRes
        public static final int suffixTextAppearance = 871;
        @AttrRes
        public static final int suffixTextColor = 872;
        @AttrRes
        public static final int suggestionRowLayout = 873;
        @AttrRes
        public static final int switchMinWidth = 874;
        @AttrRes
        public static final int switchPadding = 875;
        @AttrRes
        public static final int switchStyle = 876;
        @AttrRes
        public static final int switchTextAppearance = 877;
        @AttrRes
        public static final int tabBackground = 878;
        @AttrRes
        public static final int tabContentStart = 879;
        @AttrRes
        public static final int tabGravity = 880;
        @AttrRes
        public static final int tabIconTint = 881;
        @AttrRes
        public static final int tabIconTintMode = 882;
        @AttrRes
        public static final int tabIndicator = 883;
        @AttrRes
        public static final int tabIndicatorAnimationDuration = 884;
        @AttrRes
        public static final int tabIndicatorAnimationMode = 885;
        @AttrRes
        public static final int tabIndicatorColor = 886;
        @AttrRes
        public static final int tabIndicatorFullWidth = 887;
        @AttrRes
        public static final int tabIndicatorGravity = 888;
        @AttrRes
        public static final int tabIndicatorHeight = 889;
        @AttrRes
        public static final int tabInlineLabel = 890;
        @AttrRes
        public static final int tabMaxWidth = 891;
        @AttrRes
        public static final int tabMinWidth = 892;
        @AttrRes
        public static final int tabMode = 893;
        @AttrRes
        public static final int tabPadding = 894;
        @AttrRes
        public static final int tabPaddingBottom = 895;
        @AttrRes
        public static final int tabPaddingEnd = 896;
        @AttrRes
        public static final int tabPaddingStart = 897;
        @AttrRes
        public static final int tabPaddingTop = 898;
        @AttrRes
        public static final int tabRippleColor = 899;
        @AttrRes
        public static final int tabSelectedTextColor = 900;
        @AttrRes
        public static final int tabStyle = 901;
        @AttrRes
        public static final int tabTextAppearance = 902;
        @AttrRes
        public static final int tabTextColor = 903;
        @AttrRes
        public static final int tabUnboundedRipple = 904;
        @AttrRes
        public static final int targetId = 905;
        @AttrRes
        public static final int telltales_tailColor = 906;
        @AttrRes
        public static final int telltales_tailScale = 907;
        @AttrRes
        public static final int telltales_velocityMode = 908;
        @AttrRes
        public static final int textAllCaps = 909;
        @AttrRes
        public static final int textAppearanceBody1 = 910;
        @AttrRes
        public static final int textAppearanceBody2 = 911;
        @AttrRes
        public static final int textAppearanceButton = 912;
        @AttrRes
        public static final int textAppearanceCaption = 913;
        @AttrRes
        public static final int textAppearanceHeadline1 = 914;
        @AttrRes
        public static final int textAppearanceHeadline2 = 915;
        @AttrRes
        public static final int textAppearanceHeadline3 = 916;
        @AttrRes
        public static final int textAppearanceHeadline4 = 917;
        @AttrRes
        public static final int textAppearanceHeadline5 = 918;
        @AttrRes
        public static final int textAppearanceHeadline6 = 919;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 920;
        @AttrRes
        public static final int textAppearanceLineHeightEnabled = 921;
        @AttrRes
        public static final int textAppearanceListItem = 922;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 923;
        @AttrRes
        public static final int textAppearanceListItemSmall = 924;
        @AttrRes
        public static final int textAppearanceOverline = 925;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 926;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 927;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 928;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 929;
        @AttrRes
        public static final int textAppearanceSubtitle1 = 930;
        @AttrRes
        public static final int textAppearanceSubtitle2 = 931;
        @AttrRes
        public static final int textColorAlertDialogListItem = 932;
        @AttrRes
        public static final int textColorSearchUrl = 933;
        @AttrRes
        public static final int textEndPadding = 934;
        @AttrRes
        public static final int textInputLayoutFocusedRectEnabled = 935;
        @AttrRes
        public static final int textInputStyle = 936;
        @AttrRes
        public static final int textLocale = 937;
        @AttrRes
        public static final int textStartPadding = 938;
        /**
         * A field can share its name with a common word, as theme, title, values and round do
         * here. Only the enclosing class tells them apart, so qualify them as R2.attr.theme and so
         * on rather than importing the bare name.
         */
        @AttrRes
        public static final int theme = 939;
        @AttrRes
        public static final int themeLineHeight = 940;
        @AttrRes
        public static final int thickness = 941;
        @AttrRes
        public static final int thumbColor = 942;
        @AttrRes
        public static final int thumbElevation = 943;
        @AttrRes
        public static final int thumbRadius = 944;
        @AttrRes
        public static final int thumbStrokeColor = 945;
        @AttrRes
        public static final int thumbStrokeWidth = 946;
        @AttrRes
        public static final int thumbTextPadding = 947;
        @AttrRes
        public static final int thumbTint = 948;
        @AttrRes
        public static final int thumbTintMode = 949;
        @AttrRes
        public static final int tickColor = 950;
        @AttrRes
        public static final int tickColorActive = 951;
        @AttrRes
        public static final int tickColorInactive = 952;
        @AttrRes
        public static final int tickMark = 953;
        @AttrRes
        public static final int tickMarkTint = 954;
        @AttrRes
        public static final int tickMarkTintMode = 955;
        @AttrRes
        public static final int tickVisible = 956;
        @AttrRes
        public static final int tint = 957;
        @AttrRes
        public static final int tintMode = 958;
        @AttrRes
        public static final int title = 959;
        @AttrRes
        public static final int titleColor = 960;
        @AttrRes
        public static final int titleEnabled = 961;
        @AttrRes
        public static final int titleMargin = 962;
        @AttrRes
        public static final int titleMarginBottom = 963;
        @AttrRes
        public static final int titleMarginEnd = 964;
        @AttrRes
        public static final int titleMarginStart = 965;
        @AttrRes
        public static final int titleMarginTop = 966;
        @AttrRes
        public static final int titleMargins = 967;
        @AttrRes
        public static final int titleSize = 968;
        @AttrRes
        public static final int titleTextAppearance = 969;
        @AttrRes
        public static final int titleTextColor = 970;
        @AttrRes
        public static final int titleTextStyle = 971;
        @AttrRes
        public static final int toolbarId = 972;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 973;
        @AttrRes
        public static final int toolbarStyle = 974;
        @AttrRes
        public static final int tooltipForegroundColor = 975;
        @AttrRes
        public static final int tooltipFrameBackground = 976;
        @AttrRes
        public static final int tooltipStyle = 977;
        @AttrRes
        public static final int tooltipText = 978;
        @AttrRes
        public static final int touchAnchorId = 979;
        @AttrRes
        public static final int touchAnchorSide = 980;
        @AttrRes
        public static final int touchRegionId = 981;
        @AttrRes
        public static final int track = 982;
        @AttrRes
        public static final int trackColor = 983;
        @AttrRes
        public static final int trackColorActive = 984;
        @AttrRes
        public static final int trackColorInactive = 985;
        @AttrRes
        public static final int trackCornerRadius = 986;
        @AttrRes
        public static final int trackHeight = 987;
        @AttrRes
        public static final int trackThickness = 988;
        @AttrRes
        public static final int trackTint = 989;
        @AttrRes
        public static final int trackTintMode = 990;
        @AttrRes
        public static final int transitionDisable = 991;
        @AttrRes
        public static final int transitionEasing = 992;
        @AttrRes
        public static final int transitionFlags = 993;
        @AttrRes
        public static final int transitionPathRotate = 994;
        @AttrRes
        public static final int transitionShapeAppearance = 995;
        @AttrRes
        public static final int triggerId = 996;
        @AttrRes
        public static final int triggerReceiver = 997;
        @AttrRes
        public static final int triggerSlack = 998;
        /**
         * Numbers here carry no meaning beyond being distinct and ordered. For example, ttcIndex
         * is 999 only because of its place in the list, and it would shift if an earlier name were
         * added or removed.
         */
        @AttrRes
        public static final int ttcIndex = 999;
        @AttrRes
        public static final int useCompatPadding = 1000;
        @AttrRes
        public static final int useDefaultMargins = 1001;
        @AttrRes
        public static final int useMaterialThemeColors = 1002;
        @AttrRes
        public static final int values = 1003;
        @AttrRes
        public static final int verticalOffset = 1004;
        @AttrRes
        public static final int viewInflaterClass = 1005;
        @AttrRes
        public static final int visibilityMode = 1006;
        @AttrRes
        public static final int voiceIcon = 1007;
        @AttrRes
        public static final int warmth = 1008;
        @AttrRes
        public static final int waveDecay = 1009;
        @AttrRes
        public static final int waveOffset = 1010;
        @AttrRes
        public static final int wavePeriod = 1011;
        @AttrRes
        public static final int waveShape = 1012;
        @AttrRes
        public static final int waveVariesBy = 1013;
        @AttrRes
        public static final int windowActionBar = 1014;
        @AttrRes
        public static final int windowActionBarOverlay = 1015;
        @AttrRes
        public static final int windowActionModeOverlay = 1016;
        @AttrRes
        public static final int windowFixedHeightMajor = 1017;
        @AttrRes
        public static final int windowFixedHeightMinor = 1018;
        @AttrRes
        public static final int windowFixedWidthMajor = 1019;
        @AttrRes
        public static final int windowFixedWidthMinor = 1020;
        @AttrRes
        public static final int windowLightStatusBar = 1021;
        @AttrRes
        public static final int windowMinWidthMajor = 1022;
        @AttrRes
        public static final int windowMinWidthMinor = 1023;
        @AttrRes
        public static final int windowNoTitle = 1024;
        @AttrRes
        public static final int wrongLineColor = 1025;
        @AttrRes
        public static final int yearSelectedStyle = 1026;
        @AttrRes
        public static final int yearStyle = 1027;
        /**
         * This is the last and highest value in the class. Any new constant added outside the
         * current ranges can start at 1029 without clashing with anything here.
         */
        @AttrRes
        public static final int yearTodayStyle = 1028;
    }
}
