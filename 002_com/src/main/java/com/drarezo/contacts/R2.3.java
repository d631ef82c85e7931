package com.drarezo.contacts;

import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

// Resource-ID constants for styleable attributes and style resources.
public final class R2 {

    /**
     * Every field in this file is a static final int with a literal value, so each is a
     * compile-time constant. That lets it appear in annotation values and switch case labels. The
     * compiler copies the number into each class that reads it, so a changed value reaches those
     * classes only after they are recompiled.
     */
    public static final class styleable {
        @StyleableRes
        public static final int Theme_textAppearanceSearchResultTitle = 5688;
        @StyleableRes
        public static final int Theme_textAppearanceSmallPopupMenu = 5689;
        @StyleableRes
        public static final int Theme_textColorAlertDialogListItem = 5690;
        @StyleableRes
        public static final int Theme_textColorSearchUrl = 5691;
        @StyleableRes
        public static final int Theme_toolbarNavigationButtonStyle = 5692;
        @StyleableRes
        public static final int Theme_toolbarStyle = 5693;
        @StyleableRes
        public static final int Theme_windowActionBar = 5694;
        @StyleableRes
        public static final int Theme_windowActionBarOverlay = 5695;
        @StyleableRes
        public static final int Theme_windowActionModeOverlay = 5696;
        @StyleableRes
        public static final int Theme_windowFixedHeightMajor = 5697;
        @StyleableRes
        public static final int Theme_windowFixedHeightMinor = 5698;
        @StyleableRes
        public static final int Theme_windowFixedWidthMajor = 5699;
        @StyleableRes
        public static final int Theme_windowFixedWidthMinor = 5700;
        @StyleableRes
        public static final int Theme_windowMinWidthMajor = 5701;
        @StyleableRes
        public static final int Theme_windowMinWidthMinor = 5702;
        @StyleableRes
        public static final int Theme_windowNoTitle = 5703;
        /**
         * No constant here holds 5704, 5705 or 5706, so the Toolbar_ entries start at 5707 rather
         * than right after 5703. Code that walks these values as one unbroken range would step
         * onto those three numbers.
         */
        @StyleableRes
        public static final int Toolbar_android_gravity = 5707;
        @StyleableRes
        public static final int Toolbar_android_minHeight = 5708;
        @StyleableRes
        public static final int Toolbar_buttonGravity = 5709;
        @StyleableRes
        public static final int Toolbar_collapseContentDescription = 5710;
        @StyleableRes
        public static final int Toolbar_collapseIcon = 5711;
        @StyleableRes
        public static final int Toolbar_contentInsetEnd = 5712;
        @StyleableRes
        public static final int Toolbar_contentInsetEndWithActions = 5713;
        @StyleableRes
        public static final int Toolbar_contentInsetLeft = 5714;
        @StyleableRes
        public static final int Toolbar_contentInsetRight = 5715;
        @StyleableRes
        public static final int Toolbar_contentInsetStart = 5716;
        @StyleableRes
        public static final int Toolbar_contentInsetStartWithNavigation = 5717;
        @StyleableRes
        public static final int Toolbar_logo = 5718;
        @StyleableRes
        public static final int Toolbar_logoDescription = 5719;
        @StyleableRes
        public static final int Toolbar_maxButtonHeight = 5720;
        @StyleableRes
        public static final int Toolbar_menu = 5721;
        @StyleableRes
        public static final int Toolbar_navigationContentDescription = 5722;
        @StyleableRes
        public static final int Toolbar_navigationIcon = 5723;
        @StyleableRes
        public static final int Toolbar_popupTheme = 5724;
        @StyleableRes
        public static final int Toolbar_subtitle = 5725;
        @StyleableRes
        public static final int Toolbar_subtitleTextAppearance = 5726;
        @StyleableRes
        public static final int Toolbar_subtitleTextColor = 5727;
        @StyleableRes
        public static final int Toolbar_title = 5728;
        @StyleableRes
        public static final int Toolbar_titleMargin = 5729;
        @StyleableRes
        public static final int Toolbar_titleMarginBottom = 5730;
        @StyleableRes
        public static final int Toolbar_titleMarginEnd = 5731;
        @StyleableRes
        public static final int Toolbar_titleMarginStart = 5732;
        @StyleableRes
        public static final int Toolbar_titleMarginTop = 5733;
        /**
         * Toolbar_titleMargins is a separate name and value from the four single-side
         * Toolbar_titleMargin entries above it. Changing one does not touch the others.
         */
        @StyleableRes
        public static final int Toolbar_titleMargins = 5734;
        @StyleableRes
        public static final int Toolbar_titleTextAppearance = 5735;
        @StyleableRes
        public static final int Toolbar_titleTextColor = 5736;
        /**
         * The Tooltip_ entries run from 5737 to 5743, seven values. Like the other groups, the
         * android_ names sit before the rest.
         */
        @StyleableRes
        public static final int Tooltip_android_layout_margin = 5737;
        @StyleableRes
        public static final int Tooltip_android_minHeight = 5738;
        @StyleableRes
        public static final int Tooltip_android_minWidth = 5739;
        @StyleableRes
        public static final int Tooltip_android_padding = 5740;
        @StyleableRes
        public static final int Tooltip_android_text = 5741;
        @StyleableRes
        public static final int Tooltip_android_textAppearance = 5742;
        @StyleableRes
        public static final int Tooltip_backgroundTint = 5743;
        /**
         * The Transform_ entries run from 5744 to 5754, eleven values, all with the android_
         * prefix.
         */
        @StyleableRes
        public static final int Transform_android_elevation = 5744;
        @StyleableRes
        public static final int Transform_android_rotation = 5745;
        @StyleableRes
        public static final int Transform_android_rotationX = 5746;
        @StyleableRes
        public static final int Transform_android_rotationY = 5747;
        @StyleableRes
        public static final int Transform_android_scaleX = 5748;
        @StyleableRes
        public static final int Transform_android_scaleY = 5749;
        @StyleableRes
        public static final int Transform_android_transformPivotX = 5750;
        @StyleableRes
        public static final int Transform_android_transformPivotY = 5751;
        @StyleableRes
        public static final int Transform_android_translationX = 5752;
        @StyleableRes
        public static final int Transform_android_translationY = 5753;
        @StyleableRes
        public static final int Transform_android_translationZ = 5754;
        /**
         * The Transition_ entries run from 5755 to 5765, eleven values.
         */
        @StyleableRes
        public static final int Transition_android_id = 5755;
        @StyleableRes
        public static final int Transition_autoTransition = 5756;
        @StyleableRes
        public static final int Transition_constraintSetEnd = 5757;
        @StyleableRes
        public static final int Transition_constraintSetStart = 5758;
        @StyleableRes
        public static final int Transition_duration = 5759;
        @StyleableRes
        public static final int Transition_layoutDuringTransition = 5760;
        @StyleableRes
        public static final int Transition_motionInterpolator = 5761;
        @StyleableRes
        public static final int Transition_pathMotionArc = 5762;
        @StyleableRes
        public static final int Transition_staggered = 5763;
        @StyleableRes
        public static final int Transition_transitionDisable = 5764;
        @StyleableRes
        public static final int Transition_transitionFlags = 5765;
        /**
         * The Variant_ entries run from 5766 to 5770. The four region_ names are distinct values,
         * not flags, so they cannot be combined by OR-ing.
         */
        @StyleableRes
        public static final int Variant_constraints = 5766;
        @StyleableRes
        public static final int Variant_region_heightLessThan = 5767;
        @StyleableRes
        public static final int Variant_region_heightMoreThan = 5768;
        @StyleableRes
        public static final int Variant_region_widthLessThan = 5769;
        @StyleableRes
        public static final int Variant_region_widthMoreThan = 5770;
        /**
         * The View_ group, 5771 to 5775, is listed before ViewBackgroundHelper_, ViewPager2_ and
         * ViewStubCompat_. A name that merely starts with "View" belongs to a different group with
         * its own values.
         */
        @StyleableRes
        public static final int View_android_focusable = 5771;
        @StyleableRes
        public static final int View_android_theme = 5772;
        /**
         * View_paddingEnd and View_paddingStart are separate from View_android_ names, so each
         * pair has two independent values.
         */
        @StyleableRes
        public static final int View_paddingEnd = 5773;
        @StyleableRes
        public static final int View_paddingStart = 5774;
        @StyleableRes
        public static final int View_theme = 5775;
        /**
         * The ViewBackgroundHelper_ entries run from 5776 to 5778; ViewPager2_ holds only 5779,
         * and ViewStubCompat_ runs from 5780 to 5782.
         */
        @StyleableRes
        public static final int ViewBackgroundHelper_android_background = 5776;
        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTint = 5777;
        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTintMode = 5778;
        @StyleableRes
        public static final int ViewPager2_android_orientation = 5779;
        @StyleableRes
        public static final int ViewStubCompat_android_id = 5780;
        @StyleableRes
        public static final int ViewStubCompat_android_inflatedId = 5781;
        @StyleableRes
        public static final int ViewStubCompat_android_layout = 5782;
        /**
         * The lowercase roundedimageview group comes after every capitalised name and holds the
         * last three values, 5783 to 5785.
         */
        @StyleableRes
        public static final int roundedimageview_border_inside_color = 5783;
        @StyleableRes
        public static final int roundedimageview_border_outside_color = 5784;
        /**
         * 5785 is the highest styleable value in this class.
         */
        @StyleableRes
        public static final int roundedimageview_border_thickness = 5785;
    }

    /**
     * Style values run from 3399 to 3546, 148 consecutive numbers with no gap and no repeats. They
     * do not overlap the styleable range above, though the two kinds are checked apart by their
     * own annotations.
     */
    public static final class style {
        @StyleRes
        public static final int AlertDialog_AppCompat = 3399;
        @StyleRes
        public static final int AlertDialog_AppCompat_Light = 3400;
        /**
         * AndroidThemeColorAccentYellow sits between the AlertDialog_ and Animation_ names because
         * "Al" < "And" < "Ani".
         */
        @StyleRes
        public static final int AndroidThemeColorAccentYellow = 3401;
        @StyleRes
        public static final int Animation_AppCompat_Dialog = 3402;
        @StyleRes
        public static final int Animation_AppCompat_DropDownUp = 3403;
        @StyleRes
        public static final int Animation_AppCompat_Tooltip = 3404;
        @StyleRes
        public static final int Animation_Design_BottomSheetDialog = 3405;
        @StyleRes
        public static final int Animation_MaterialComponents_BottomSheetDialog = 3406;
        @StyleRes
        public static final int Base_AlertDialog_AppCompat = 3407;
        @StyleRes
        public static final int Base_AlertDialog_AppCompat_Light = 3408;
        @StyleRes
        public static final int Base_Animation_AppCompat_Dialog = 3409;
        @StyleRes
        public static final int Base_Animation_AppCompat_DropDownUp = 3410;
        @StyleRes
        public static final int Base_Animation_AppCompat_Tooltip = 3411;
        @StyleRes
        public static final int Base_CardView = 3412;
        @StyleRes
        public static final int Base_DialogWindowTitleBackground_AppCompat = 3413;
        @StyleRes
        public static final int Base_DialogWindowTitle_AppCompat = 3414;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 3415;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 3416;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 3417;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat = 3418;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Body1 = 3419;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Body2 = 3420;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Button = 3421;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Caption = 3422;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display1 = 3423;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display2 = 3424;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display3 = 3425;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display4 = 3426;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Headline = 3427;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Inverse = 3428;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Large = 3429;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 3430;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 3431;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 3432;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium = 3433;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 3434;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Menu = 3435;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult = 3436;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 3437;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 3438;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Small = 3439;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 3440;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead = 3441;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 3442;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Title = 3443;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 3444;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Tooltip = 3445;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 3446;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 3447;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 3448;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 3449;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 3450;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 3451;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 3452;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 3453;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 3454;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 3455;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 3456;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 3457;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 3458;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 3459;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 3460;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 3461;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 3462;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Badge = 3463;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Button = 3464;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 3465;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 3466;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 3467;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 3468;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 3469;
        /**
         * The Base_ThemeOverlay_ entries, 3470 to 3481, are distinct from the Base_Theme_ entries
         * that follow. A name differing only by "Overlay" has a different value.
         */
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat = 3470;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 3471;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark = 3472;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 3473;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 3474;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 3475;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Light = 3476;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 3477;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 3478;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 3479;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 3480;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 3481;
        @StyleRes
        public static final int Base_Theme_AppCompat = 3482;
        @StyleRes
        public static final int Base_Theme_AppCompat_CompactMenu = 3483;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog = 3484;
        @StyleRes
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 3485;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_Alert = 3486;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 3487;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 3488;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light = 3489;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 3490;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog = 3491;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 3492;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 3493;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 3494;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 3495;
        @StyleRes
        public static final int Base_Theme_MaterialComponents = 3496;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Bridge = 3497;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_CompactMenu = 3498;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog = 3499;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 3500;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_Alert = 3501;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 3502;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 3503;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 3504;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light = 3505;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Bridge = 3506;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 3507;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 3508;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog = 3509;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 3510;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 3511;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 3512;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 3513;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 3514;
        /**
         * The Base_V entries run from 3515 to 3546. Their two-digit numbers after V (11, 12, 14,
         * 21, 22, 23, 26) sort the same as text and as numbers, so the list reads in rising order
         * either way.
         */
        @StyleRes
        public static final int Base_V11_Theme_AppCompat_Dialog = 3515;
        @StyleRes
        public static final int Base_V11_Theme_AppCompat_Light_Dialog = 3516;
        @StyleRes
        public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 3517;
        @StyleRes
        public static final int Base_V12_Widget_AppCompat_EditText = 3518;
        @StyleRes
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 3519;
        @StyleRes
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 3520;
        @StyleRes
        public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 3521;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents = 3522;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Bridge = 3523;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Dialog = 3524;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 3525;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light = 3526;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 3527;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 3528;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 3529;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 3530;
        @StyleRes
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 3531;
        @StyleRes
        public static final int Base_V21_Theme_AppCompat = 3532;
        @StyleRes
        public static final int Base_V21_Theme_AppCompat_Dialog = 3533;
        @StyleRes
        public static final int Base_V21_Theme_AppCompat_Light = 3534;
        @StyleRes
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 3535;
        @StyleRes
        public static final int Base_V21_Theme_MaterialComponents = 3536;
        @StyleRes
        public static final int Base_V21_Theme_MaterialComponents_Dialog = 3537;
        @StyleRes
        public static final int Base_V21_Theme_MaterialComponents_Light = 3538;
        @StyleRes
        public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 3539;
        @StyleRes
        public static final int Base_V22_Theme_AppCompat = 3540;
        @StyleRes
        public static final int Base_V22_Theme_AppCompat_Light = 3541;
        @StyleRes
        public static final int Base_V23_Theme_AppCompat = 3542;
        @StyleRes
        public static final int Base_V23_Theme_AppCompat_Light = 3543;
        @StyleRes
        public static final int Base_V26_Theme_AppCompat = 3544;
        @StyleRes
        public static final int Base_V26_Theme_AppCompat_Light = 3545;
        /**
         * 3546 is the highest style value in this class.
         */
        @StyleRes
        public static final int Base_V26_Widget_AppCompat_Toolbar = 3546;
    }
}
