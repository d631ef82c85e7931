package com.drarezo.contacts;

import androidx.annotation.StyleableRes;

/**
 * Holds one int constant per styleable attribute, named Widget_attribute. Every field is static
 * final and set from a literal, so each is a compile-time constant. Java copies the number into
 * every class that reads it, so a renumbered value only reaches those classes once they are
 * recompiled. It also means the fields are legal in annotation values and switch case labels.
 */
public final class R2 {
  /**
   * Callers reach these as R2.styleable.Name. The nested class only groups the names and holds no
   * state.
   */
  public static final class styleable {
    @StyleableRes public static final int ShapeableImageView_shapeAppearanceOverlay = 5420;
    @StyleableRes public static final int ShapeableImageView_strokeColor = 5421;
    @StyleableRes public static final int ShapeableImageView_strokeWidth = 5422;
    /**
     * An android_ infix marks an attribute from the platform namespace. Names without it, like
     * Slider_haloColor, come from the app or library namespace. The two kinds are separate entries
     * even when the attribute part matches.
     */
    @StyleableRes public static final int Slider_android_enabled = 5423;
    @StyleableRes public static final int Slider_android_stepSize = 5424;
    @StyleableRes public static final int Slider_android_value = 5425;
    @StyleableRes public static final int Slider_android_valueFrom = 5426;
    @StyleableRes public static final int Slider_android_valueTo = 5427;
    @StyleableRes public static final int Slider_haloColor = 5428;
    @StyleableRes public static final int Slider_haloRadius = 5429;
    @StyleableRes public static final int Slider_labelBehavior = 5430;
    @StyleableRes public static final int Slider_labelStyle = 5431;
    @StyleableRes public static final int Slider_thumbColor = 5432;
    @StyleableRes public static final int Slider_thumbElevation = 5433;
    @StyleableRes public static final int Slider_thumbRadius = 5434;
    @StyleableRes public static final int Slider_thumbStrokeColor = 5435;
    @StyleableRes public static final int Slider_thumbStrokeWidth = 5436;
    @StyleableRes public static final int Slider_tickColor = 5437;
    @StyleableRes public static final int Slider_tickColorActive = 5438;
    @StyleableRes public static final int Slider_tickColorInactive = 5439;
    @StyleableRes public static final int Slider_tickVisible = 5440;
    @StyleableRes public static final int Slider_trackColor = 5441;
    @StyleableRes public static final int Slider_trackColorActive = 5442;
    @StyleableRes public static final int Slider_trackColorInactive = 5443;
    @StyleableRes public static final int Slider_trackHeight = 5444;
    @StyleableRes public static final int Snackbar_snackbarButtonStyle = 5445;
    @StyleableRes public static final int Snackbar_snackbarStyle = 5446;
    @StyleableRes public static final int Snackbar_snackbarTextViewStyle = 5447;
    @StyleableRes public static final int SnackbarLayout_actionTextColorAlpha = 5448;
    @StyleableRes public static final int SnackbarLayout_android_maxWidth = 5449;
    @StyleableRes public static final int SnackbarLayout_animationMode = 5450;
    @StyleableRes public static final int SnackbarLayout_backgroundOverlayColorAlpha = 5451;
    @StyleableRes public static final int SnackbarLayout_backgroundTint = 5452;
    @StyleableRes public static final int SnackbarLayout_backgroundTintMode = 5453;
    @StyleableRes public static final int SnackbarLayout_elevation = 5454;
    @StyleableRes public static final int SnackbarLayout_maxActionInlineWidth = 5455;
    @StyleableRes public static final int Spinner_android_dropDownWidth = 5456;
    @StyleableRes public static final int Spinner_android_entries = 5457;
    @StyleableRes public static final int Spinner_android_popupBackground = 5458;
    @StyleableRes public static final int Spinner_android_prompt = 5459;
    @StyleableRes public static final int Spinner_popupTheme = 5460;
    @StyleableRes public static final int State_android_id = 5461;
    @StyleableRes public static final int State_constraints = 5462;
    @StyleableRes public static final int StateListDrawable_android_constantSize = 5463;
    @StyleableRes public static final int StateListDrawable_android_dither = 5464;
    @StyleableRes public static final int StateListDrawable_android_enterFadeDuration = 5465;
    @StyleableRes public static final int StateListDrawable_android_exitFadeDuration = 5466;
    @StyleableRes public static final int StateListDrawable_android_variablePadding = 5467;
    @StyleableRes public static final int StateListDrawable_android_visible = 5468;
    @StyleableRes public static final int StateListDrawableItem_android_drawable = 5469;
    @StyleableRes public static final int StateSet_defaultState = 5470;
    @StyleableRes public static final int SwipyRefreshLayout_direction = 5471;
    @StyleableRes public static final int SwitchCompat_android_textOff = 5472;
    @StyleableRes public static final int SwitchCompat_android_textOn = 5473;
    @StyleableRes public static final int SwitchCompat_android_thumb = 5474;
    @StyleableRes public static final int SwitchCompat_showText = 5475;
    @StyleableRes public static final int SwitchCompat_splitTrack = 5476;
    @StyleableRes public static final int SwitchCompat_switchMinWidth = 5477;
    @StyleableRes public static final int SwitchCompat_switchPadding = 5478;
    @StyleableRes public static final int SwitchCompat_switchTextAppearance = 5479;
    @StyleableRes public static final int SwitchCompat_thumbTextPadding = 5480;
    @StyleableRes public static final int SwitchCompat_thumbTint = 5481;
    @StyleableRes public static final int SwitchCompat_thumbTintMode = 5482;
    @StyleableRes public static final int SwitchCompat_track = 5483;
    @StyleableRes public static final int SwitchCompat_trackTint = 5484;
    @StyleableRes public static final int SwitchCompat_trackTintMode = 5485;
    @StyleableRes public static final int SwitchMaterial_useMaterialThemeColors = 5486;
    @StyleableRes public static final int TabItem_android_icon = 5487;
    @StyleableRes public static final int TabItem_android_layout = 5488;
    @StyleableRes public static final int TabItem_android_text = 5489;
    @StyleableRes public static final int TabLayout_tabBackground = 5490;
    @StyleableRes public static final int TabLayout_tabContentStart = 5491;
    @StyleableRes public static final int TabLayout_tabGravity = 5492;
    @StyleableRes public static final int TabLayout_tabIconTint = 5493;
    @StyleableRes public static final int TabLayout_tabIconTintMode = 5494;
    @StyleableRes public static final int TabLayout_tabIndicator = 5495;
    @StyleableRes public static final int TabLayout_tabIndicatorAnimationDuration = 5496;
    @StyleableRes public static final int TabLayout_tabIndicatorAnimationMode = 5497;
    @StyleableRes public static final int TabLayout_tabIndicatorColor = 5498;
    @StyleableRes public static final int TabLayout_tabIndicatorFullWidth = 5499;
    @StyleableRes public static final int TabLayout_tabIndicatorGravity = 5500;
    @StyleableRes public static final int TabLayout_tabIndicatorHeight = 5501;
    @StyleableRes public static final int TabLayout_tabInlineLabel = 5502;
    @StyleableRes public static final int TabLayout_tabMaxWidth = 5503;
    @StyleableRes public static final int TabLayout_tabMinWidth = 5504;
    @StyleableRes public static final int TabLayout_tabMode = 5505;
    @StyleableRes public static final int TabLayout_tabPadding = 5506;
    @StyleableRes public static final int TabLayout_tabPaddingBottom = 5507;
    @StyleableRes public static final int TabLayout_tabPaddingEnd = 5508;
    @StyleableRes public static final int TabLayout_tabPaddingStart = 5509;
    @StyleableRes public static final int TabLayout_tabPaddingTop = 5510;
    @StyleableRes public static final int TabLayout_tabRippleColor = 5511;
    @StyleableRes public static final int TabLayout_tabSelectedTextColor = 5512;
    @StyleableRes public static final int TabLayout_tabTextAppearance = 5513;
    @StyleableRes public static final int TabLayout_tabTextColor = 5514;
    @StyleableRes public static final int TabLayout_tabUnboundedRipple = 5515;
    @StyleableRes public static final int TextAppearance_android_fontFamily = 5516;
    @StyleableRes public static final int TextAppearance_android_shadowColor = 5517;
    @StyleableRes public static final int TextAppearance_android_shadowDx = 5518;
    @StyleableRes public static final int TextAppearance_android_shadowDy = 5519;
    @StyleableRes public static final int TextAppearance_android_shadowRadius = 5520;
    @StyleableRes public static final int TextAppearance_android_textColor = 5521;
    @StyleableRes public static final int TextAppearance_android_textColorHint = 5522;
    @StyleableRes public static final int TextAppearance_android_textColorLink = 5523;
    @StyleableRes public static final int TextAppearance_android_textFontWeight = 5524;
    @StyleableRes public static final int TextAppearance_android_textSize = 5525;
    @StyleableRes public static final int TextAppearance_android_textStyle = 5526;
    @StyleableRes public static final int TextAppearance_android_typeface = 5527;
    @StyleableRes public static final int TextAppearance_fontFamily = 5528;
    @StyleableRes public static final int TextAppearance_fontVariationSettings = 5529;
    @StyleableRes public static final int TextAppearance_textAllCaps = 5530;
    @StyleableRes public static final int TextAppearance_textLocale = 5531;
    @StyleableRes public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 5532;
    /**
     * This has the same attribute part as Slider_android_enabled but a different value (5533
     * against 5423). Each constant identifies one widget and attribute pair, so the constant with
     * the matching widget prefix must be used.
     */
    @StyleableRes public static final int TextInputLayout_android_enabled = 5533;
    @StyleableRes public static final int TextInputLayout_android_hint = 5534;
    @StyleableRes public static final int TextInputLayout_android_textColorHint = 5535;
    @StyleableRes public static final int TextInputLayout_boxBackgroundColor = 5536;
    @StyleableRes public static final int TextInputLayout_boxBackgroundMode = 5537;
    @StyleableRes public static final int TextInputLayout_boxCollapsedPaddingTop = 5538;
    @StyleableRes public static final int TextInputLayout_boxCornerRadiusBottomEnd = 5539;
    @StyleableRes public static final int TextInputLayout_boxCornerRadiusBottomStart = 5540;
    @StyleableRes public static final int TextInputLayout_boxCornerRadiusTopEnd = 5541;
    @StyleableRes public static final int TextInputLayout_boxCornerRadiusTopStart = 5542;
    @StyleableRes public static final int TextInputLayout_boxStrokeColor = 5543;
    @StyleableRes public static final int TextInputLayout_boxStrokeErrorColor = 5544;
    @StyleableRes public static final int TextInputLayout_boxStrokeWidth = 5545;
    @StyleableRes public static final int TextInputLayout_boxStrokeWidthFocused = 5546;
    @StyleableRes public static final int TextInputLayout_counterEnabled = 5547;
    @StyleableRes public static final int TextInputLayout_counterMaxLength = 5548;
    @StyleableRes public static final int TextInputLayout_counterOverflowTextAppearance = 5549;
    @StyleableRes public static final int TextInputLayout_counterOverflowTextColor = 5550;
    @StyleableRes public static final int TextInputLayout_counterTextAppearance = 5551;
    @StyleableRes public static final int TextInputLayout_counterTextColor = 5552;
    @StyleableRes public static final int TextInputLayout_endIconCheckable = 5553;
    @StyleableRes public static final int TextInputLayout_endIconContentDescription = 5554;
    @StyleableRes public static final int TextInputLayout_endIconDrawable = 5555;
    @StyleableRes public static final int TextInputLayout_endIconMode = 5556;
    @StyleableRes public static final int TextInputLayout_endIconTint = 5557;
    @StyleableRes public static final int TextInputLayout_endIconTintMode = 5558;
    @StyleableRes public static final int TextInputLayout_errorContentDescription = 5559;
    @StyleableRes public static final int TextInputLayout_errorEnabled = 5560;
    @StyleableRes public static final int TextInputLayout_errorIconDrawable = 5561;
    @StyleableRes public static final int TextInputLayout_errorIconTint = 5562;
    @StyleableRes public static final int TextInputLayout_errorIconTintMode = 5563;
    @StyleableRes public static final int TextInputLayout_errorTextAppearance = 5564;
    @StyleableRes public static final int TextInputLayout_errorTextColor = 5565;
    @StyleableRes public static final int TextInputLayout_expandedHintEnabled = 5566;
    @StyleableRes public static final int TextInputLayout_helperText = 5567;
    @StyleableRes public static final int TextInputLayout_helperTextEnabled = 5568;
    @StyleableRes public static final int TextInputLayout_helperTextTextAppearance = 5569;
    @StyleableRes public static final int TextInputLayout_helperTextTextColor = 5570;
    @StyleableRes public static final int TextInputLayout_hintAnimationEnabled = 5571;
    @StyleableRes public static final int TextInputLayout_hintEnabled = 5572;
    @StyleableRes public static final int TextInputLayout_hintTextAppearance = 5573;
    @StyleableRes public static final int TextInputLayout_hintTextColor = 5574;
    @StyleableRes public static final int TextInputLayout_passwordToggleContentDescription = 5575;
    @StyleableRes public static final int TextInputLayout_passwordToggleDrawable = 5576;
    @StyleableRes public static final int TextInputLayout_passwordToggleEnabled = 5577;
    @StyleableRes public static final int TextInputLayout_passwordToggleTint = 5578;
    @StyleableRes public static final int TextInputLayout_passwordToggleTintMode = 5579;
    @StyleableRes public static final int TextInputLayout_placeholderText = 5580;
    @StyleableRes public static final int TextInputLayout_placeholderTextAppearance = 5581;
    @StyleableRes public static final int TextInputLayout_placeholderTextColor = 5582;
    @StyleableRes public static final int TextInputLayout_prefixText = 5583;
    @StyleableRes public static final int TextInputLayout_prefixTextAppearance = 5584;
    @StyleableRes public static final int TextInputLayout_prefixTextColor = 5585;
    @StyleableRes public static final int TextInputLayout_shapeAppearance = 5586;
    @StyleableRes public static final int TextInputLayout_shapeAppearanceOverlay = 5587;
    @StyleableRes public static final int TextInputLayout_startIconCheckable = 5588;
    @StyleableRes public static final int TextInputLayout_startIconContentDescription = 5589;
    @StyleableRes public static final int TextInputLayout_startIconDrawable = 5590;
    @StyleableRes public static final int TextInputLayout_startIconTint = 5591;
    @StyleableRes public static final int TextInputLayout_startIconTintMode = 5592;
    @StyleableRes public static final int TextInputLayout_suffixText = 5593;
    @StyleableRes public static final int TextInputLayout_suffixTextAppearance = 5594;
    @StyleableRes public static final int TextInputLayout_suffixTextColor = 5595;
    /**
     * These three ThemeEnforcement values (5704 to 5706) are declared before the Theme_ entries
     * but are numbered above them. Numeric order therefore does not follow declaration order here,
     * and a value cannot be inferred from the line above it. For example, Theme_actionBarDivider
     * below is 5596, not 5707.
     */
    @StyleableRes public static final int ThemeEnforcement_android_textAppearance = 5704;
    @StyleableRes public static final int ThemeEnforcement_enforceMaterialTheme = 5705;
    @StyleableRes public static final int ThemeEnforcement_enforceTextAppearance = 5706;
    /**
     * The Theme_ run carries on from TextInputLayout_suffixTextColor (5595) with 5596, rising by
     * one per entry down to Theme_textAppearanceSearchResultSubtitle at 5687. Adding or removing
     * an entry inside a run shifts every later number in it.
     */
    @StyleableRes public static final int Theme_actionBarDivider = 5596;
    @StyleableRes public static final int Theme_actionBarItemBackground = 5597;
    @StyleableRes public static final int Theme_actionBarPopupTheme = 5598;
    @StyleableRes public static final int Theme_actionBarSize = 5599;
    @StyleableRes public static final int Theme_actionBarSplitStyle = 5600;
    @StyleableRes public static final int Theme_actionBarStyle = 5601;
    @StyleableRes public static final int Theme_actionBarTabBarStyle = 5602;
    @StyleableRes public static final int Theme_actionBarTabStyle = 5603;
    @StyleableRes public static final int Theme_actionBarTabTextStyle = 5604;
    @StyleableRes public static final int Theme_actionBarTheme = 5605;
    @StyleableRes public static final int Theme_actionBarWidgetTheme = 5606;
    @StyleableRes public static final int Theme_actionButtonStyle = 5607;
    @StyleableRes public static final int Theme_actionDropDownStyle = 5608;
    @StyleableRes public static final int Theme_actionMenuTextAppearance = 5609;
    @StyleableRes public static final int Theme_actionMenuTextColor = 5610;
    @StyleableRes public static final int Theme_actionModeBackground = 5611;
    @StyleableRes public static final int Theme_actionModeCloseButtonStyle = 5612;
    @StyleableRes public static final int Theme_actionModeCloseDrawable = 5613;
    @StyleableRes public static final int Theme_actionModeCopyDrawable = 5614;
    @StyleableRes public static final int Theme_actionModeCutDrawable = 5615;
    @StyleableRes public static final int Theme_actionModeFindDrawable = 5616;
    @StyleableRes public static final int Theme_actionModePasteDrawable = 5617;
    @StyleableRes public static final int Theme_actionModePopupWindowStyle = 5618;
    @StyleableRes public static final int Theme_actionModeSelectAllDrawable = 5619;
    @StyleableRes public static final int Theme_actionModeShareDrawable = 5620;
    @StyleableRes public static final int Theme_actionModeSplitBackground = 5621;
    @StyleableRes public static final int Theme_actionModeStyle = 5622;
    @StyleableRes public static final int Theme_actionModeWebSearchDrawable = 5623;
    @StyleableRes public static final int Theme_actionOverflowButtonStyle = 5624;
    @StyleableRes public static final int Theme_actionOverflowMenuStyle = 5625;
    @StyleableRes public static final int Theme_activityChooserViewStyle = 5626;
    @StyleableRes public static final int Theme_alertDialogButtonGroupStyle = 5627;
    @StyleableRes public static final int Theme_alertDialogCenterButtons = 5628;
    @StyleableRes public static final int Theme_alertDialogStyle = 5629;
    @StyleableRes public static final int Theme_alertDialogTheme = 5630;
    @StyleableRes public static final int Theme_android_windowAnimationStyle = 5631;
    @StyleableRes public static final int Theme_android_windowIsFloating = 5632;
    @StyleableRes public static final int Theme_autoCompleteTextViewStyle = 5633;
    @StyleableRes public static final int Theme_borderlessButtonStyle = 5634;
    @StyleableRes public static final int Theme_buttonBarButtonStyle = 5635;
    @StyleableRes public static final int Theme_buttonBarNegativeButtonStyle = 5636;
    @StyleableRes public static final int Theme_buttonBarNeutralButtonStyle = 5637;
    @StyleableRes public static final int Theme_buttonBarPositiveButtonStyle = 5638;
    @StyleableRes public static final int Theme_buttonBarStyle = 5639;
    @StyleableRes public static final int Theme_buttonStyle = 5640;
    @StyleableRes public static final int Theme_buttonStyleSmall = 5641;
    @StyleableRes public static final int Theme_checkboxStyle = 5642;
    @StyleableRes public static final int Theme_checkedTextViewStyle = 5643;
    @StyleableRes public static final int Theme_colorAccent = 5644;
    @StyleableRes public static final int Theme_colorButtonNormal = 5645;
    @StyleableRes public static final int Theme_colorControlActivated = 5646;
    @StyleableRes public static final int Theme_colorControlHighlight = 5647;
    @StyleableRes public static final int Theme_colorControlNormal = 5648;
    @StyleableRes public static final int Theme_colorPrimary = 5649;
    @StyleableRes public static final int Theme_colorPrimaryDark = 5650;
    @StyleableRes public static final int Theme_colorSwitchThumbNormal = 5651;
    @StyleableRes public static final int Theme_controlBackground = 5652;
    @StyleableRes public static final int Theme_dialogPreferredPadding = 5653;
    @StyleableRes public static final int Theme_dialogTheme = 5654;
    @StyleableRes public static final int Theme_dividerHorizontal = 5655;
    @StyleableRes public static final int Theme_dividerVertical = 5656;
    @StyleableRes public static final int Theme_dropDownListViewStyle = 5657;
    @StyleableRes public static final int Theme_dropdownListPreferredItemHeight = 5658;
    @StyleableRes public static final int Theme_editTextBackground = 5659;
    @StyleableRes public static final int Theme_editTextColor = 5660;
    @StyleableRes public static final int Theme_editTextStyle = 5661;
    @StyleableRes public static final int Theme_homeAsUpIndicator = 5662;
    @StyleableRes public static final int Theme_listChoiceBackgroundIndicator = 5663;
    @StyleableRes public static final int Theme_listDividerAlertDialog = 5664;
    @StyleableRes public static final int Theme_listPopupWindowStyle = 5665;
    @StyleableRes public static final int Theme_listPreferredItemHeight = 5666;
    @StyleableRes public static final int Theme_listPreferredItemHeightLarge = 5667;
    @StyleableRes public static final int Theme_listPreferredItemHeightSmall = 5668;
    @StyleableRes public static final int Theme_listPreferredItemPaddingLeft = 5669;
    @StyleableRes public static final int Theme_listPreferredItemPaddingRight = 5670;
    @StyleableRes public static final int Theme_panelBackground = 5671;
    @StyleableRes public static final int Theme_panelMenuListTheme = 5672;
    @StyleableRes public static final int Theme_panelMenuListWidth = 5673;
    @StyleableRes public static final int Theme_popupMenuStyle = 5674;
    @StyleableRes public static final int Theme_popupWindowStyle = 5675;
    @StyleableRes public static final int Theme_radioButtonStyle = 5676;
    @StyleableRes public static final int Theme_ratingBarStyle = 5677;
    @StyleableRes public static final int Theme_searchViewStyle = 5678;
    @StyleableRes public static final int Theme_selectableItemBackground = 5679;
    @StyleableRes public static final int Theme_selectableItemBackgroundBorderless = 5680;
    @StyleableRes public static final int Theme_spinnerDropDownItemStyle = 5681;
    @StyleableRes public static final int Theme_spinnerStyle = 5682;
    @StyleableRes public static final int Theme_switchStyle = 5683;
    @StyleableRes public static final int Theme_textAppearanceLargePopupMenu = 5684;
    @StyleableRes public static final int Theme_textAppearanceListItem = 5685;
    @StyleableRes public static final int Theme_textAppearanceListItemSmall = 5686;
    @StyleableRes public static final int Theme_textAppearanceSearchResultSubtitle = 5687;
  }
}
