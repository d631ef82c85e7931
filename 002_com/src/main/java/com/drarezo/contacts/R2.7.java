package com.drarezo.contacts;

import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;

/**
 * Every field is a public static final int with a constant initialiser, so javac copies each value
 * into every class that reads it. Changing a number here does not reach those classes until they
 * are recompiled as well. Because the values are constant expressions, they can also be used as
 * annotation arguments and as switch case labels. The outer class is never instantiated and only
 * holds the nested constant classes.
 */
public final class R2 {

  /**
   * Attribute ids run from 76 (actionBarDivider) to 417 (expandedTitleGravity) with no gaps: 342
   * names, one value each. The numbers rise in the ASCII order of the names. Uppercase letters and
   * '_' sort before lowercase ones, so actionViewClass (109) comes before actionbarColor (110),
   * and border_thickness (179) before borderlessButtonStyle (180). If that order is kept, a name
   * inserted mid-list pushes every later value up by one, and any class compiled against the old
   * numbers keeps the old ones.
   */
  public static final class attr {
    @AttrRes
    public static final int actionBarDivider = 76;
    @AttrRes
    public static final int actionBarItemBackground = 77;
    @AttrRes
    public static final int actionBarPopupTheme = 78;
    @AttrRes
    public static final int actionBarSize = 79;
    @AttrRes
    public static final int actionBarSplitStyle = 80;
    @AttrRes
    public static final int actionBarStyle = 81;
    @AttrRes
    public static final int actionBarTabBarStyle = 82;
    @AttrRes
    public static final int actionBarTabStyle = 83;
    @AttrRes
    public static final int actionBarTabTextStyle = 84;
    @AttrRes
    public static final int actionBarTheme = 85;
    @AttrRes
    public static final int actionBarWidgetTheme = 86;
    @AttrRes
    public static final int actionButtonStyle = 87;
    @AttrRes
    public static final int actionDropDownStyle = 88;
    @AttrRes
    public static final int actionLayout = 89;
    @AttrRes
    public static final int actionMenuTextAppearance = 90;
    @AttrRes
    public static final int actionMenuTextColor = 91;
    @AttrRes
    public static final int actionModeBackground = 92;
    @AttrRes
    public static final int actionModeCloseButtonStyle = 93;
    @AttrRes
    public static final int actionModeCloseDrawable = 94;
    @AttrRes
    public static final int actionModeCopyDrawable = 95;
    @AttrRes
    public static final int actionModeCutDrawable = 96;
    @AttrRes
    public static final int actionModeFindDrawable = 97;
    @AttrRes
    public static final int actionModePasteDrawable = 98;
    @AttrRes
    public static final int actionModePopupWindowStyle = 99;
    @AttrRes
    public static final int actionModeSelectAllDrawable = 100;
    @AttrRes
    public static final int actionModeShareDrawable = 101;
    @AttrRes
    public static final int actionModeSplitBackground = 102;
    @AttrRes
    public static final int actionModeStyle = 103;
    @AttrRes
    public static final int actionModeWebSearchDrawable = 104;
    @AttrRes
    public static final int actionOverflowButtonStyle = 105;
    @AttrRes
    public static final int actionOverflowMenuStyle = 106;
    @AttrRes
    public static final int actionProviderClass = 107;
    @AttrRes
    public static final int actionTextColorAlpha = 108;
    @AttrRes
    public static final int actionViewClass = 109;
    /**
     * actionbarColor and actionBarSize (79) are separate constants: Java names and this ordering
     * are both case-sensitive. That is why the lowercase 'actionbar' group only starts after
     * actionViewClass.
     */
    @AttrRes
    public static final int actionbarColor = 110;
    @AttrRes
    public static final int actionbarIconColor = 111;
    @AttrRes
    public static final int actionbarSubtitleSize = 112;
    @AttrRes
    public static final int actionbarTitleColor = 113;
    @AttrRes
    public static final int actionbarTitleSize = 114;
    /**
     * actionbar_bg (115) sorts after actionbarTitleSize (114) because '_' comes after every
     * uppercase letter in ASCII.
     */
    @AttrRes
    public static final int actionbar_bg = 115;
    @AttrRes
    public static final int actionbar_ic_back = 116;
    @AttrRes
    public static final int actionbar_text_color = 117;
    @AttrRes
    public static final int actionbar_title_text_color = 118;
    @AttrRes
    public static final int activityChooserViewStyle = 119;
    @AttrRes
    public static final int alertDialogButtonGroupStyle = 120;
    @AttrRes
    public static final int alertDialogCenterButtons = 121;
    @AttrRes
    public static final int alertDialogStyle = 122;
    @AttrRes
    public static final int alertDialogTheme = 123;
    @AttrRes
    public static final int alignmentMode = 124;
    @AttrRes
    public static final int allowStacking = 125;
    /**
     * Short names such as alpha (126) and color (273) do not clash with anything else, since every
     * use is qualified by its nested class.
     */
    @AttrRes
    public static final int alpha = 126;
    @AttrRes
    public static final int alphabeticModifiers = 127;
    @AttrRes
    public static final int altSrc = 128;
    @AttrRes
    public static final int animate_relativeTo = 129;
    @AttrRes
    public static final int animationMode = 130;
    @AttrRes
    public static final int appBarLayoutStyle = 131;
    @AttrRes
    public static final int appIcon = 132;
    @AttrRes
    public static final int appStatusIcon = 133;
    @AttrRes
    public static final int applyMotionScene = 134;
    @AttrRes
    public static final int arcMode = 135;
    @AttrRes
    public static final int arrowHeadLength = 136;
    @AttrRes
    public static final int arrowShaftLength = 137;
    @AttrRes
    public static final int aspect = 138;
    @AttrRes
    public static final int attributeName = 139;
    @AttrRes
    public static final int autoCompleteTextViewStyle = 140;
    @AttrRes
    public static final int autoSizeMaxTextSize = 141;
    @AttrRes
    public static final int autoSizeMinTextSize = 142;
    @AttrRes
    public static final int autoSizePresetSizes = 143;
    @AttrRes
    public static final int autoSizeStepGranularity = 144;
    @AttrRes
    public static final int autoSizeTextType = 145;
    @AttrRes
    public static final int autoTransition = 146;
    @AttrRes
    public static final int background = 147;
    @AttrRes
    public static final int backgroundColor = 148;
    @AttrRes
    public static final int backgroundInsetBottom = 149;
    @AttrRes
    public static final int backgroundInsetEnd = 150;
    @AttrRes
    public static final int backgroundInsetStart = 151;
    @AttrRes
    public static final int backgroundInsetTop = 152;
    @AttrRes
    public static final int backgroundOverlayColorAlpha = 153;
    @AttrRes
    public static final int backgroundSplit = 154;
    @AttrRes
    public static final int backgroundStacked = 155;
    @AttrRes
    public static final int backgroundTint = 156;
    @AttrRes
    public static final int backgroundTintMode = 157;
    @AttrRes
    public static final int badgeGravity = 158;
    @AttrRes
    public static final int badgeStyle = 159;
    @AttrRes
    public static final int badgeTextColor = 160;
    @AttrRes
    public static final int barLength = 161;
    @AttrRes
    public static final int barrierAllowsGoneWidgets = 162;
    @AttrRes
    public static final int barrierDirection = 163;
    @AttrRes
    public static final int barrierMargin = 164;
    @AttrRes
    public static final int behavior_autoHide = 165;
    @AttrRes
    public static final int behavior_autoShrink = 166;
    @AttrRes
    public static final int behavior_draggable = 167;
    @AttrRes
    public static final int behavior_expandedOffset = 168;
    @AttrRes
    public static final int behavior_fitToContents = 169;
    @AttrRes
    public static final int behavior_halfExpandedRatio = 170;
    @AttrRes
    public static final int behavior_hideable = 171;
    @AttrRes
    public static final int behavior_overlapTop = 172;
    @AttrRes
    public static final int behavior_peekHeight = 173;
    @AttrRes
    public static final int behavior_saveFlags = 174;
    @AttrRes
    public static final int behavior_skipCollapsed = 175;
    @AttrRes
    public static final int borderWidth = 176;
    @AttrRes
    public static final int border_inside_color = 177;
    @AttrRes
    public static final int border_outside_color = 178;
    @AttrRes
    public static final int border_thickness = 179;
    @AttrRes
    public static final int borderlessButtonStyle = 180;
    @AttrRes
    public static final int bottomAppBarStyle = 181;
    @AttrRes
    public static final int bottomNavigationStyle = 182;
    @AttrRes
    public static final int bottomSheetDialogTheme = 183;
    @AttrRes
    public static final int bottomSheetStyle = 184;
    @AttrRes
    public static final int boxBackgroundColor = 185;
    @AttrRes
    public static final int boxBackgroundMode = 186;
    @AttrRes
    public static final int boxCollapsedPaddingTop = 187;
    @AttrRes
    public static final int boxCornerRadiusBottomEnd = 188;
    @AttrRes
    public static final int boxCornerRadiusBottomStart = 189;
    @AttrRes
    public static final int boxCornerRadiusTopEnd = 190;
    @AttrRes
    public static final int boxCornerRadiusTopStart = 191;
    @AttrRes
    public static final int boxStrokeColor = 192;
    @AttrRes
    public static final int boxStrokeErrorColor = 193;
    @AttrRes
    public static final int boxStrokeWidth = 194;
    @AttrRes
    public static final int boxStrokeWidthFocused = 195;
    @AttrRes
    public static final int brightness = 196;
    @AttrRes
    public static final int buttonBarButtonStyle = 197;
    @AttrRes
    public static final int buttonBarNegativeButtonStyle = 198;
    @AttrRes
    public static final int buttonBarNeutralButtonStyle = 199;
    @AttrRes
    public static final int buttonBarPositiveButtonStyle = 200;
    @AttrRes
    public static final int buttonBarStyle = 201;
    @AttrRes
    public static final int buttonCompat = 202;
    @AttrRes
    public static final int buttonGravity = 203;
    @AttrRes
    public static final int buttonIconDimen = 204;
    @AttrRes
    public static final int buttonPanelSideLayout = 205;
    @AttrRes
    public static final int buttonStyle = 206;
    @AttrRes
    public static final int buttonStyleSmall = 207;
    @AttrRes
    public static final int buttonTint = 208;
    @AttrRes
    public static final int buttonTintMode = 209;
    @AttrRes
    public static final int cardBackgroundColor = 210;
    @AttrRes
    public static final int cardCornerRadius = 211;
    @AttrRes
    public static final int cardElevation = 212;
    @AttrRes
    public static final int cardForegroundColor = 213;
    @AttrRes
    public static final int cardMaxElevation = 214;
    @AttrRes
    public static final int cardPreventCornerOverlap = 215;
    @AttrRes
    public static final int cardUseCompatPadding = 216;
    @AttrRes
    public static final int cardViewStyle = 217;
    @AttrRes
    public static final int chainUseRtl = 218;
    @AttrRes
    public static final int checkboxStyle = 219;
    @AttrRes
    public static final int checkedButton = 220;
    @AttrRes
    public static final int checkedChip = 221;
    @AttrRes
    public static final int checkedIcon = 222;
    @AttrRes
    public static final int checkedIconEnabled = 223;
    @AttrRes
    public static final int checkedIconMargin = 224;
    @AttrRes
    public static final int checkedIconSize = 225;
    @AttrRes
    public static final int checkedIconTint = 226;
    @AttrRes
    public static final int checkedIconVisible = 227;
    @AttrRes
    public static final int checkedTextViewStyle = 228;
    @AttrRes
    public static final int chipBackgroundColor = 229;
    @AttrRes
    public static final int chipCornerRadius = 230;
    @AttrRes
    public static final int chipEndPadding = 231;
    @AttrRes
    public static final int chipGroupStyle = 232;
    @AttrRes
    public static final int chipIcon = 233;
    @AttrRes
    public static final int chipIconEnabled = 234;
    @AttrRes
    public static final int chipIconSize = 235;
    @AttrRes
    public static final int chipIconTint = 236;
    @AttrRes
    public static final int chipIconVisible = 237;
    @AttrRes
    public static final int chipMinHeight = 238;
    @AttrRes
    public static final int chipMinTouchTargetSize = 239;
    @AttrRes
    public static final int chipSpacing = 240;
    @AttrRes
    public static final int chipSpacingHorizontal = 241;
    @AttrRes
    public static final int chipSpacingVertical = 242;
    @AttrRes
    public static final int chipStandaloneStyle = 243;
    @AttrRes
    public static final int chipStartPadding = 244;
    @AttrRes
    public static final int chipStrokeColor = 245;
    @AttrRes
    public static final int chipStrokeWidth = 246;
    @AttrRes
    public static final int chipStyle = 247;
    @AttrRes
    public static final int chipSurfaceColor = 248;
    @AttrRes
    public static final int circleCorrect = 249;
    @AttrRes
    public static final int circleDefault = 250;
    @AttrRes
    public static final int circleRadius = 251;
    @AttrRes
    public static final int circleWrong = 252;
    @AttrRes
    public static final int circularProgressIndicatorStyle = 253;
    @AttrRes
    public static final int clickAction = 254;
    @AttrRes
    public static final int clockFaceBackgroundColor = 255;
    @AttrRes
    public static final int clockHandColor = 256;
    @AttrRes
    public static final int clockIcon = 257;
    @AttrRes
    public static final int clockNumberTextColor = 258;
    @AttrRes
    public static final int closeIcon = 259;
    @AttrRes
    public static final int closeIconEnabled = 260;
    @AttrRes
    public static final int closeIconEndPadding = 261;
    @AttrRes
    public static final int closeIconSize = 262;
    @AttrRes
    public static final int closeIconStartPadding = 263;
    @AttrRes
    public static final int closeIconTint = 264;
    @AttrRes
    public static final int closeIconVisible = 265;
    @AttrRes
    public static final int closeItemLayout = 266;
    @AttrRes
    public static final int collapseContentDescription = 267;
    @AttrRes
    public static final int collapseIcon = 268;
    @AttrRes
    public static final int collapsedSize = 269;
    @AttrRes
    public static final int collapsedTitleGravity = 270;
    @AttrRes
    public static final int collapsedTitleTextAppearance = 271;
    @AttrRes
    public static final int collapsingToolbarLayoutStyle = 272;
    @AttrRes
    public static final int color = 273;
    @AttrRes
    public static final int colorAccent = 274;
    @AttrRes
    public static final int colorBackgroundFloating = 275;
    @AttrRes
    public static final int colorButtonNormal = 276;
    @AttrRes
    public static final int colorControlActivated = 277;
    @AttrRes
    public static final int colorControlHighlight = 278;
    @AttrRes
    public static final int colorControlNormal = 279;
    @AttrRes
    public static final int colorError = 280;
    @AttrRes
    public static final int colorOnBackground = 281;
    @AttrRes
    public static final int colorOnError = 282;
    @AttrRes
    public static final int colorOnPrimary = 283;
    @AttrRes
    public static final int colorOnPrimarySurface = 284;
    @AttrRes
    public static final int colorOnSecondary = 285;
    @AttrRes
    public static final int colorOnSurface = 286;
    @AttrRes
    public static final int colorPrimary = 287;
    @AttrRes
    public static final int colorPrimaryDark = 288;
    @AttrRes
    public static final int colorPrimarySurface = 289;
    @AttrRes
    public static final int colorPrimaryVariant = 290;
    @AttrRes
    public static final int colorSecondary = 291;
    @AttrRes
    public static final int colorSecondaryVariant = 292;
    @AttrRes
    public static final int colorSurface = 293;
    @AttrRes
    public static final int colorSwitchThumbNormal = 294;
    @AttrRes
    public static final int columnCount = 295;
    @AttrRes
    public static final int columnOrderPreserved = 296;
    @AttrRes
    public static final int commitIcon = 297;
    @AttrRes
    public static final int constraintSet = 298;
    @AttrRes
    public static final int constraintSetEnd = 299;
    @AttrRes
    public static final int constraintSetStart = 300;
    @AttrRes
    public static final int constraint_referenced_ids = 301;
    @AttrRes
    public static final int constraint_referenced_tags = 302;
    @AttrRes
    public static final int constraints = 303;
    @AttrRes
    public static final int content = 304;
    @AttrRes
    public static final int contentDescription = 305;
    @AttrRes
    public static final int contentInsetEnd = 306;
    @AttrRes
    public static final int contentInsetEndWithActions = 307;
    @AttrRes
    public static final int contentInsetLeft = 308;
    @AttrRes
    public static final int contentInsetRight = 309;
    @AttrRes
    public static final int contentInsetStart = 310;
    @AttrRes
    public static final int contentInsetStartWithNavigation = 311;
    @AttrRes
    public static final int contentPadding = 312;
    @AttrRes
    public static final int contentPaddingBottom = 313;
    @AttrRes
    public static final int contentPaddingEnd = 314;
    @AttrRes
    public static final int contentPaddingLeft = 315;
    @AttrRes
    public static final int contentPaddingRight = 316;
    @AttrRes
    public static final int contentPaddingStart = 317;
    @AttrRes
    public static final int contentPaddingTop = 318;
    @AttrRes
    public static final int contentScrim = 319;
    @AttrRes
    public static final int contrast = 320;
    @AttrRes
    public static final int controlBackground = 321;
    @AttrRes
    public static final int coordinatorLayoutStyle = 322;
    @AttrRes
    public static final int cornerFamily = 323;
    @AttrRes
    public static final int cornerFamilyBottomLeft = 324;
    @AttrRes
    public static final int cornerFamilyBottomRight = 325;
    @AttrRes
    public static final int cornerFamilyTopLeft = 326;
    @AttrRes
    public static final int cornerFamilyTopRight = 327;
    @AttrRes
    public static final int cornerRadius = 328;
    @AttrRes
    public static final int cornerSize = 329;
    @AttrRes
    public static final int cornerSizeBottomLeft = 330;
    @AttrRes
    public static final int cornerSizeBottomRight = 331;
    @AttrRes
    public static final int cornerSizeTopLeft = 332;
    @AttrRes
    public static final int cornerSizeTopRight = 333;
    @AttrRes
    public static final int correctLineColor = 334;
    @AttrRes
    public static final int counterEnabled = 335;
    @AttrRes
    public static final int counterMaxLength = 336;
    @AttrRes
    public static final int counterOverflowTextAppearance = 337;
    @AttrRes
    public static final int counterOverflowTextColor = 338;
    @AttrRes
    public static final int counterTextAppearance = 339;
    @AttrRes
    public static final int counterTextColor = 340;
    @AttrRes
    public static final int crossfade = 341;
    @AttrRes
    public static final int currentState = 342;
    @AttrRes
    public static final int curveFit = 343;
    @AttrRes
    public static final int customBoolean = 344;
    @AttrRes
    public static final int customColorDrawableValue = 345;
    @AttrRes
    public static final int customColorValue = 346;
    @AttrRes
    public static final int customDimension = 347;
    @AttrRes
    public static final int customFloatValue = 348;
    @AttrRes
    public static final int customIntegerValue = 349;
    @AttrRes
    public static final int customNavigationLayout = 350;
    @AttrRes
    public static final int customPixelDimension = 351;
    @AttrRes
    public static final int customStringValue = 352;
    @AttrRes
    public static final int dayInvalidStyle = 353;
    @AttrRes
    public static final int daySelectedStyle = 354;
    @AttrRes
    public static final int dayStyle = 355;
    @AttrRes
    public static final int dayTodayStyle = 356;
    @AttrRes
    public static final int defaultDuration = 357;
    @AttrRes
    public static final int defaultQueryHint = 358;
    @AttrRes
    public static final int defaultState = 359;
    @AttrRes
    public static final int deltaPolarAngle = 360;
    @AttrRes
    public static final int deltaPolarRadius = 361;
    @AttrRes
    public static final int deriveConstraintsFrom = 362;
    @AttrRes
    public static final int dialogCornerRadius = 363;
    @AttrRes
    public static final int dialogPreferredPadding = 364;
    @AttrRes
    public static final int dialogTheme = 365;
    @AttrRes
    public static final int direction = 366;
    @AttrRes
    public static final int displayOptions = 367;
    @AttrRes
    public static final int divider = 368;
    @AttrRes
    public static final int dividerHorizontal = 369;
    @AttrRes
    public static final int dividerPadding = 370;
    @AttrRes
    public static final int dividerThickness = 371;
    @AttrRes
    public static final int dividerVertical = 372;
    @AttrRes
    public static final int dividerWidthHorizontal = 373;
    @AttrRes
    public static final int dragDirection = 374;
    @AttrRes
    public static final int dragScale = 375;
    @AttrRes
    public static final int dragThreshold = 376;
    @AttrRes
    public static final int drawPath = 377;
    @AttrRes
    public static final int drawableBottomCompat = 378;
    @AttrRes
    public static final int drawableEndCompat = 379;
    @AttrRes
    public static final int drawableLeftCompat = 380;
    @AttrRes
    public static final int drawableRightCompat = 381;
    @AttrRes
    public static final int drawableSize = 382;
    @AttrRes
    public static final int drawableStartCompat = 383;
    @AttrRes
    public static final int drawableTint = 384;
    @AttrRes
    public static final int drawableTintMode = 385;
    @AttrRes
    public static final int drawableTopCompat = 386;
    @AttrRes
    public static final int drawerArrowStyle = 387;
    @AttrRes
    public static final int dropDownListViewStyle = 388;
    @AttrRes
    public static final int dropdownListPreferredItemHeight = 389;
    @AttrRes
    public static final int duration = 390;
    @AttrRes
    public static final int dy_centerAnchor = 391;
    @AttrRes
    public static final int editTextBackground = 392;
    @AttrRes
    public static final int editTextColor = 393;
    @AttrRes
    public static final int editTextStyle = 394;
    @AttrRes
    public static final int elevation = 395;
    @AttrRes
    public static final int elevationOverlayColor = 396;
    @AttrRes
    public static final int elevationOverlayEnabled = 397;
    @AttrRes
    public static final int endIconCheckable = 398;
    @AttrRes
    public static final int endIconContentDescription = 399;
    @AttrRes
    public static final int endIconDrawable = 400;
    @AttrRes
    public static final int endIconMode = 401;
    @AttrRes
    public static final int endIconTint = 402;
    @AttrRes
    public static final int endIconTintMode = 403;
    @AttrRes
    public static final int enforceMaterialTheme = 404;
    @AttrRes
    public static final int enforceTextAppearance = 405;
    @AttrRes
    public static final int ensureMinTouchTargetSize = 406;
    @AttrRes
    public static final int errorContentDescription = 407;
    @AttrRes
    public static final int errorEnabled = 408;
    @AttrRes
    public static final int errorIconDrawable = 409;
    @AttrRes
    public static final int errorIconTint = 410;
    @AttrRes
    public static final int errorIconTintMode = 411;
    @AttrRes
    public static final int errorTextAppearance = 412;
    @AttrRes
    public static final int errorTextColor = 413;
    @AttrRes
    public static final int expandActivityOverflowButtonDrawable = 414;
    @AttrRes
    public static final int expanded = 415;
    @AttrRes
    public static final int expandedHintEnabled = 416;
    /**
     * This is the highest attribute value. A new attribute whose name sorts after this one would
     * take 418, still well below the first bool id.
     */
    @AttrRes
    public static final int expandedTitleGravity = 417;
  }

  /**
   * Bool ids run from 1029 to 1037, in the same ASCII name order, so the abc_ names come before
   * mtrl_. Nothing here falls in the attribute range 76 to 417. An int taken from either class
   * therefore matches exactly one field across both.
   */
  public static final class bool {
    @BoolRes
    public static final int abc_action_bar_embed_tabs = 1029;
    /**
     * abc_action_bar_embed_tabs (1029) sorts before this name because a name comes before any
     * longer name it is a prefix of.
     */
    @BoolRes
    public static final int abc_action_bar_embed_tabs_pre_jb = 1030;
    @BoolRes
    public static final int abc_action_bar_expanded_action_views_exclusive = 1031;
    @BoolRes
    public static final int abc_allow_stacked_button_bar = 1032;
    /**
     * The abc_config_ entries follow abc_allow_stacked_button_bar (1032) because 'c' sorts after
     * 'a'. They keep their own ASCII order through 1036.
     */
    @BoolRes
    public static final int abc_config_actionMenuItemAllCaps = 1033;
    @BoolRes
    public static final int abc_config_allowActionMenuItemTextWithIcon = 1034;
    @BoolRes
    public static final int abc_config_closeDialogWhenTouchOutside = 1035;
    @BoolRes
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 1036;
    /**
     * The only mtrl_ entry takes the last value, 1037. A bool whose name sorts after it would take
     * 1038 without moving any existing value. A name sorting between abc_ and mtrl_ would push
     * this one to 1038.
     */
    @BoolRes
    public static final int mtrl_btn_textappearance_all_caps = 1037;
  }
}
