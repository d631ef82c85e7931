/*
 * Holds compile-time int constants for Android resource identifiers, grouped into one nested class
 * per resource kind (styleable, anim, array, attr, bool, dimen, drawable, id_2, layout, plurals,
 * string, style). Each field carries the matching androidx.annotation marker, so lint can reject
 * an ID of the wrong kind, for example a string ID passed where a layout ID is expected. There are
 * no methods, no mutable state and no required call order; callers only read fields such as
 * R2.layout.view_toast. Every field is static final and set from a literal, so javac copies the
 * value into each class that reads it, and editing a value here does not reach callers that are
 * already compiled until they are rebuilt.
 */
package com.drarezo.contacts;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * Final holder whose only members are the nested resource classes, so it acts purely as a
 * namespace, as in R2.string.no_data. Its fields are static final literals and therefore constant
 * expressions, so they can appear as switch case labels or as annotation element values, which a
 * non-final field could not.
 */
public final class R2 {

    public static final class styleable {

        /**
         * The three ExtendTabLayout entries take the consecutive values 0x131b, 0x131c and 0x131d,
         * the lowest in this class; ExtendedFloatingActionButton starts right after them at
         * 0x131e.
         */
        @StyleableRes
        public static final int ExtendTabLayout_extendTabSelectTextColor = 0x0000131b;
        @StyleableRes
        public static final int ExtendTabLayout_extendTabSelectTextSize = 0x0000131c;
        @StyleableRes
        public static final int ExtendTabLayout_extendTabTextSize = 0x0000131d;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_collapsedSize = 0x0000131e;
        /**
         * ExtendedFloatingActionButton_elevation (0x131f) and FloatingActionButton_elevation
         * (0x132a) share an attribute name but are distinct constants, so the prefix, not the
         * attribute name, picks the entry.
         */
        @StyleableRes
        public static final int ExtendedFloatingActionButton_elevation = 0x0000131f;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 0x00001320;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 0x00001321;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_showMotionSpec = 0x00001322;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 0x00001323;
        /**
         * The _Behavior_Layout_ pair (0x1324, 0x1325) follows the six plain
         * ExtendedFloatingActionButton values (0x131e to 0x1323) in numeric order as well as in
         * declaration order.
         */
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 0x00001324;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 0x00001325;
        /**
         * FloatingActionButton_* runs from 0x1326 to 0x1336 in declaration order, and its single
         * _Behavior_Layout_ entry takes 0x1337.
         */
        @StyleableRes
        public static final int FloatingActionButton_android_enabled = 0x00001326;
        /**
         * FloatingActionButton_backgroundTint (0x1327) is not interchangeable with
         * SnackbarLayout_backgroundTint (0x154c), Tooltip_backgroundTint (0x166f) or
         * ViewBackgroundHelper_backgroundTint (0x1691), although all four name the same attribute.
         */
        @StyleableRes
        public static final int FloatingActionButton_backgroundTint = 0x00001327;
        @StyleableRes
        public static final int FloatingActionButton_backgroundTintMode = 0x00001328;
        @StyleableRes
        public static final int FloatingActionButton_borderWidth = 0x00001329;
        @StyleableRes
        public static final int FloatingActionButton_elevation = 0x0000132a;
        @StyleableRes
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 0x0000132b;
        @StyleableRes
        public static final int FloatingActionButton_fabCustomSize = 0x0000132c;
        @StyleableRes
        public static final int FloatingActionButton_fabSize = 0x0000132d;
        @StyleableRes
        public static final int FloatingActionButton_hideMotionSpec = 0x0000132e;
        @StyleableRes
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 0x0000132f;
        @StyleableRes
        public static final int FloatingActionButton_maxImageSize = 0x00001330;
        @StyleableRes
        public static final int FloatingActionButton_pressedTranslationZ = 0x00001331;
        @StyleableRes
        public static final int FloatingActionButton_rippleColor = 0x00001332;
        @StyleableRes
        public static final int FloatingActionButton_shapeAppearance = 0x00001333;
        @StyleableRes
        public static final int FloatingActionButton_shapeAppearanceOverlay = 0x00001334;
        @StyleableRes
        public static final int FloatingActionButton_showMotionSpec = 0x00001335;
        @StyleableRes
        public static final int FloatingActionButton_useCompatPadding = 0x00001336;
        @StyleableRes
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 0x00001337;
        /**
         * The two FlowLayout values, 0x1338 and 0x1339, sit directly below the FontFamily block
         * that starts at 0x133a.
         */
        @StyleableRes
        public static final int FlowLayout_itemSpacing = 0x00001338;
        @StyleableRes
        public static final int FlowLayout_lineSpacing = 0x00001339;
        /**
         * FontFamilyFont_* is declared before FontFamily_* but holds the higher values.
         * FontFamilyFont_android_font is 0x1340, while FontFamily_fontProviderAuthority is 0x133a,
         * so numerically the six FontFamily entries (0x133a to 0x133f) come first.
         */
        @StyleableRes
        public static final int FontFamilyFont_android_font = 0x00001340;
        @StyleableRes
        public static final int FontFamilyFont_android_fontStyle = 0x00001341;
        @StyleableRes
        public static final int FontFamilyFont_android_fontVariationSettings = 0x00001342;
        @StyleableRes
        public static final int FontFamilyFont_android_fontWeight = 0x00001343;
        @StyleableRes
        public static final int FontFamilyFont_android_ttcIndex = 0x00001344;
        /**
         * The android_-prefixed font attributes (0x1340 to 0x1344) come before the unprefixed ones
         * (0x1345 to 0x1349). FontFamilyFont_font and FontFamilyFont_android_font are separate
         * constants five apart, and neither stands in for the other.
         */
        @StyleableRes
        public static final int FontFamilyFont_font = 0x00001345;
        @StyleableRes
        public static final int FontFamilyFont_fontStyle = 0x00001346;
        @StyleableRes
        public static final int FontFamilyFont_fontVariationSettings = 0x00001347;
        @StyleableRes
        public static final int FontFamilyFont_fontWeight = 0x00001348;
        @StyleableRes
        public static final int FontFamilyFont_ttcIndex = 0x00001349;
        /**
         * Numerically this block continues from FlowLayout_lineSpacing (0x1339), starting at
         * 0x133a, even though it is declared after the FontFamilyFont entries.
         */
        @StyleableRes
        public static final int FontFamily_fontProviderAuthority = 0x0000133a;
        @StyleableRes
        public static final int FontFamily_fontProviderCerts = 0x0000133b;
        @StyleableRes
        public static final int FontFamily_fontProviderFetchStrategy = 0x0000133c;
        @StyleableRes
        public static final int FontFamily_fontProviderFetchTimeout = 0x0000133d;
        @StyleableRes
        public static final int FontFamily_fontProviderPackage = 0x0000133e;
        @StyleableRes
        public static final int FontFamily_fontProviderQuery = 0x0000133f;
        /**
         * ForegroundLinearLayout takes 0x134a to 0x134c, one past FontFamilyFont_ttcIndex
         * (0x1349), so the numeric sequence picks up again after the reordered FontFamily pair.
         */
        @StyleableRes
        public static final int ForegroundLinearLayout_android_foreground = 0x0000134a;
        @StyleableRes
        public static final int ForegroundLinearLayout_android_foregroundGravity = 0x0000134b;
        @StyleableRes
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 0x0000134c;
        /**
         * Fragment_* (0x134d to 0x134f) comes before FragmentContainerView_* (0x1350, 0x1351). The
         * android_name and android_tag entries of the two groups are different constants.
         */
        @StyleableRes
        public static final int Fragment_android_id = 0x0000134d;
        @StyleableRes
        public static final int Fragment_android_name = 0x0000134e;
        @StyleableRes
        public static final int Fragment_android_tag = 0x0000134f;
        @StyleableRes
        public static final int FragmentContainerView_android_name = 0x00001350;
        @StyleableRes
        public static final int FragmentContainerView_android_tag = 0x00001351;
        /**
         * GradientColor_* uses the twelve values 0x1352 to 0x135d, ordered alphabetically by
         * attribute (centerColor before centerX before endColor). GradientColorItem then continues
         * at 0x135e.
         */
        @StyleableRes
        public static final int GradientColor_android_centerColor = 0x00001352;
        @StyleableRes
        public static final int GradientColor_android_centerX = 0x00001353;
        @StyleableRes
        public static final int GradientColor_android_centerY = 0x00001354;
        @StyleableRes
        public static final int GradientColor_android_endColor = 0x00001355;
        @StyleableRes
        public static final int GradientColor_android_endX = 0x00001356;
        @StyleableRes
        public static final int GradientColor_android_endY = 0x00001357;
        @StyleableRes
        public static final int GradientColor_android_gradientRadius = 0x00001358;
        @StyleableRes
        public static final int GradientColor_android_startColor = 0x00001359;
        @StyleableRes
        public static final int GradientColor_android_startX = 0x0000135a;
        @StyleableRes
        public static final int GradientColor_android_startY = 0x0000135b;
        @StyleableRes
        public static final int GradientColor_android_tileMode = 0x0000135c;
        @StyleableRes
        public static final int GradientColor_android_type = 0x0000135d;
        @StyleableRes
        public static final int GradientColorItem_android_color = 0x0000135e;
        @StyleableRes
        public static final int GradientColorItem_android_offset = 0x0000135f;
        /**
         * GridLayout_* takes 0x1360 to 0x1366, and its _Layout_ entries continue unbroken from
         * 0x1367, so the child-layout attributes numerically follow the container attributes.
         */
        @StyleableRes
        public static final int GridLayout_alignmentMode = 0x00001360;
        @StyleableRes
        public static final int GridLayout_columnCount = 0x00001361;
        @StyleableRes
        public static final int GridLayout_columnOrderPreserved = 0x00001362;
        @StyleableRes
        public static final int GridLayout_orientation = 0x00001363;
        @StyleableRes
        public static final int GridLayout_rowCount = 0x00001364;
        @StyleableRes
        public static final int GridLayout_rowOrderPreserved = 0x00001365;
        @StyleableRes
        public static final int GridLayout_useDefaultMargins = 0x00001366;
        /**
         * The GridLayout_Layout_ entries run from 0x1367 to 0x1374 in declaration order, with the
         * android_ ones first. Contrast Layout_android_* further down, where declaration order and
         * value order differ.
         */
        @StyleableRes
        public static final int GridLayout_Layout_android_layout_height = 0x00001367;
        @StyleableRes
        public static final int GridLayout_Layout_android_layout_margin = 0x00001368;
        @StyleableRes
        public static final int GridLayout_Layout_android_layout_marginBottom = 0x00001369;
        @StyleableRes
        public static final int GridLayout_Layout_android_layout_marginLeft = 0x0000136a;
        @StyleableRes
        public static final int GridLayout_Layout_android_layout_marginRight = 0x0000136b;
        @StyleableRes
        public static final int GridLayout_Layout_android_layout_marginTop = 0x0000136c;
        @StyleableRes
        public static final int GridLayout_Layout_android_layout_width = 0x0000136d;
        @StyleableRes
        public static final int GridLayout_Layout_layout_column = 0x0000136e;
        @StyleableRes
        public static final int GridLayout_Layout_layout_columnSpan = 0x0000136f;
        @StyleableRes
        public static final int GridLayout_Layout_layout_columnWeight = 0x00001370;
        @StyleableRes
        public static final int GridLayout_Layout_layout_gravity = 0x00001371;
        @StyleableRes
        public static final int GridLayout_Layout_layout_row = 0x00001372;
        @StyleableRes
        public static final int GridLayout_Layout_layout_rowSpan = 0x00001373;
        @StyleableRes
        public static final int GridLayout_Layout_layout_rowWeight = 0x00001374;
        /**
         * HorizontalListView takes 0x1375 to 0x1377, and IconButtonStyle_dy_centerAnchor follows
         * alone at 0x1378.
         */
        @StyleableRes
        public static final int HorizontalListView_android_fadingEdgeLength = 0x00001375;
        @StyleableRes
        public static final int HorizontalListView_android_requiresFadingEdge = 0x00001376;
        @StyleableRes
        public static final int HorizontalListView_dividerWidthHorizontal = 0x00001377;
        /**
         * This is a different constant from the attr-level dy_centerAnchor (0x187). The styleable
         * index and the attribute ID are not interchangeable.
         */
        @StyleableRes
        public static final int IconButtonStyle_dy_centerAnchor = 0x00001378;
        /**
         * The nine ImageFilterView values run from 0x1379 to 0x1381 in alphabetical attribute
         * order, altSrc first and warmth last.
         */
        @StyleableRes
        public static final int ImageFilterView_altSrc = 0x00001379;
        @StyleableRes
        public static final int ImageFilterView_brightness = 0x0000137a;
        @StyleableRes
        public static final int ImageFilterView_contrast = 0x0000137b;
        @StyleableRes
        public static final int ImageFilterView_crossfade = 0x0000137c;
        @StyleableRes
        public static final int ImageFilterView_overlay = 0x0000137d;
        @StyleableRes
        public static final int ImageFilterView_round = 0x0000137e;
        @StyleableRes
        public static final int ImageFilterView_roundPercent = 0x0000137f;
        @StyleableRes
        public static final int ImageFilterView_saturation = 0x00001380;
        @StyleableRes
        public static final int ImageFilterView_warmth = 0x00001381;
        /**
         * Insets has only the bottom, left and right entries here (0x1382 to 0x1384); KeyAttribute
         * continues at 0x1385.
         */
        @StyleableRes
        public static final int Insets_paddingBottomSystemWindowInsets = 0x00001382;
        @StyleableRes
        public static final int Insets_paddingLeftSystemWindowInsets = 0x00001383;
        @StyleableRes
        public static final int Insets_paddingRightSystemWindowInsets = 0x00001384;
        /**
         * KeyAttribute_* covers 18 values, 0x1385 to 0x1396. Its android_ entries sort first
         * because "android" precedes "curveFit" alphabetically.
         */
        @StyleableRes
        public static final int KeyAttribute_android_alpha = 0x00001385;
        @StyleableRes
        public static final int KeyAttribute_android_elevation = 0x00001386;
        @StyleableRes
        public static final int KeyAttribute_android_rotation = 0x00001387;
        @StyleableRes
        public static final int KeyAttribute_android_rotationX = 0x00001388;
        @StyleableRes
        public static final int KeyAttribute_android_rotationY = 0x00001389;
        @StyleableRes
        public static final int KeyAttribute_android_scaleX = 0x0000138a;
        @StyleableRes
        public static final int KeyAttribute_android_scaleY = 0x0000138b;
        @StyleableRes
        public static final int KeyAttribute_android_transformPivotX = 0x0000138c;
        @StyleableRes
        public static final int KeyAttribute_android_transformPivotY = 0x0000138d;
        @StyleableRes
        public static final int KeyAttribute_android_translationX = 0x0000138e;
        @StyleableRes
        public static final int KeyAttribute_android_translationY = 0x0000138f;
        @StyleableRes
        public static final int KeyAttribute_android_translationZ = 0x00001390;
        @StyleableRes
        public static final int KeyAttribute_curveFit = 0x00001391;
        @StyleableRes
        public static final int KeyAttribute_framePosition = 0x00001392;
        @StyleableRes
        public static final int KeyAttribute_motionProgress = 0x00001393;
        @StyleableRes
        public static final int KeyAttribute_motionTarget = 0x00001394;
        @StyleableRes
        public static final int KeyAttribute_transitionEasing = 0x00001395;
        @StyleableRes
        public static final int KeyAttribute_transitionPathRotate = 0x00001396;
        /**
         * KeyCycle has no transformPivot entries, so its attributes sit at different offsets from
         * KeyAttribute's: KeyCycle_curveFit is 0x13a1, while KeyAttribute_curveFit is 0x1391. Each
         * group's constants must be used with that group only.
         */
        @StyleableRes
        public static final int KeyCycle_android_alpha = 0x00001397;
        @StyleableRes
        public static final int KeyCycle_android_elevation = 0x00001398;
        @StyleableRes
        public static final int KeyCycle_android_rotation = 0x00001399;
        @StyleableRes
        public static final int KeyCycle_android_rotationX = 0x0000139a;
        @StyleableRes
        public static final int KeyCycle_android_rotationY = 0x0000139b;
        @StyleableRes
        public static final int KeyCycle_android_scaleX = 0x0000139c;
        @StyleableRes
        public static final int KeyCycle_android_scaleY = 0x0000139d;
        @StyleableRes
        public static final int KeyCycle_android_translationX = 0x0000139e;
        @StyleableRes
        public static final int KeyCycle_android_translationY = 0x0000139f;
        @StyleableRes
        public static final int KeyCycle_android_translationZ = 0x000013a0;
        @StyleableRes
        public static final int KeyCycle_curveFit = 0x000013a1;
        @StyleableRes
        public static final int KeyCycle_framePosition = 0x000013a2;
        @StyleableRes
        public static final int KeyCycle_motionProgress = 0x000013a3;
        @StyleableRes
        public static final int KeyCycle_motionTarget = 0x000013a4;
        @StyleableRes
        public static final int KeyCycle_transitionEasing = 0x000013a5;
        @StyleableRes
        public static final int KeyCycle_transitionPathRotate = 0x000013a6;
        /**
         * The four wave* entries (0x13a7 to 0x13aa) close the KeyCycle block, which spans 20
         * values from 0x1397.
         */
        @StyleableRes
        public static final int KeyCycle_waveOffset = 0x000013a7;
        @StyleableRes
        public static final int KeyCycle_wavePeriod = 0x000013a8;
        @StyleableRes
        public static final int KeyCycle_waveShape = 0x000013a9;
        @StyleableRes
        public static final int KeyCycle_waveVariesBy = 0x000013aa;
        /**
         * KeyPosition_* holds twelve values, 0x13ab to 0x13b6. KeyPosition_pathMotionArc (0x13b0)
         * differs from Transition_pathMotionArc (0x1682) and from the attr pathMotionArc (0x2f4).
         */
        @StyleableRes
        public static final int KeyPosition_curveFit = 0x000013ab;
        @StyleableRes
        public static final int KeyPosition_drawPath = 0x000013ac;
        @StyleableRes
        public static final int KeyPosition_framePosition = 0x000013ad;
        @StyleableRes
        public static final int KeyPosition_keyPositionType = 0x000013ae;
        @StyleableRes
        public static final int KeyPosition_motionTarget = 0x000013af;
        @StyleableRes
        public static final int KeyPosition_pathMotionArc = 0x000013b0;
        @StyleableRes
        public static final int KeyPosition_percentHeight = 0x000013b1;
        @StyleableRes
        public static final int KeyPosition_percentWidth = 0x000013b2;
        @StyleableRes
        public static final int KeyPosition_percentX = 0x000013b3;
        @StyleableRes
        public static final int KeyPosition_percentY = 0x000013b4;
        @StyleableRes
        public static final int KeyPosition_sizePercent = 0x000013b5;
        @StyleableRes
        public static final int KeyPosition_transitionEasing = 0x000013b6;
        /**
         * KeyTimeCycle_* spans 0x13b7 to 0x13ca. Its waveDecay (0x13c7) has no KeyCycle
         * counterpart, which shifts waveOffset to 0x13c8 here against 0x13a7 in KeyCycle.
         */
        @StyleableRes
        public static final int KeyTimeCycle_android_alpha = 0x000013b7;
        @StyleableRes
        public static final int KeyTimeCycle_android_elevation = 0x000013b8;
        @StyleableRes
        public static final int KeyTimeCycle_android_rotation = 0x000013b9;
        @StyleableRes
        public static final int KeyTimeCycle_android_rotationX = 0x000013ba;
        @StyleableRes
        public static final int KeyTimeCycle_android_rotationY = 0x000013bb;
        @StyleableRes
        public static final int KeyTimeCycle_android_scaleX = 0x000013bc;
        @StyleableRes
        public static final int KeyTimeCycle_android_scaleY = 0x000013bd;
        @StyleableRes
        public static final int KeyTimeCycle_android_translationX = 0x000013be;
        @StyleableRes
        public static final int KeyTimeCycle_android_translationY = 0x000013bf;
        @StyleableRes
        public static final int KeyTimeCycle_android_translationZ = 0x000013c0;
        @StyleableRes
        public static final int KeyTimeCycle_curveFit = 0x000013c1;
        @StyleableRes
        public static final int KeyTimeCycle_framePosition = 0x000013c2;
        @StyleableRes
        public static final int KeyTimeCycle_motionProgress = 0x000013c3;
        @StyleableRes
        public static final int KeyTimeCycle_motionTarget = 0x000013c4;
        @StyleableRes
        public static final int KeyTimeCycle_transitionEasing = 0x000013c5;
        @StyleableRes
        public static final int KeyTimeCycle_transitionPathRotate = 0x000013c6;
        @StyleableRes
        public static final int KeyTimeCycle_waveDecay = 0x000013c7;
        @StyleableRes
        public static final int KeyTimeCycle_waveOffset = 0x000013c8;
        @StyleableRes
        public static final int KeyTimeCycle_wavePeriod = 0x000013c9;
        @StyleableRes
        public static final int KeyTimeCycle_waveShape = 0x000013ca;
        /**
         * KeyTrigger_* takes 0x13cb to 0x13d4. motion_postLayoutCollision and
         * motion_triggerOnCollision sort between motionTarget and onCross because names are
         * compared character by character.
         */
        @StyleableRes
        public static final int KeyTrigger_framePosition = 0x000013cb;
        @StyleableRes
        public static final int KeyTrigger_motionTarget = 0x000013cc;
        @StyleableRes
        public static final int KeyTrigger_motion_postLayoutCollision = 0x000013cd;
        @StyleableRes
        public static final int KeyTrigger_motion_triggerOnCollision = 0x000013ce;
        @StyleableRes
        public static final int KeyTrigger_onCross = 0x000013cf;
        @StyleableRes
        public static final int KeyTrigger_onNegativeCross = 0x000013d0;
        @StyleableRes
        public static final int KeyTrigger_onPositiveCross = 0x000013d1;
        @StyleableRes
        public static final int KeyTrigger_triggerId = 0x000013d2;
        @StyleableRes
        public static final int KeyTrigger_triggerReceiver = 0x000013d3;
        @StyleableRes
        public static final int KeyTrigger_triggerSlack = 0x000013d4;
        /**
         * The nine Layout_android_* constants are declared in a different order from their values.
         * Numerically they run layout_height 0x13d5, marginBottom 0x13d6, marginEnd 0x13d7,
         * marginLeft 0x13d8, marginRight 0x13d9, marginStart 0x13da, marginTop 0x13db,
         * layout_width 0x13dc and orientation 0x13dd, which is alphabetical by attribute name, yet
         * this first declaration holds the highest of them.
         */
        @StyleableRes
        public static final int Layout_android_orientation = 0x000013dd;
        @StyleableRes
        public static final int Layout_android_layout_width = 0x000013dc;
        /**
         * Layout_android_layout_height is the lowest Layout_ value (0x13d5) even though it is
         * declared third.
         */
        @StyleableRes
        public static final int Layout_android_layout_height = 0x000013d5;
        @StyleableRes
        public static final int Layout_android_layout_marginLeft = 0x000013d8;
        @StyleableRes
        public static final int Layout_android_layout_marginTop = 0x000013db;
        @StyleableRes
        public static final int Layout_android_layout_marginRight = 0x000013d9;
        @StyleableRes
        public static final int Layout_android_layout_marginBottom = 0x000013d6;
        @StyleableRes
        public static final int Layout_android_layout_marginStart = 0x000013da;
        @StyleableRes
        public static final int Layout_android_layout_marginEnd = 0x000013d7;
        /**
         * Numeric order resumes here. Layout_barrierAllowsGoneWidgets takes 0x13de, one past
         * Layout_android_orientation, and the remaining Layout_* entries climb in declaration
         * order up to Layout_minWidth at 0x1418.
         */
        @StyleableRes
        public static final int Layout_barrierAllowsGoneWidgets = 0x000013de;
        @StyleableRes
        public static final int Layout_barrierDirection = 0x000013df;
        @StyleableRes
        public static final int Layout_barrierMargin = 0x000013e0;
        @StyleableRes
        public static final int Layout_chainUseRtl = 0x000013e1;
        @StyleableRes
        public static final int Layout_constraint_referenced_ids = 0x000013e2;
        @StyleableRes
        public static final int Layout_constraint_referenced_tags = 0x000013e3;
        @StyleableRes
        public static final int Layout_layout_constrainedHeight = 0x000013e4;
        @StyleableRes
        public static final int Layout_layout_constrainedWidth = 0x000013e5;
        /**
         * Each constraint side has its own _creator entry (Baseline 0x13e6, Bottom 0x13e8, Left
         * 0x13fb, Right 0x13fe, Top 0x1403), placed alphabetically before that side's _to...
         * entries.
         */
        @StyleableRes
        public static final int Layout_layout_constraintBaseline_creator = 0x000013e6;
        @StyleableRes
        public static final int Layout_layout_constraintBaseline_toBaselineOf = 0x000013e7;
        @StyleableRes
        public static final int Layout_layout_constraintBottom_creator = 0x000013e8;
        @StyleableRes
        public static final int Layout_layout_constraintBottom_toBottomOf = 0x000013e9;
        @StyleableRes
        public static final int Layout_layout_constraintBottom_toTopOf = 0x000013ea;
        @StyleableRes
        public static final int Layout_layout_constraintCircle = 0x000013eb;
        @StyleableRes
        public static final int Layout_layout_constraintCircleAngle = 0x000013ec;
        @StyleableRes
        public static final int Layout_layout_constraintCircleRadius = 0x000013ed;
        @StyleableRes
        public static final int Layout_layout_constraintDimensionRatio = 0x000013ee;
        @StyleableRes
        public static final int Layout_layout_constraintEnd_toEndOf = 0x000013ef;
        @StyleableRes
        public static final int Layout_layout_constraintEnd_toStartOf = 0x000013f0;
        @StyleableRes
        public static final int Layout_layout_constraintGuide_begin = 0x000013f1;
        @StyleableRes
        public static final int Layout_layout_constraintGuide_end = 0x000013f2;
        @StyleableRes
        public static final int Layout_layout_constraintGuide_percent = 0x000013f3;
        @StyleableRes
        public static final int Layout_layout_constraintHeight_default = 0x000013f4;
        @StyleableRes
        public static final int Layout_layout_constraintHeight_max = 0x000013f5;
        @StyleableRes
        public static final int Layout_layout_constraintHeight_min = 0x000013f6;
        @StyleableRes
        public static final int Layout_layout_constraintHeight_percent = 0x000013f7;
        @StyleableRes
        public static final int Layout_layout_constraintHorizontal_bias = 0x000013f8;
        @StyleableRes
        public static final int Layout_layout_constraintHorizontal_chainStyle = 0x000013f9;
        @StyleableRes
        public static final int Layout_layout_constraintHorizontal_weight = 0x000013fa;
        @StyleableRes
        public static final int Layout_layout_constraintLeft_creator = 0x000013fb;
        @StyleableRes
        public static final int Layout_layout_constraintLeft_toLeftOf = 0x000013fc;
        @StyleableRes
        public static final int Layout_layout_constraintLeft_toRightOf = 0x000013fd;
        @StyleableRes
        public static final int Layout_layout_constraintRight_creator = 0x000013fe;
        @StyleableRes
        public static final int Layout_layout_constraintRight_toLeftOf = 0x000013ff;
        @StyleableRes
        public static final int Layout_layout_constraintRight_toRightOf = 0x00001400;
        @StyleableRes
        public static final int Layout_layout_constraintStart_toEndOf = 0x00001401;
        @StyleableRes
        public static final int Layout_layout_constraintStart_toStartOf = 0x00001402;
        @StyleableRes
        public static final int Layout_layout_constraintTop_creator = 0x00001403;
        @StyleableRes
        public static final int Layout_layout_constraintTop_toBottomOf = 0x00001404;
        @StyleableRes
        public static final int Layout_layout_constraintTop_toTopOf = 0x00001405;
        @StyleableRes
        public static final int Layout_layout_constraintVertical_bias = 0x00001406;
        @StyleableRes
        public static final int Layout_layout_constraintVertical_chainStyle = 0x00001407;
        @StyleableRes
        public static final int Layout_layout_constraintVertical_weight = 0x00001408;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_default = 0x00001409;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_max = 0x0000140a;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_min = 0x0000140b;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_percent = 0x0000140c;
        /**
         * The two layout_editor_absolute entries (0x140d, 0x140e) sort between the Width_ group
         * and the goneMargin group, by name alone.
         */
        @StyleableRes
        public static final int Layout_layout_editor_absoluteX = 0x0000140d;
        @StyleableRes
        public static final int Layout_layout_editor_absoluteY = 0x0000140e;
        @StyleableRes
        public static final int Layout_layout_goneMarginBottom = 0x0000140f;
        @StyleableRes
        public static final int Layout_layout_goneMarginEnd = 0x00001410;
        @StyleableRes
        public static final int Layout_layout_goneMarginLeft = 0x00001411;
        @StyleableRes
        public static final int Layout_layout_goneMarginRight = 0x00001412;
        @StyleableRes
        public static final int Layout_layout_goneMarginStart = 0x00001413;
        @StyleableRes
        public static final int Layout_layout_goneMarginTop = 0x00001414;
        /**
         * The four max/min size entries take 0x1415 to 0x1418 and end the Layout_ block, with
         * LinearLayoutCompat continuing at 0x1419.
         */
        @StyleableRes
        public static final int Layout_maxHeight = 0x00001415;
        @StyleableRes
        public static final int Layout_maxWidth = 0x00001416;
        @StyleableRes
        public static final int Layout_minHeight = 0x00001417;
        @StyleableRes
        public static final int Layout_minWidth = 0x00001418;
        /**
         * LinearLayoutCompat_* takes 0x1419 to 0x141e. Its _Layout_ child entries are numbered
         * from 0x1422, separately from the container entries.
         */
        @StyleableRes
        public static final int LinearLayoutCompat_android_baselineAligned = 0x00001419;
        @StyleableRes
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 0x0000141a;
        @StyleableRes
        public static final int LinearLayoutCompat_android_gravity = 0x0000141b;
        @StyleableRes
        public static final int LinearLayoutCompat_android_orientation = 0x0000141c;
        @StyleableRes
        public static final int LinearLayoutCompat_android_weightSum = 0x0000141d;
        @StyleableRes
        public static final int LinearLayoutCompat_divider = 0x0000141e;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 0x00001422;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_height = 0x00001423;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 0x00001424;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_width = 0x00001425;
        /**
         * ShapeableImageView_* starts at 0x152c, well above
         * LinearLayoutCompat_Layout_android_layout_width (0x1425). Values are unique per constant
         * but are not a dense sequence across the whole class.
         */
        @StyleableRes
        public static final int ShapeableImageView_shapeAppearanceOverlay = 0x0000152c;
        @StyleableRes
        public static final int ShapeableImageView_strokeColor = 0x0000152d;
        @StyleableRes
        public static final int ShapeableImageView_strokeWidth = 0x0000152e;
        /**
         * Slider_* spans 22 values, 0x152f to 0x1544. The five android_ entries (enabled,
         * stepSize, value, valueFrom, valueTo) come first, and track* comes last.
         */
        @StyleableRes
        public static final int Slider_android_enabled = 0x0000152f;
        @StyleableRes
        public static final int Slider_android_stepSize = 0x00001530;
        @StyleableRes
        public static final int Slider_android_value = 0x00001531;
        @StyleableRes
        public static final int Slider_android_valueFrom = 0x00001532;
        @StyleableRes
        public static final int Slider_android_valueTo = 0x00001533;
        @StyleableRes
        public static final int Slider_haloColor = 0x00001534;
        @StyleableRes
        public static final int Slider_haloRadius = 0x00001535;
        @StyleableRes
        public static final int Slider_labelBehavior = 0x00001536;
        @StyleableRes
        public static final int Slider_labelStyle = 0x00001537;
        @StyleableRes
        public static final int Slider_thumbColor = 0x00001538;
        @StyleableRes
        public static final int Slider_thumbElevation = 0x00001539;
        @StyleableRes
        public static final int Slider_thumbRadius = 0x0000153a;
        @StyleableRes
        public static final int Slider_thumbStrokeColor = 0x0000153b;
        @StyleableRes
        public static final int Slider_thumbStrokeWidth = 0x0000153c;
        @StyleableRes
        public static final int Slider_tickColor = 0x0000153d;
        @StyleableRes
        public static final int Slider_tickColorActive = 0x0000153e;
        @StyleableRes
        public static final int Slider_tickColorInactive = 0x0000153f;
        @StyleableRes
        public static final int Slider_tickVisible = 0x00001540;
        @StyleableRes
        public static final int Slider_trackColor = 0x00001541;
        @StyleableRes
        public static final int Slider_trackColorActive = 0x00001542;
        @StyleableRes
        public static final int Slider_trackColorInactive = 0x00001543;
        @StyleableRes
        public static final int Slider_trackHeight = 0x00001544;
        /**
         * Snackbar_* (0x1545 to 0x1547) and SnackbarLayout_* (0x1548 to 0x154f) are separate
         * groups. SnackbarLayout_backgroundTint (0x154c) must not be used where Snackbar's style
         * entries are meant.
         */
        @StyleableRes
        public static final int Snackbar_snackbarButtonStyle = 0x00001545;
        @StyleableRes
        public static final int Snackbar_snackbarStyle = 0x00001546;
        @StyleableRes
        public static final int Snackbar_snackbarTextViewStyle = 0x00001547;
        @StyleableRes
        public static final int SnackbarLayout_actionTextColorAlpha = 0x00001548;
        @StyleableRes
        public static final int SnackbarLayout_android_maxWidth = 0x00001549;
        @StyleableRes
        public static final int SnackbarLayout_animationMode = 0x0000154a;
        @StyleableRes
        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 0x0000154b;
        @StyleableRes
        public static final int SnackbarLayout_backgroundTint = 0x0000154c;
        @StyleableRes
        public static final int SnackbarLayout_backgroundTintMode = 0x0000154d;
        @StyleableRes
        public static final int SnackbarLayout_elevation = 0x0000154e;
        @StyleableRes
        public static final int SnackbarLayout_maxActionInlineWidth = 0x0000154f;
        /**
         * Spinner_* takes 0x1550 to 0x1554, and its single non-android entry, popupTheme, is last.
         * Toolbar_popupTheme (0x165c) is a different constant.
         */
        @StyleableRes
        public static final int Spinner_android_dropDownWidth = 0x00001550;
        @StyleableRes
        public static final int Spinner_android_entries = 0x00001551;
        @StyleableRes
        public static final int Spinner_android_popupBackground = 0x00001552;
        @StyleableRes
        public static final int Spinner_android_prompt = 0x00001553;
        @StyleableRes
        public static final int Spinner_popupTheme = 0x00001554;
        /**
         * State (0x1555, 0x1556), StateListDrawable (0x1557 to 0x155c), StateListDrawableItem
         * (0x155d) and StateSet (0x155e) are four groups in numeric and alphabetical sequence.
         */
        @StyleableRes
        public static final int State_android_id = 0x00001555;
        @StyleableRes
        public static final int State_constraints = 0x00001556;
        @StyleableRes
        public static final int StateListDrawable_android_constantSize = 0x00001557;
        @StyleableRes
        public static final int StateListDrawable_android_dither = 0x00001558;
        @StyleableRes
        public static final int StateListDrawable_android_enterFadeDuration = 0x00001559;
        @StyleableRes
        public static final int StateListDrawable_android_exitFadeDuration = 0x0000155a;
        @StyleableRes
        public static final int StateListDrawable_android_variablePadding = 0x0000155b;
        @StyleableRes
        public static final int StateListDrawable_android_visible = 0x0000155c;
        @StyleableRes
        public static final int StateListDrawableItem_android_drawable = 0x0000155d;
        @StyleableRes
        public static final int StateSet_defaultState = 0x0000155e;
        /**
         * The only SwipyRefreshLayout entry, 0x155f; it is distinct from the attr direction
         * (0x16e).
         */
        @StyleableRes
        public static final int SwipyRefreshLayout_direction = 0x0000155f;
        /**
         * SwitchCompat_* spans fourteen values, 0x1560 to 0x156d, and the single SwitchMaterial
         * entry follows at 0x156e.
         */
        @StyleableRes
        public static final int SwitchCompat_android_textOff = 0x00001560;
        @StyleableRes
        public static final int SwitchCompat_android_textOn = 0x00001561;
        @StyleableRes
        public static final int SwitchCompat_android_thumb = 0x00001562;
        @StyleableRes
        public static final int SwitchCompat_showText = 0x00001563;
        @StyleableRes
        public static final int SwitchCompat_splitTrack = 0x00001564;
        @StyleableRes
        public static final int SwitchCompat_switchMinWidth = 0x00001565;
        @StyleableRes
        public static final int SwitchCompat_switchPadding = 0x00001566;
        @StyleableRes
        public static final int SwitchCompat_switchTextAppearance = 0x00001567;
        @StyleableRes
        public static final int SwitchCompat_thumbTextPadding = 0x00001568;
        @StyleableRes
        public static final int SwitchCompat_thumbTint = 0x00001569;
        @StyleableRes
        public static final int SwitchCompat_thumbTintMode = 0x0000156a;
        @StyleableRes
        public static final int SwitchCompat_track = 0x0000156b;
        @StyleableRes
        public static final int SwitchCompat_trackTint = 0x0000156c;
        @StyleableRes
        public static final int SwitchCompat_trackTintMode = 0x0000156d;
        @StyleableRes
        public static final int SwitchMaterial_useMaterialThemeColors = 0x0000156e;
        /**
         * TabItem_* (0x156f to 0x1571) comes before TabLayout_*, which runs from 0x1572 to 0x158b
         * in alphabetical order from tabBackground to tabUnboundedRipple.
         */
        @StyleableRes
        public static final int TabItem_android_icon = 0x0000156f;
        @StyleableRes
        public static final int TabItem_android_layout = 0x00001570;
        @StyleableRes
        public static final int TabItem_android_text = 0x00001571;
        @StyleableRes
        public static final int TabLayout_tabBackground = 0x00001572;
        @StyleableRes
        public static final int TabLayout_tabContentStart = 0x00001573;
        @StyleableRes
        public static final int TabLayout_tabGravity = 0x00001574;
        @StyleableRes
        public static final int TabLayout_tabIconTint = 0x00001575;
        @StyleableRes
        public static final int TabLayout_tabIconTintMode = 0x00001576;
        @StyleableRes
        public static final int TabLayout_tabIndicator = 0x00001577;
        @StyleableRes
        public static final int TabLayout_tabIndicatorAnimationDuration = 0x00001578;
        @StyleableRes
        public static final int TabLayout_tabIndicatorAnimationMode = 0x00001579;
        @StyleableRes
        public static final int TabLayout_tabIndicatorColor = 0x0000157a;
        @StyleableRes
        public static final int TabLayout_tabIndicatorFullWidth = 0x0000157b;
        @StyleableRes
        public static final int TabLayout_tabIndicatorGravity = 0x0000157c;
        @StyleableRes
        public static final int TabLayout_tabIndicatorHeight = 0x0000157d;
        @StyleableRes
        public static final int TabLayout_tabInlineLabel = 0x0000157e;
        @StyleableRes
        public static final int TabLayout_tabMaxWidth = 0x0000157f;
        @StyleableRes
        public static final int TabLayout_tabMinWidth = 0x00001580;
        @StyleableRes
        public static final int TabLayout_tabMode = 0x00001581;
        @StyleableRes
        public static final int TabLayout_tabPadding = 0x00001582;
        @StyleableRes
        public static final int TabLayout_tabPaddingBottom = 0x00001583;
        @StyleableRes
        public static final int TabLayout_tabPaddingEnd = 0x00001584;
        @StyleableRes
        public static final int TabLayout_tabPaddingStart = 0x00001585;
        @StyleableRes
        public static final int TabLayout_tabPaddingTop = 0x00001586;
        @StyleableRes
        public static final int TabLayout_tabRippleColor = 0x00001587;
        @StyleableRes
        public static final int TabLayout_tabSelectedTextColor = 0x00001588;
        @StyleableRes
        public static final int TabLayout_tabTextAppearance = 0x00001589;
        @StyleableRes
        public static final int TabLayout_tabTextColor = 0x0000158a;
        @StyleableRes
        public static final int TabLayout_tabUnboundedRipple = 0x0000158b;
        /**
         * TextAppearance_* spans 0x158c to 0x159b. The android_fontFamily (0x158c) and fontFamily
         * (0x1598) entries are distinct, as are android_… and plain fontVariationSettings
         * elsewhere.
         */
        @StyleableRes
        public static final int TextAppearance_android_fontFamily = 0x0000158c;
        @StyleableRes
        public static final int TextAppearance_android_shadowColor = 0x0000158d;
        @StyleableRes
        public static final int TextAppearance_android_shadowDx = 0x0000158e;
        @StyleableRes
        public static final int TextAppearance_android_shadowDy = 0x0000158f;
        @StyleableRes
        public static final int TextAppearance_android_shadowRadius = 0x00001590;
        @StyleableRes
        public static final int TextAppearance_android_textColor = 0x00001591;
        @StyleableRes
        public static final int TextAppearance_android_textColorHint = 0x00001592;
        @StyleableRes
        public static final int TextAppearance_android_textColorLink = 0x00001593;
        @StyleableRes
        public static final int TextAppearance_android_textFontWeight = 0x00001594;
        @StyleableRes
        public static final int TextAppearance_android_textSize = 0x00001595;
        @StyleableRes
        public static final int TextAppearance_android_textStyle = 0x00001596;
        @StyleableRes
        public static final int TextAppearance_android_typeface = 0x00001597;
        @StyleableRes
        public static final int TextAppearance_fontFamily = 0x00001598;
        @StyleableRes
        public static final int TextAppearance_fontVariationSettings = 0x00001599;
        @StyleableRes
        public static final int TextAppearance_textAllCaps = 0x0000159a;
        @StyleableRes
        public static final int TextAppearance_textLocale = 0x0000159b;
        /**
         * TextInputEditText has one entry (0x159c). TextInputLayout_* then spans 0x159d to 0x15db,
         * the largest single group in this class.
         */
        @StyleableRes
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 0x0000159c;
        @StyleableRes
        public static final int TextInputLayout_android_enabled = 0x0000159d;
        @StyleableRes
        public static final int TextInputLayout_android_hint = 0x0000159e;
        @StyleableRes
        public static final int TextInputLayout_android_textColorHint = 0x0000159f;
        @StyleableRes
        public static final int TextInputLayout_boxBackgroundColor = 0x000015a0;
        @StyleableRes
        public static final int TextInputLayout_boxBackgroundMode = 0x000015a1;
        @StyleableRes
        public static final int TextInputLayout_boxCollapsedPaddingTop = 0x000015a2;
        @StyleableRes
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 0x000015a3;
        @StyleableRes
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 0x000015a4;
        @StyleableRes
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 0x000015a5;
        @StyleableRes
        public static final int TextInputLayout_boxCornerRadiusTopStart = 0x000015a6;
        @StyleableRes
        public static final int TextInputLayout_boxStrokeColor = 0x000015a7;
        @StyleableRes
        public static final int TextInputLayout_boxStrokeErrorColor = 0x000015a8;
        @StyleableRes
        public static final int TextInputLayout_boxStrokeWidth = 0x000015a9;
        @StyleableRes
        public static final int TextInputLayout_boxStrokeWidthFocused = 0x000015aa;
        @StyleableRes
        public static final int TextInputLayout_counterEnabled = 0x000015ab;
        @StyleableRes
        public static final int TextInputLayout_counterMaxLength = 0x000015ac;
        @StyleableRes
        public static final int TextInputLayout_counterOverflowTextAppearance = 0x000015ad;
        @StyleableRes
        public static final int TextInputLayout_counterOverflowTextColor = 0x000015ae;
        @StyleableRes
        public static final int TextInputLayout_counterTextAppearance = 0x000015af;
        @StyleableRes
        public static final int TextInputLayout_counterTextColor = 0x000015b0;
        @StyleableRes
        public static final int TextInputLayout_endIconCheckable = 0x000015b1;
        @StyleableRes
        public static final int TextInputLayout_endIconContentDescription = 0x000015b2;
        @StyleableRes
        public static final int TextInputLayout_endIconDrawable = 0x000015b3;
        @StyleableRes
        public static final int TextInputLayout_endIconMode = 0x000015b4;
        @StyleableRes
        public static final int TextInputLayout_endIconTint = 0x000015b5;
        @StyleableRes
        public static final int TextInputLayout_endIconTintMode = 0x000015b6;
        @StyleableRes
        public static final int TextInputLayout_errorContentDescription = 0x000015b7;
        @StyleableRes
        public static final int TextInputLayout_errorEnabled = 0x000015b8;
        @StyleableRes
        public static final int TextInputLayout_errorIconDrawable = 0x000015b9;
        @StyleableRes
        public static final int TextInputLayout_errorIconTint = 0x000015ba;
        @StyleableRes
        public static final int TextInputLayout_errorIconTintMode = 0x000015bb;
        @StyleableRes
        public static final int TextInputLayout_errorTextAppearance = 0x000015bc;
        @StyleableRes
        public static final int TextInputLayout_errorTextColor = 0x000015bd;
        @StyleableRes
        public static final int TextInputLayout_expandedHintEnabled = 0x000015be;
        @StyleableRes
        public static final int TextInputLayout_helperText = 0x000015bf;
        @StyleableRes
        public static final int TextInputLayout_helperTextEnabled = 0x000015c0;
        @StyleableRes
        public static final int TextInputLayout_helperTextTextAppearance = 0x000015c1;
        @StyleableRes
        public static final int TextInputLayout_helperTextTextColor = 0x000015c2;
        @StyleableRes
        public static final int TextInputLayout_hintAnimationEnabled = 0x000015c3;
        @StyleableRes
        public static final int TextInputLayout_hintEnabled = 0x000015c4;
        @StyleableRes
        public static final int TextInputLayout_hintTextAppearance = 0x000015c5;
        @StyleableRes
        public static final int TextInputLayout_hintTextColor = 0x000015c6;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleContentDescription = 0x000015c7;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleDrawable = 0x000015c8;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleEnabled = 0x000015c9;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleTint = 0x000015ca;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleTintMode = 0x000015cb;
        @StyleableRes
        public static final int TextInputLayout_placeholderText = 0x000015cc;
        @StyleableRes
        public static final int TextInputLayout_placeholderTextAppearance = 0x000015cd;
        @StyleableRes
        public static final int TextInputLayout_placeholderTextColor = 0x000015ce;
        @StyleableRes
        public static final int TextInputLayout_prefixText = 0x000015cf;
        @StyleableRes
        public static final int TextInputLayout_prefixTextAppearance = 0x000015d0;
        @StyleableRes
        public static final int TextInputLayout_prefixTextColor = 0x000015d1;
        @StyleableRes
        public static final int TextInputLayout_shapeAppearance = 0x000015d2;
        @StyleableRes
        public static final int TextInputLayout_shapeAppearanceOverlay = 0x000015d3;
        @StyleableRes
        public static final int TextInputLayout_startIconCheckable = 0x000015d4;
        @StyleableRes
        public static final int TextInputLayout_startIconContentDescription = 0x000015d5;
        @StyleableRes
        public static final int TextInputLayout_startIconDrawable = 0x000015d6;
        @StyleableRes
        public static final int TextInputLayout_startIconTint = 0x000015d7;
        @StyleableRes
        public static final int TextInputLayout_startIconTintMode = 0x000015d8;
        @StyleableRes
        public static final int TextInputLayout_suffixText = 0x000015d9;
        @StyleableRes
        public static final int TextInputLayout_suffixTextAppearance = 0x000015da;
        @StyleableRes
        public static final int TextInputLayout_suffixTextColor = 0x000015db;
        /**
         * ThemeEnforcement_* (0x1648 to 0x164a) is declared ahead of the Theme_* block but
         * numerically follows it. Theme_actionBarDivider is 0x15dc, and Theme_windowNoTitle, the
         * last Theme_ value, is 0x1647, one below ThemeEnforcement_android_textAppearance.
         */
        @StyleableRes
        public static final int ThemeEnforcement_android_textAppearance = 0x00001648;
        @StyleableRes
        public static final int ThemeEnforcement_enforceMaterialTheme = 0x00001649;
        @StyleableRes
        public static final int ThemeEnforcement_enforceTextAppearance = 0x0000164a;
        /**
         * Theme_* runs from 0x15dc, one past TextInputLayout_suffixTextColor (0x15db), up to
         * 0x1647 in declaration order.
         */
        @StyleableRes
        public static final int Theme_actionBarDivider = 0x000015dc;
        @StyleableRes
        public static final int Theme_actionBarItemBackground = 0x000015dd;
        @StyleableRes
        public static final int Theme_actionBarPopupTheme = 0x000015de;
        @StyleableRes
        public static final int Theme_actionBarSize = 0x000015df;
        @StyleableRes
        public static final int Theme_actionBarSplitStyle = 0x000015e0;
        @StyleableRes
        public static final int Theme_actionBarStyle = 0x000015e1;
        @StyleableRes
        public static final int Theme_actionBarTabBarStyle = 0x000015e2;
        @StyleableRes
        public static final int Theme_actionBarTabStyle = 0x000015e3;
        @StyleableRes
        public static final int Theme_actionBarTabTextStyle = 0x000015e4;
        @StyleableRes
        public static final int Theme_actionBarTheme = 0x000015e5;
        @StyleableRes
        public static final int Theme_actionBarWidgetTheme = 0x000015e6;
        @StyleableRes
        public static final int Theme_actionButtonStyle = 0x000015e7;
        @StyleableRes
        public static final int Theme_actionDropDownStyle = 0x000015e8;
        @StyleableRes
        public static final int Theme_actionMenuTextAppearance = 0x000015e9;
        @StyleableRes
        public static final int Theme_actionMenuTextColor = 0x000015ea;
        @StyleableRes
        public static final int Theme_actionModeBackground = 0x000015eb;
        @StyleableRes
        public static final int Theme_actionModeCloseButtonStyle = 0x000015ec;
        @StyleableRes
        public static final int Theme_actionModeCloseDrawable = 0x000015ed;
        @StyleableRes
        public static final int Theme_actionModeCopyDrawable = 0x000015ee;
        @StyleableRes
        public static final int Theme_actionModeCutDrawable = 0x000015ef;
        @StyleableRes
        public static final int Theme_actionModeFindDrawable = 0x000015f0;
        @StyleableRes
        public static final int Theme_actionModePasteDrawable = 0x000015f1;
        @StyleableRes
        public static final int Theme_actionModePopupWindowStyle = 0x000015f2;
        @StyleableRes
        public static final int Theme_actionModeSelectAllDrawable = 0x000015f3;
        @StyleableRes
        public static final int Theme_actionModeShareDrawable = 0x000015f4;
        @StyleableRes
        public static final int Theme_actionModeSplitBackground = 0x000015f5;
        @StyleableRes
        public static final int Theme_actionModeStyle = 0x000015f6;
        @StyleableRes
        public static final int Theme_actionModeWebSearchDrawable = 0x000015f7;
        @StyleableRes
        public static final int Theme_actionOverflowButtonStyle = 0x000015f8;
        @StyleableRes
        public static final int Theme_actionOverflowMenuStyle = 0x000015f9;
        @StyleableRes
        public static final int Theme_activityChooserViewStyle = 0x000015fa;
        @StyleableRes
        public static final int Theme_alertDialogButtonGroupStyle = 0x000015fb;
        @StyleableRes
        public static final int Theme_alertDialogCenterButtons = 0x000015fc;
        @StyleableRes
        public static final int Theme_alertDialogStyle = 0x000015fd;
        @StyleableRes
        public static final int Theme_alertDialogTheme = 0x000015fe;
        /**
         * Within Theme_* the ordering is purely alphabetical by attribute, so the two android_
         * entries (0x15ff, 0x1600) sit between alertDialogTheme (0x15fe) and
         * autoCompleteTextViewStyle (0x1601) rather than at the start.
         */
        @StyleableRes
        public static final int Theme_android_windowAnimationStyle = 0x000015ff;
        @StyleableRes
        public static final int Theme_android_windowIsFloating = 0x00001600;
        @StyleableRes
        public static final int Theme_autoCompleteTextViewStyle = 0x00001601;
        @StyleableRes
        public static final int Theme_borderlessButtonStyle = 0x00001602;
        @StyleableRes
        public static final int Theme_buttonBarButtonStyle = 0x00001603;
        @StyleableRes
        public static final int Theme_buttonBarNegativeButtonStyle = 0x00001604;
        @StyleableRes
        public static final int Theme_buttonBarNeutralButtonStyle = 0x00001605;
        @StyleableRes
        public static final int Theme_buttonBarPositiveButtonStyle = 0x00001606;
        @StyleableRes
        public static final int Theme_buttonBarStyle = 0x00001607;
        @StyleableRes
        public static final int Theme_buttonStyle = 0x00001608;
        @StyleableRes
        public static final int Theme_buttonStyleSmall = 0x00001609;
        @StyleableRes
        public static final int Theme_checkboxStyle = 0x0000160a;
        @StyleableRes
        public static final int Theme_checkedTextViewStyle = 0x0000160b;
        @StyleableRes
        public static final int Theme_colorAccent = 0x0000160c;
        @StyleableRes
        public static final int Theme_colorButtonNormal = 0x0000160d;
        @StyleableRes
        public static final int Theme_colorControlActivated = 0x0000160e;
        @StyleableRes
        public static final int Theme_colorControlHighlight = 0x0000160f;
        @StyleableRes
        public static final int Theme_colorControlNormal = 0x00001610;
        @StyleableRes
        public static final int Theme_colorPrimary = 0x00001611;
        @StyleableRes
        public static final int Theme_colorPrimaryDark = 0x00001612;
        @StyleableRes
        public static final int Theme_colorSwitchThumbNormal = 0x00001613;
        @StyleableRes
        public static final int Theme_controlBackground = 0x00001614;
        @StyleableRes
        public static final int Theme_dialogPreferredPadding = 0x00001615;
        @StyleableRes
        public static final int Theme_dialogTheme = 0x00001616;
        @StyleableRes
        public static final int Theme_dividerHorizontal = 0x00001617;
        @StyleableRes
        public static final int Theme_dividerVertical = 0x00001618;
        @StyleableRes
        public static final int Theme_dropDownListViewStyle = 0x00001619;
        @StyleableRes
        public static final int Theme_dropdownListPreferredItemHeight = 0x0000161a;
        @StyleableRes
        public static final int Theme_editTextBackground = 0x0000161b;
        @StyleableRes
        public static final int Theme_editTextColor = 0x0000161c;
        @StyleableRes
        public static final int Theme_editTextStyle = 0x0000161d;
        @StyleableRes
        public static final int Theme_homeAsUpIndicator = 0x0000161e;
        @StyleableRes
        public static final int Theme_listChoiceBackgroundIndicator = 0x0000161f;
        @StyleableRes
        public static final int Theme_listDividerAlertDialog = 0x00001620;
        @StyleableRes
        public static final int Theme_listPopupWindowStyle = 0x00001621;
        @StyleableRes
        public static final int Theme_listPreferredItemHeight = 0x00001622;
        @StyleableRes
        public static final int Theme_listPreferredItemHeightLarge = 0x00001623;
        @StyleableRes
        public static final int Theme_listPreferredItemHeightSmall = 0x00001624;
        @StyleableRes
        public static final int Theme_listPreferredItemPaddingLeft = 0x00001625;
        @StyleableRes
        public static final int Theme_listPreferredItemPaddingRight = 0x00001626;
        @StyleableRes
        public static final int Theme_panelBackground = 0x00001627;
        @StyleableRes
        public static final int Theme_panelMenuListTheme = 0x00001628;
        @StyleableRes
        public static final int Theme_panelMenuListWidth = 0x00001629;
        @StyleableRes
        public static final int Theme_popupMenuStyle = 0x0000162a;
        @StyleableRes
        public static final int Theme_popupWindowStyle = 0x0000162b;
        @StyleableRes
        public static final int Theme_radioButtonStyle = 0x0000162c;
        @StyleableRes
        public static final int Theme_ratingBarStyle = 0x0000162d;
        @StyleableRes
        public static final int Theme_searchViewStyle = 0x0000162e;
        @StyleableRes
        public static final int Theme_selectableItemBackground = 0x0000162f;
        @StyleableRes
        public static final int Theme_selectableItemBackgroundBorderless = 0x00001630;
        @StyleableRes
        public static final int Theme_spinnerDropDownItemStyle = 0x00001631;
        @StyleableRes
        public static final int Theme_spinnerStyle = 0x00001632;
        @StyleableRes
        public static final int Theme_switchStyle = 0x00001633;
        @StyleableRes
        public static final int Theme_textAppearanceLargePopupMenu = 0x00001634;
        @StyleableRes
        public static final int Theme_textAppearanceListItem = 0x00001635;
        @StyleableRes
        public static final int Theme_textAppearanceListItemSmall = 0x00001636;
        @StyleableRes
        public static final int Theme_textAppearanceSearchResultSubtitle = 0x00001637;
        @StyleableRes
        public static final int Theme_textAppearanceSearchResultTitle = 0x00001638;
        @StyleableRes
        public static final int Theme_textAppearanceSmallPopupMenu = 0x00001639;
        @StyleableRes
        public static final int Theme_textColorAlertDialogListItem = 0x0000163a;
        @StyleableRes
        public static final int Theme_textColorSearchUrl = 0x0000163b;
        @StyleableRes
        public static final int Theme_toolbarNavigationButtonStyle = 0x0000163c;
        @StyleableRes
        public static final int Theme_toolbarStyle = 0x0000163d;
        @StyleableRes
        public static final int Theme_windowActionBar = 0x0000163e;
        @StyleableRes
        public static final int Theme_windowActionBarOverlay = 0x0000163f;
        @StyleableRes
        public static final int Theme_windowActionModeOverlay = 0x00001640;
        @StyleableRes
        public static final int Theme_windowFixedHeightMajor = 0x00001641;
        @StyleableRes
        public static final int Theme_windowFixedHeightMinor = 0x00001642;
        @StyleableRes
        public static final int Theme_windowFixedWidthMajor = 0x00001643;
        @StyleableRes
        public static final int Theme_windowFixedWidthMinor = 0x00001644;
        @StyleableRes
        public static final int Theme_windowMinWidthMajor = 0x00001645;
        @StyleableRes
        public static final int Theme_windowMinWidthMinor = 0x00001646;
        @StyleableRes
        public static final int Theme_windowNoTitle = 0x00001647;
        /**
         * Toolbar_* starts at 0x164b, one past ThemeEnforcement_enforceTextAppearance (0x164a),
         * and runs through Toolbar_titleTextColor at 0x1668.
         */
        @StyleableRes
        public static final int Toolbar_android_gravity = 0x0000164b;
        @StyleableRes
        public static final int Toolbar_android_minHeight = 0x0000164c;
        @StyleableRes
        public static final int Toolbar_buttonGravity = 0x0000164d;
        @StyleableRes
        public static final int Toolbar_collapseContentDescription = 0x0000164e;
        @StyleableRes
        public static final int Toolbar_collapseIcon = 0x0000164f;
        @StyleableRes
        public static final int Toolbar_contentInsetEnd = 0x00001650;
        @StyleableRes
        public static final int Toolbar_contentInsetEndWithActions = 0x00001651;
        @StyleableRes
        public static final int Toolbar_contentInsetLeft = 0x00001652;
        @StyleableRes
        public static final int Toolbar_contentInsetRight = 0x00001653;
        @StyleableRes
        public static final int Toolbar_contentInsetStart = 0x00001654;
        @StyleableRes
        public static final int Toolbar_contentInsetStartWithNavigation = 0x00001655;
        @StyleableRes
        public static final int Toolbar_logo = 0x00001656;
        @StyleableRes
        public static final int Toolbar_logoDescription = 0x00001657;
        @StyleableRes
        public static final int Toolbar_maxButtonHeight = 0x00001658;
        @StyleableRes
        public static final int Toolbar_menu = 0x00001659;
        @StyleableRes
        public static final int Toolbar_navigationContentDescription = 0x0000165a;
        @StyleableRes
        public static final int Toolbar_navigationIcon = 0x0000165b;
        @StyleableRes
        public static final int Toolbar_popupTheme = 0x0000165c;
        @StyleableRes
        public static final int Toolbar_subtitle = 0x0000165d;
        @StyleableRes
        public static final int Toolbar_subtitleTextAppearance = 0x0000165e;
        @StyleableRes
        public static final int Toolbar_subtitleTextColor = 0x0000165f;
        @StyleableRes
        public static final int Toolbar_title = 0x00001660;
        @StyleableRes
        public static final int Toolbar_titleMargin = 0x00001661;
        @StyleableRes
        public static final int Toolbar_titleMarginBottom = 0x00001662;
        @StyleableRes
        public static final int Toolbar_titleMarginEnd = 0x00001663;
        @StyleableRes
        public static final int Toolbar_titleMarginStart = 0x00001664;
        @StyleableRes
        public static final int Toolbar_titleMarginTop = 0x00001665;
        /**
         * Toolbar_titleMargins (0x1666) is a separate constant from Toolbar_titleMargin (0x1661)
         * and from the four side-specific titleMargin* entries.
         */
        @StyleableRes
        public static final int Toolbar_titleMargins = 0x00001666;
        @StyleableRes
        public static final int Toolbar_titleTextAppearance = 0x00001667;
        @StyleableRes
        public static final int Toolbar_titleTextColor = 0x00001668;
        /**
         * Tooltip_* takes 0x1669 to 0x166f, and Transform_* continues at 0x1670.
         */
        @StyleableRes
        public static final int Tooltip_android_layout_margin = 0x00001669;
        @StyleableRes
        public static final int Tooltip_android_minHeight = 0x0000166a;
        @StyleableRes
        public static final int Tooltip_android_minWidth = 0x0000166b;
        @StyleableRes
        public static final int Tooltip_android_padding = 0x0000166c;
        @StyleableRes
        public static final int Tooltip_android_text = 0x0000166d;
        @StyleableRes
        public static final int Tooltip_android_textAppearance = 0x0000166e;
        @StyleableRes
        public static final int Tooltip_backgroundTint = 0x0000166f;
        /**
         * Transform_* (0x1670 to 0x167a) repeats attribute names used by KeyAttribute_*, but with
         * its own values. For example, Transform_android_elevation is 0x1670, while
         * KeyAttribute_android_elevation is 0x1386.
         */
        @StyleableRes
        public static final int Transform_android_elevation = 0x00001670;
        @StyleableRes
        public static final int Transform_android_rotation = 0x00001671;
        @StyleableRes
        public static final int Transform_android_rotationX = 0x00001672;
        @StyleableRes
        public static final int Transform_android_rotationY = 0x00001673;
        @StyleableRes
        public static final int Transform_android_scaleX = 0x00001674;
        @StyleableRes
        public static final int Transform_android_scaleY = 0x00001675;
        @StyleableRes
        public static final int Transform_android_transformPivotX = 0x00001676;
        @StyleableRes
        public static final int Transform_android_transformPivotY = 0x00001677;
        @StyleableRes
        public static final int Transform_android_translationX = 0x00001678;
        @StyleableRes
        public static final int Transform_android_translationY = 0x00001679;
        @StyleableRes
        public static final int Transform_android_translationZ = 0x0000167a;
        /**
         * Transition_* spans 0x167b to 0x1685, and Variant_* follows at 0x1686 to 0x168a.
         */
        @StyleableRes
        public static final int Transition_android_id = 0x0000167b;
        @StyleableRes
        public static final int Transition_autoTransition = 0x0000167c;
        @StyleableRes
        public static final int Transition_constraintSetEnd = 0x0000167d;
        @StyleableRes
        public static final int Transition_constraintSetStart = 0x0000167e;
        @StyleableRes
        public static final int Transition_duration = 0x0000167f;
        @StyleableRes
        public static final int Transition_layoutDuringTransition = 0x00001680;
        @StyleableRes
        public static final int Transition_motionInterpolator = 0x00001681;
        @StyleableRes
        public static final int Transition_pathMotionArc = 0x00001682;
        @StyleableRes
        public static final int Transition_staggered = 0x00001683;
        @StyleableRes
        public static final int Transition_transitionDisable = 0x00001684;
        @StyleableRes
        public static final int Transition_transitionFlags = 0x00001685;
        @StyleableRes
        public static final int Variant_constraints = 0x00001686;
        @StyleableRes
        public static final int Variant_region_heightLessThan = 0x00001687;
        @StyleableRes
        public static final int Variant_region_heightMoreThan = 0x00001688;
        @StyleableRes
        public static final int Variant_region_widthLessThan = 0x00001689;
        @StyleableRes
        public static final int Variant_region_widthMoreThan = 0x0000168a;
        /**
         * View_android_theme (0x168c) and View_theme (0x168f) are different entries, as are the
         * paddingEnd/paddingStart pair between them.
         */
        @StyleableRes
        public static final int View_android_focusable = 0x0000168b;
        @StyleableRes
        public static final int View_android_theme = 0x0000168c;
        @StyleableRes
        public static final int View_paddingEnd = 0x0000168d;
        @StyleableRes
        public static final int View_paddingStart = 0x0000168e;
        @StyleableRes
        public static final int View_theme = 0x0000168f;
        /**
         * ViewBackgroundHelper (0x1690 to 0x1692), ViewPager2 (0x1693) and ViewStubCompat (0x1694
         * to 0x1696) continue the sequence in declaration order.
         */
        @StyleableRes
        public static final int ViewBackgroundHelper_android_background = 0x00001690;
        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTint = 0x00001691;
        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTintMode = 0x00001692;
        @StyleableRes
        public static final int ViewPager2_android_orientation = 0x00001693;
        @StyleableRes
        public static final int ViewStubCompat_android_id = 0x00001694;
        @StyleableRes
        public static final int ViewStubCompat_android_inflatedId = 0x00001695;
        @StyleableRes
        public static final int ViewStubCompat_android_layout = 0x00001696;
        /**
         * The lowercase roundedimageview_* entries are declared last and hold the highest values
         * in the class, 0x1697 to 0x1699, after ViewStubCompat_android_layout (0x1696).
         */
        @StyleableRes
        public static final int roundedimageview_border_inside_color = 0x00001697;
        @StyleableRes
        public static final int roundedimageview_border_outside_color = 0x00001698;
        @StyleableRes
        public static final int roundedimageview_border_thickness = 0x00001699;
    }

    public static final class anim {

        /**
         * abc_fade_in (0x01), activity_fade_in (0x11), fade (0x2d) and fade_in (0x2e) are four
         * separate constants; none aliases another, so the name chosen decides which animation is
         * loaded.
         */
        @AnimRes
        public static final int abc_fade_in = 0x00000001;
        @AnimRes
        public static final int abc_fade_out = 0x00000002;
        @AnimRes
        public static final int abc_grow_fade_in_from_bottom = 0x00000003;
        @AnimRes
        public static final int abc_popup_enter = 0x00000004;
        @AnimRes
        public static final int abc_popup_exit = 0x00000005;
        @AnimRes
        public static final int abc_shrink_fade_out_from_bottom = 0x00000006;
        @AnimRes
        public static final int abc_slide_in_bottom = 0x00000007;
        @AnimRes
        public static final int abc_slide_in_top = 0x00000008;
        @AnimRes
        public static final int abc_slide_out_bottom = 0x00000009;
        @AnimRes
        public static final int abc_slide_out_top = 0x0000000a;
        @AnimRes
        public static final int abc_tooltip_enter = 0x0000000b;
        @AnimRes
        public static final int abc_tooltip_exit = 0x0000000c;
        /**
         * The activity_* entries (0x0d to 0x1a) come as enter/exit pairs, each pair with adjacent
         * values, e.g. activity_zoom_enter 0x19 and activity_zoom_exit 0x1a.
         */
        @AnimRes
        public static final int activity_backward_enter = 0x0000000d;
        @AnimRes
        public static final int activity_backward_exit = 0x0000000e;
        @AnimRes
        public static final int activity_close_enter_fade_forward = 0x0000000f;
        @AnimRes
        public static final int activity_close_exit_slide_out_right = 0x00000010;
        @AnimRes
        public static final int activity_fade_in = 0x00000011;
        @AnimRes
        public static final int activity_fade_out = 0x00000012;
        @AnimRes
        public static final int activity_forward_enter = 0x00000013;
        @AnimRes
        public static final int activity_forward_exit = 0x00000014;
        @AnimRes
        public static final int activity_open_enter_slide_in_left = 0x00000015;
        @AnimRes
        public static final int activity_open_exit_fade_back = 0x00000016;
        @AnimRes
        public static final int activity_swipeback_enter = 0x00000017;
        @AnimRes
        public static final int activity_swipeback_exit = 0x00000018;
        @AnimRes
        public static final int activity_zoom_enter = 0x00000019;
        @AnimRes
        public static final int activity_zoom_exit = 0x0000001a;
        @AnimRes
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x0000001b;
        @AnimRes
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x0000001c;
        @AnimRes
        public static final int btn_checkbox_to_checked_icon_null_animation = 0x0000001d;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x0000001e;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x0000001f;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x00000020;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x00000021;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x00000022;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x00000023;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x00000024;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x00000025;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x00000026;
        @AnimRes
        public static final int design_bottom_sheet_slide_in = 0x00000027;
        @AnimRes
        public static final int design_bottom_sheet_slide_out = 0x00000028;
        @AnimRes
        public static final int design_snackbar_in = 0x00000029;
        @AnimRes
        public static final int design_snackbar_out = 0x0000002a;
        @AnimRes
        public static final int dialog_text_switcher_anim_in = 0x0000002b;
        @AnimRes
        public static final int dialog_text_switcher_anim_out = 0x0000002c;
        @AnimRes
        public static final int fade = 0x0000002d;
        @AnimRes
        public static final int fade_in = 0x0000002e;
        @AnimRes
        public static final int fade_in_slide_in = 0x0000002f;
        @AnimRes
        public static final int fade_out = 0x00000030;
        @AnimRes
        public static final int fade_out_slide_out = 0x00000031;
        @AnimRes
        public static final int fragment_close_enter = 0x00000032;
        @AnimRes
        public static final int fragment_close_exit = 0x00000033;
        @AnimRes
        public static final int fragment_fade_enter = 0x00000034;
        @AnimRes
        public static final int fragment_fade_exit = 0x00000035;
        @AnimRes
        public static final int fragment_fast_out_extra_slow_in = 0x00000036;
        @AnimRes
        public static final int fragment_open_enter = 0x00000037;
        @AnimRes
        public static final int fragment_open_exit = 0x00000038;
        @AnimRes
        public static final int mtrl_bottom_sheet_slide_in = 0x00000039;
        @AnimRes
        public static final int mtrl_bottom_sheet_slide_out = 0x0000003a;
        @AnimRes
        public static final int mtrl_card_lowers_interpolator = 0x0000003b;
        /**
         * slide_in_bottom (0x3c) and slide_in_from_bottom (0x3d) are distinct constants despite
         * the similar names, as are slide_out_bottom (0x42) and slide_out_to_bottom (0x46).
         */
        @AnimRes
        public static final int slide_in_bottom = 0x0000003c;
        @AnimRes
        public static final int slide_in_from_bottom = 0x0000003d;
        @AnimRes
        public static final int slide_in_from_top = 0x0000003e;
        @AnimRes
        public static final int slide_in_left = 0x0000003f;
        @AnimRes
        public static final int slide_in_right = 0x00000040;
        @AnimRes
        public static final int slide_in_up = 0x00000041;
        @AnimRes
        public static final int slide_out_bottom = 0x00000042;
        @AnimRes
        public static final int slide_out_down = 0x00000043;
        @AnimRes
        public static final int slide_out_left = 0x00000044;
        @AnimRes
        public static final int slide_out_right = 0x00000045;
        @AnimRes
        public static final int slide_out_to_bottom = 0x00000046;
        @AnimRes
        public static final int slide_out_to_top = 0x00000047;
        @AnimRes
        public static final int slide_out_top = 0x00000048;
    }

    public static final class array {

        @ArrayRes
        public static final int marquee = 0x00000049;
        @ArrayRes
        public static final int message_day_of_week = 0x0000004a;
        @ArrayRes
        public static final int message_reminder_tip = 0x0000004b;
    }

    public static final class attr {

        @AttrRes
        public static final int actionBarDivider = 0x0000004c;
        @AttrRes
        public static final int actionBarItemBackground = 0x0000004d;
        @AttrRes
        public static final int actionBarPopupTheme = 0x0000004e;
        @AttrRes
        public static final int actionBarSize = 0x0000004f;
        @AttrRes
        public static final int actionBarSplitStyle = 0x00000050;
        @AttrRes
        public static final int actionBarStyle = 0x00000051;
        @AttrRes
        public static final int actionBarTabBarStyle = 0x00000052;
        @AttrRes
        public static final int actionBarTabStyle = 0x00000053;
        @AttrRes
        public static final int actionBarTabTextStyle = 0x00000054;
        @AttrRes
        public static final int actionBarTheme = 0x00000055;
        @AttrRes
        public static final int actionBarWidgetTheme = 0x00000056;
        @AttrRes
        public static final int actionButtonStyle = 0x00000057;
        @AttrRes
        public static final int actionDropDownStyle = 0x00000058;
        @AttrRes
        public static final int actionLayout = 0x00000059;
        @AttrRes
        public static final int actionMenuTextAppearance = 0x0000005a;
        @AttrRes
        public static final int actionMenuTextColor = 0x0000005b;
        @AttrRes
        public static final int actionModeBackground = 0x0000005c;
        @AttrRes
        public static final int actionModeCloseButtonStyle = 0x0000005d;
        @AttrRes
        public static final int actionModeCloseDrawable = 0x0000005e;
        @AttrRes
        public static final int actionModeCopyDrawable = 0x0000005f;
        @AttrRes
        public static final int actionModeCutDrawable = 0x00000060;
        @AttrRes
        public static final int actionModeFindDrawable = 0x00000061;
        @AttrRes
        public static final int actionModePasteDrawable = 0x00000062;
        @AttrRes
        public static final int actionModePopupWindowStyle = 0x00000063;
        @AttrRes
        public static final int actionModeSelectAllDrawable = 0x00000064;
        @AttrRes
        public static final int actionModeShareDrawable = 0x00000065;
        @AttrRes
        public static final int actionModeSplitBackground = 0x00000066;
        @AttrRes
        public static final int actionModeStyle = 0x00000067;
        @AttrRes
        public static final int actionModeWebSearchDrawable = 0x00000068;
        @AttrRes
        public static final int actionOverflowButtonStyle = 0x00000069;
        @AttrRes
        public static final int actionOverflowMenuStyle = 0x0000006a;
        @AttrRes
        public static final int actionProviderClass = 0x0000006b;
        @AttrRes
        public static final int actionTextColorAlpha = 0x0000006c;
        @AttrRes
        public static final int actionViewClass = 0x0000006d;
        /**
         * actionViewClass (0x6d) precedes actionbarColor (0x6e) because uppercase 'V' sorts before
         * lowercase 'b'. actionbarColor, actionbar_bg and actionBarStyle are unrelated constants
         * despite their similar names.
         */
        @AttrRes
        public static final int actionbarColor = 0x0000006e;
        @AttrRes
        public static final int actionbarIconColor = 0x0000006f;
        @AttrRes
        public static final int actionbarSubtitleSize = 0x00000070;
        @AttrRes
        public static final int actionbarTitleColor = 0x00000071;
        @AttrRes
        public static final int actionbarTitleSize = 0x00000072;
        /**
         * actionbar_bg (0x73) follows actionbarTitleSize (0x72) because '_' sorts after uppercase
         * letters, matching the order used for the other lowercase actionbar_* entries.
         */
        @AttrRes
        public static final int actionbar_bg = 0x00000073;
        @AttrRes
        public static final int actionbar_ic_back = 0x00000074;
        @AttrRes
        public static final int actionbar_text_color = 0x00000075;
        @AttrRes
        public static final int actionbar_title_text_color = 0x00000076;
        @AttrRes
        public static final int activityChooserViewStyle = 0x00000077;
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 0x00000078;
        @AttrRes
        public static final int alertDialogCenterButtons = 0x00000079;
        @AttrRes
        public static final int alertDialogStyle = 0x0000007a;
        @AttrRes
        public static final int alertDialogTheme = 0x0000007b;
        @AttrRes
        public static final int alignmentMode = 0x0000007c;
        @AttrRes
        public static final int allowStacking = 0x0000007d;
        @AttrRes
        public static final int alpha = 0x0000007e;
        @AttrRes
        public static final int alphabeticModifiers = 0x0000007f;
        @AttrRes
        public static final int altSrc = 0x00000080;
        @AttrRes
        public static final int animate_relativeTo = 0x00000081;
        @AttrRes
        public static final int animationMode = 0x00000082;
        @AttrRes
        public static final int appBarLayoutStyle = 0x00000083;
        @AttrRes
        public static final int appIcon = 0x00000084;
        @AttrRes
        public static final int appStatusIcon = 0x00000085;
        @AttrRes
        public static final int applyMotionScene = 0x00000086;
        @AttrRes
        public static final int arcMode = 0x00000087;
        @AttrRes
        public static final int arrowHeadLength = 0x00000088;
        @AttrRes
        public static final int arrowShaftLength = 0x00000089;
        @AttrRes
        public static final int aspect = 0x0000008a;
        @AttrRes
        public static final int attributeName = 0x0000008b;
        @AttrRes
        public static final int autoCompleteTextViewStyle = 0x0000008c;
        @AttrRes
        public static final int autoSizeMaxTextSize = 0x0000008d;
        @AttrRes
        public static final int autoSizeMinTextSize = 0x0000008e;
        @AttrRes
        public static final int autoSizePresetSizes = 0x0000008f;
        @AttrRes
        public static final int autoSizeStepGranularity = 0x00000090;
        @AttrRes
        public static final int autoSizeTextType = 0x00000091;
        @AttrRes
        public static final int autoTransition = 0x00000092;
        @AttrRes
        public static final int background = 0x00000093;
        @AttrRes
        public static final int backgroundColor = 0x00000094;
        @AttrRes
        public static final int backgroundInsetBottom = 0x00000095;
        @AttrRes
        public static final int backgroundInsetEnd = 0x00000096;
        @AttrRes
        public static final int backgroundInsetStart = 0x00000097;
        @AttrRes
        public static final int backgroundInsetTop = 0x00000098;
        @AttrRes
        public static final int backgroundOverlayColorAlpha = 0x00000099;
        @AttrRes
        public static final int backgroundSplit = 0x0000009a;
        @AttrRes
        public static final int backgroundStacked = 0x0000009b;
        /**
         * This attribute ID (0x9c) is not a styleable index. Code that reads a styled attribute
         * array uses the styleable constants, e.g. FloatingActionButton_backgroundTint (0x1327),
         * not this value.
         */
        @AttrRes
        public static final int backgroundTint = 0x0000009c;
        @AttrRes
        public static final int backgroundTintMode = 0x0000009d;
        @AttrRes
        public static final int badgeGravity = 0x0000009e;
        @AttrRes
        public static final int badgeStyle = 0x0000009f;
        @AttrRes
        public static final int badgeTextColor = 0x000000a0;
        @AttrRes
        public static final int barLength = 0x000000a1;
        @AttrRes
        public static final int barrierAllowsGoneWidgets = 0x000000a2;
        @AttrRes
        public static final int barrierDirection = 0x000000a3;
        @AttrRes
        public static final int barrierMargin = 0x000000a4;
        @AttrRes
        public static final int behavior_autoHide = 0x000000a5;
        @AttrRes
        public static final int behavior_autoShrink = 0x000000a6;
        @AttrRes
        public static final int behavior_draggable = 0x000000a7;
        @AttrRes
        public static final int behavior_expandedOffset = 0x000000a8;
        @AttrRes
        public static final int behavior_fitToContents = 0x000000a9;
        @AttrRes
        public static final int behavior_halfExpandedRatio = 0x000000aa;
        @AttrRes
        public static final int behavior_hideable = 0x000000ab;
        @AttrRes
        public static final int behavior_overlapTop = 0x000000ac;
        @AttrRes
        public static final int behavior_peekHeight = 0x000000ad;
        @AttrRes
        public static final int behavior_saveFlags = 0x000000ae;
        @AttrRes
        public static final int behavior_skipCollapsed = 0x000000af;
        @AttrRes
        public static final int borderWidth = 0x000000b0;
        /**
         * The three border_* attributes (0xb1 to 0xb3) are the attribute IDs paired by name with
         * the roundedimageview_border_* styleable entries (0x1697 to 0x1699); the two sets hold
         * different numbers.
         */
        @AttrRes
        public static final int border_inside_color = 0x000000b1;
        @AttrRes
        public static final int border_outside_color = 0x000000b2;
        @AttrRes
        public static final int border_thickness = 0x000000b3;
        @AttrRes
        public static final int borderlessButtonStyle = 0x000000b4;
        @AttrRes
        public static final int bottomAppBarStyle = 0x000000b5;
        @AttrRes
        public static final int bottomNavigationStyle = 0x000000b6;
        @AttrRes
        public static final int bottomSheetDialogTheme = 0x000000b7;
        @AttrRes
        public static final int bottomSheetStyle = 0x000000b8;
        @AttrRes
        public static final int boxBackgroundColor = 0x000000b9;
        @AttrRes
        public static final int boxBackgroundMode = 0x000000ba;
        @AttrRes
        public static final int boxCollapsedPaddingTop = 0x000000bb;
        @AttrRes
        public static final int boxCornerRadiusBottomEnd = 0x000000bc;
        @AttrRes
        public static final int boxCornerRadiusBottomStart = 0x000000bd;
        @AttrRes
        public static final int boxCornerRadiusTopEnd = 0x000000be;
        @AttrRes
        public static final int boxCornerRadiusTopStart = 0x000000bf;
        @AttrRes
        public static final int boxStrokeColor = 0x000000c0;
        @AttrRes
        public static final int boxStrokeErrorColor = 0x000000c1;
        @AttrRes
        public static final int boxStrokeWidth = 0x000000c2;
        @AttrRes
        public static final int boxStrokeWidthFocused = 0x000000c3;
        @AttrRes
        public static final int brightness = 0x000000c4;
        @AttrRes
        public static final int buttonBarButtonStyle = 0x000000c5;
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 0x000000c6;
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 0x000000c7;
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 0x000000c8;
        @AttrRes
        public static final int buttonBarStyle = 0x000000c9;
        @AttrRes
        public static final int buttonCompat = 0x000000ca;
        @AttrRes
        public static final int buttonGravity = 0x000000cb;
        @AttrRes
        public static final int buttonIconDimen = 0x000000cc;
        @AttrRes
        public static final int buttonPanelSideLayout = 0x000000cd;
        @AttrRes
        public static final int buttonStyle = 0x000000ce;
        @AttrRes
        public static final int buttonStyleSmall = 0x000000cf;
        @AttrRes
        public static final int buttonTint = 0x000000d0;
        @AttrRes
        public static final int buttonTintMode = 0x000000d1;
        @AttrRes
        public static final int cardBackgroundColor = 0x000000d2;
        @AttrRes
        public static final int cardCornerRadius = 0x000000d3;
        @AttrRes
        public static final int cardElevation = 0x000000d4;
        @AttrRes
        public static final int cardForegroundColor = 0x000000d5;
        @AttrRes
        public static final int cardMaxElevation = 0x000000d6;
        @AttrRes
        public static final int cardPreventCornerOverlap = 0x000000d7;
        @AttrRes
        public static final int cardUseCompatPadding = 0x000000d8;
        @AttrRes
        public static final int cardViewStyle = 0x000000d9;
        @AttrRes
        public static final int chainUseRtl = 0x000000da;
        @AttrRes
        public static final int checkboxStyle = 0x000000db;
        @AttrRes
        public static final int checkedButton = 0x000000dc;
        @AttrRes
        public static final int checkedChip = 0x000000dd;
        @AttrRes
        public static final int checkedIcon = 0x000000de;
        @AttrRes
        public static final int checkedIconEnabled = 0x000000df;
        @AttrRes
        public static final int checkedIconMargin = 0x000000e0;
        @AttrRes
        public static final int checkedIconSize = 0x000000e1;
        @AttrRes
        public static final int checkedIconTint = 0x000000e2;
        @AttrRes
        public static final int checkedIconVisible = 0x000000e3;
        @AttrRes
        public static final int checkedTextViewStyle = 0x000000e4;
        @AttrRes
        public static final int chipBackgroundColor = 0x000000e5;
        @AttrRes
        public static final int chipCornerRadius = 0x000000e6;
        @AttrRes
        public static final int chipEndPadding = 0x000000e7;
        @AttrRes
        public static final int chipGroupStyle = 0x000000e8;
        @AttrRes
        public static final int chipIcon = 0x000000e9;
        @AttrRes
        public static final int chipIconEnabled = 0x000000ea;
        @AttrRes
        public static final int chipIconSize = 0x000000eb;
        @AttrRes
        public static final int chipIconTint = 0x000000ec;
        @AttrRes
        public static final int chipIconVisible = 0x000000ed;
        @AttrRes
        public static final int chipMinHeight = 0x000000ee;
        @AttrRes
        public static final int chipMinTouchTargetSize = 0x000000ef;
        @AttrRes
        public static final int chipSpacing = 0x000000f0;
        @AttrRes
        public static final int chipSpacingHorizontal = 0x000000f1;
        @AttrRes
        public static final int chipSpacingVertical = 0x000000f2;
        @AttrRes
        public static final int chipStandaloneStyle = 0x000000f3;
        @AttrRes
        public static final int chipStartPadding = 0x000000f4;
        @AttrRes
        public static final int chipStrokeColor = 0x000000f5;
        @AttrRes
        public static final int chipStrokeWidth = 0x000000f6;
        @AttrRes
        public static final int chipStyle = 0x000000f7;
        @AttrRes
        public static final int chipSurfaceColor = 0x000000f8;
        @AttrRes
        public static final int circleCorrect = 0x000000f9;
        @AttrRes
        public static final int circleDefault = 0x000000fa;
        @AttrRes
        public static final int circleRadius = 0x000000fb;
        @AttrRes
        public static final int circleWrong = 0x000000fc;
        @AttrRes
        public static final int circularProgressIndicatorStyle = 0x000000fd;
        @AttrRes
        public static final int clickAction = 0x000000fe;
        @AttrRes
        public static final int clockFaceBackgroundColor = 0x000000ff;
        @AttrRes
        public static final int clockHandColor = 0x00000100;
        @AttrRes
        public static final int clockIcon = 0x00000101;
        @AttrRes
        public static final int clockNumberTextColor = 0x00000102;
        @AttrRes
        public static final int closeIcon = 0x00000103;
        @AttrRes
        public static final int closeIconEnabled = 0x00000104;
        @AttrRes
        public static final int closeIconEndPadding = 0x00000105;
        @AttrRes
        public static final int closeIconSize = 0x00000106;
        @AttrRes
        public static final int closeIconStartPadding = 0x00000107;
        @AttrRes
        public static final int closeIconTint = 0x00000108;
        @AttrRes
        public static final int closeIconVisible = 0x00000109;
        @AttrRes
        public static final int closeItemLayout = 0x0000010a;
        @AttrRes
        public static final int collapseContentDescription = 0x0000010b;
        @AttrRes
        public static final int collapseIcon = 0x0000010c;
        @AttrRes
        public static final int collapsedSize = 0x0000010d;
        @AttrRes
        public static final int collapsedTitleGravity = 0x0000010e;
        @AttrRes
        public static final int collapsedTitleTextAppearance = 0x0000010f;
        @AttrRes
        public static final int collapsingToolbarLayoutStyle = 0x00000110;
        @AttrRes
        public static final int color = 0x00000111;
        @AttrRes
        public static final int colorAccent = 0x00000112;
        @AttrRes
        public static final int colorBackgroundFloating = 0x00000113;
        @AttrRes
        public static final int colorButtonNormal = 0x00000114;
        @AttrRes
        public static final int colorControlActivated = 0x00000115;
        @AttrRes
        public static final int colorControlHighlight = 0x00000116;
        @AttrRes
        public static final int colorControlNormal = 0x00000117;
        @AttrRes
        public static final int colorError = 0x00000118;
        @AttrRes
        public static final int colorOnBackground = 0x00000119;
        @AttrRes
        public static final int colorOnError = 0x0000011a;
        @AttrRes
        public static final int colorOnPrimary = 0x0000011b;
        @AttrRes
        public static final int colorOnPrimarySurface = 0x0000011c;
        @AttrRes
        public static final int colorOnSecondary = 0x0000011d;
        @AttrRes
        public static final int colorOnSurface = 0x0000011e;
        @AttrRes
        public static final int colorPrimary = 0x0000011f;
        @AttrRes
        public static final int colorPrimaryDark = 0x00000120;
        @AttrRes
        public static final int colorPrimarySurface = 0x00000121;
        @AttrRes
        public static final int colorPrimaryVariant = 0x00000122;
        @AttrRes
        public static final int colorSecondary = 0x00000123;
        @AttrRes
        public static final int colorSecondaryVariant = 0x00000124;
        @AttrRes
        public static final int colorSurface = 0x00000125;
        @AttrRes
        public static final int colorSwitchThumbNormal = 0x00000126;
        @AttrRes
        public static final int columnCount = 0x00000127;
        @AttrRes
        public static final int columnOrderPreserved = 0x00000128;
        @AttrRes
        public static final int commitIcon = 0x00000129;
        @AttrRes
        public static final int constraintSet = 0x0000012a;
        @AttrRes
        public static final int constraintSetEnd = 0x0000012b;
        @AttrRes
        public static final int constraintSetStart = 0x0000012c;
        @AttrRes
        public static final int constraint_referenced_ids = 0x0000012d;
        @AttrRes
        public static final int constraint_referenced_tags = 0x0000012e;
        @AttrRes
        public static final int constraints = 0x0000012f;
        @AttrRes
        public static final int content = 0x00000130;
        @AttrRes
        public static final int contentDescription = 0x00000131;
        @AttrRes
        public static final int contentInsetEnd = 0x00000132;
        @AttrRes
        public static final int contentInsetEndWithActions = 0x00000133;
        @AttrRes
        public static final int contentInsetLeft = 0x00000134;
        @AttrRes
        public static final int contentInsetRight = 0x00000135;
        @AttrRes
        public static final int contentInsetStart = 0x00000136;
        @AttrRes
        public static final int contentInsetStartWithNavigation = 0x00000137;
        @AttrRes
        public static final int contentPadding = 0x00000138;
        @AttrRes
        public static final int contentPaddingBottom = 0x00000139;
        @AttrRes
        public static final int contentPaddingEnd = 0x0000013a;
        @AttrRes
        public static final int contentPaddingLeft = 0x0000013b;
        @AttrRes
        public static final int contentPaddingRight = 0x0000013c;
        @AttrRes
        public static final int contentPaddingStart = 0x0000013d;
        @AttrRes
        public static final int contentPaddingTop = 0x0000013e;
        @AttrRes
        public static final int contentScrim = 0x0000013f;
        @AttrRes
        public static final int contrast = 0x00000140;
        @AttrRes
        public static final int controlBackground = 0x00000141;
        @AttrRes
        public static final int coordinatorLayoutStyle = 0x00000142;
        @AttrRes
        public static final int cornerFamily = 0x00000143;
        @AttrRes
        public static final int cornerFamilyBottomLeft = 0x00000144;
        @AttrRes
        public static final int cornerFamilyBottomRight = 0x00000145;
        @AttrRes
        public static final int cornerFamilyTopLeft = 0x00000146;
        @AttrRes
        public static final int cornerFamilyTopRight = 0x00000147;
        @AttrRes
        public static final int cornerRadius = 0x00000148;
        @AttrRes
        public static final int cornerSize = 0x00000149;
        @AttrRes
        public static final int cornerSizeBottomLeft = 0x0000014a;
        @AttrRes
        public static final int cornerSizeBottomRight = 0x0000014b;
        @AttrRes
        public static final int cornerSizeTopLeft = 0x0000014c;
        @AttrRes
        public static final int cornerSizeTopRight = 0x0000014d;
        @AttrRes
        public static final int correctLineColor = 0x0000014e;
        @AttrRes
        public static final int counterEnabled = 0x0000014f;
        @AttrRes
        public static final int counterMaxLength = 0x00000150;
        @AttrRes
        public static final int counterOverflowTextAppearance = 0x00000151;
        @AttrRes
        public static final int counterOverflowTextColor = 0x00000152;
        @AttrRes
        public static final int counterTextAppearance = 0x00000153;
        @AttrRes
        public static final int counterTextColor = 0x00000154;
        @AttrRes
        public static final int crossfade = 0x00000155;
        @AttrRes
        public static final int currentState = 0x00000156;
        @AttrRes
        public static final int curveFit = 0x00000157;
        @AttrRes
        public static final int customBoolean = 0x00000158;
        @AttrRes
        public static final int customColorDrawableValue = 0x00000159;
        @AttrRes
        public static final int customColorValue = 0x0000015a;
        @AttrRes
        public static final int customDimension = 0x0000015b;
        @AttrRes
        public static final int customFloatValue = 0x0000015c;
        @AttrRes
        public static final int customIntegerValue = 0x0000015d;
        @AttrRes
        public static final int customNavigationLayout = 0x0000015e;
        @AttrRes
        public static final int customPixelDimension = 0x0000015f;
        @AttrRes
        public static final int customStringValue = 0x00000160;
        @AttrRes
        public static final int dayInvalidStyle = 0x00000161;
        @AttrRes
        public static final int daySelectedStyle = 0x00000162;
        @AttrRes
        public static final int dayStyle = 0x00000163;
        @AttrRes
        public static final int dayTodayStyle = 0x00000164;
        @AttrRes
        public static final int defaultDuration = 0x00000165;
        @AttrRes
        public static final int defaultQueryHint = 0x00000166;
        @AttrRes
        public static final int defaultState = 0x00000167;
        @AttrRes
        public static final int deltaPolarAngle = 0x00000168;
        @AttrRes
        public static final int deltaPolarRadius = 0x00000169;
        @AttrRes
        public static final int deriveConstraintsFrom = 0x0000016a;
        @AttrRes
        public static final int dialogCornerRadius = 0x0000016b;
        @AttrRes
        public static final int dialogPreferredPadding = 0x0000016c;
        @AttrRes
        public static final int dialogTheme = 0x0000016d;
        /**
         * The attr direction (0x16e) is separate from SwipyRefreshLayout_direction (0x155f) in
         * styleable.
         */
        @AttrRes
        public static final int direction = 0x0000016e;
        @AttrRes
        public static final int displayOptions = 0x0000016f;
        @AttrRes
        public static final int divider = 0x00000170;
        @AttrRes
        public static final int dividerHorizontal = 0x00000171;
        @AttrRes
        public static final int dividerPadding = 0x00000172;
        @AttrRes
        public static final int dividerThickness = 0x00000173;
        @AttrRes
        public static final int dividerVertical = 0x00000174;
        @AttrRes
        public static final int dividerWidthHorizontal = 0x00000175;
        @AttrRes
        public static final int dragDirection = 0x00000176;
        @AttrRes
        public static final int dragScale = 0x00000177;
        @AttrRes
        public static final int dragThreshold = 0x00000178;
        @AttrRes
        public static final int drawPath = 0x00000179;
        @AttrRes
        public static final int drawableBottomCompat = 0x0000017a;
        @AttrRes
        public static final int drawableEndCompat = 0x0000017b;
        @AttrRes
        public static final int drawableLeftCompat = 0x0000017c;
        @AttrRes
        public static final int drawableRightCompat = 0x0000017d;
        @AttrRes
        public static final int drawableSize = 0x0000017e;
        @AttrRes
        public static final int drawableStartCompat = 0x0000017f;
        @AttrRes
        public static final int drawableTint = 0x00000180;
        @AttrRes
        public static final int drawableTintMode = 0x00000181;
        @AttrRes
        public static final int drawableTopCompat = 0x00000182;
        @AttrRes
        public static final int drawerArrowStyle = 0x00000183;
        @AttrRes
        public static final int dropDownListViewStyle = 0x00000184;
        @AttrRes
        public static final int dropdownListPreferredItemHeight = 0x00000185;
        @AttrRes
        public static final int duration = 0x00000186;
        /**
         * dy_centerAnchor is the attribute ID (0x187); IconButtonStyle_dy_centerAnchor (0x1378) is
         * its styleable counterpart with a different value.
         */
        @AttrRes
        public static final int dy_centerAnchor = 0x00000187;
        @AttrRes
        public static final int editTextBackground = 0x00000188;
        @AttrRes
        public static final int editTextColor = 0x00000189;
        @AttrRes
        public static final int editTextStyle = 0x0000018a;
        @AttrRes
        public static final int elevation = 0x0000018b;
        @AttrRes
        public static final int elevationOverlayColor = 0x0000018c;
        @AttrRes
        public static final int elevationOverlayEnabled = 0x0000018d;
        @AttrRes
        public static final int endIconCheckable = 0x0000018e;
        @AttrRes
        public static final int endIconContentDescription = 0x0000018f;
        @AttrRes
        public static final int endIconDrawable = 0x00000190;
        @AttrRes
        public static final int endIconMode = 0x00000191;
        @AttrRes
        public static final int endIconTint = 0x00000192;
        @AttrRes
        public static final int endIconTintMode = 0x00000193;
        @AttrRes
        public static final int enforceMaterialTheme = 0x00000194;
        @AttrRes
        public static final int enforceTextAppearance = 0x00000195;
        @AttrRes
        public static final int ensureMinTouchTargetSize = 0x00000196;
        @AttrRes
        public static final int errorContentDescription = 0x00000197;
        @AttrRes
        public static final int errorEnabled = 0x00000198;
        @AttrRes
        public static final int errorIconDrawable = 0x00000199;
        @AttrRes
        public static final int errorIconTint = 0x0000019a;
        @AttrRes
        public static final int errorIconTintMode = 0x0000019b;
        @AttrRes
        public static final int errorTextAppearance = 0x0000019c;
        @AttrRes
        public static final int errorTextColor = 0x0000019d;
        @AttrRes
        public static final int expandActivityOverflowButtonDrawable = 0x0000019e;
        @AttrRes
        public static final int expanded = 0x0000019f;
        @AttrRes
        public static final int expandedHintEnabled = 0x000001a0;
        @AttrRes
        public static final int expandedTitleGravity = 0x000001a1;
        /**
         * pathMotionArc (0x2f4) is the attribute ID. KeyPosition_pathMotionArc (0x13b0) and
         * Transition_pathMotionArc (0x1682) are separate styleable constants for it.
         */
        @AttrRes
        public static final int pathMotionArc = 0x000002f4;
        @AttrRes
        public static final int path_percent = 0x000002f5;
        @AttrRes
        public static final int percentHeight = 0x000002f6;
        @AttrRes
        public static final int percentWidth = 0x000002f7;
        @AttrRes
        public static final int percentX = 0x000002f8;
        @AttrRes
        public static final int percentY = 0x000002f9;
        @AttrRes
        public static final int perpendicularPath_percent = 0x000002fa;
        @AttrRes
        public static final int pivotAnchor = 0x000002fb;
        @AttrRes
        public static final int placeholderText = 0x000002fc;
        @AttrRes
        public static final int placeholderTextAppearance = 0x000002fd;
        @AttrRes
        public static final int placeholderTextColor = 0x000002fe;
        @AttrRes
        public static final int placeholder_emptyVisibility = 0x000002ff;
        @AttrRes
        public static final int popupMenuBackground = 0x00000300;
        @AttrRes
        public static final int popupMenuStyle = 0x00000301;
        @AttrRes
        public static final int popupTheme = 0x00000302;
        @AttrRes
        public static final int popupWindowStyle = 0x00000303;
        @AttrRes
        public static final int prefixText = 0x00000304;
        @AttrRes
        public static final int prefixTextAppearance = 0x00000305;
        @AttrRes
        public static final int prefixTextColor = 0x00000306;
        @AttrRes
        public static final int preserveIconSpacing = 0x00000307;
        @AttrRes
        public static final int pressedTranslationZ = 0x00000308;
        @AttrRes
        public static final int progressBarPadding = 0x00000309;
        @AttrRes
        public static final int progressBarStyle = 0x0000030a;
        /**
         * progress_color and the progressbtn_* names are kept exactly as declared. Renaming any of
         * them changes the field name every caller must use.
         */
        @AttrRes
        public static final int progress_color = 0x0000030b;
        @AttrRes
        public static final int progressbtn_backgroud_color = 0x0000030c;
        @AttrRes
        public static final int progressbtn_backgroud_second_color = 0x0000030d;
        @AttrRes
        public static final int progressbtn_border_size = 0x0000030e;
        @AttrRes
        public static final int progressbtn_radius = 0x0000030f;
        @AttrRes
        public static final int progressbtn_text_covercolor = 0x00000310;
        @AttrRes
        public static final int queryBackground = 0x00000311;
        @AttrRes
        public static final int queryHint = 0x00000312;
        @AttrRes
        public static final int radioButtonStyle = 0x00000313;
        @AttrRes
        public static final int rangeFillColor = 0x00000314;
        @AttrRes
        public static final int ratingBarStyle = 0x00000315;
        @AttrRes
        public static final int ratingBarStyleIndicator = 0x00000316;
        @AttrRes
        public static final int ratingBarStyleSmall = 0x00000317;
        @AttrRes
        public static final int recyclerViewStyle = 0x00000318;
        @AttrRes
        public static final int region_heightLessThan = 0x00000319;
        @AttrRes
        public static final int region_heightMoreThan = 0x0000031a;
        @AttrRes
        public static final int region_widthLessThan = 0x0000031b;
        @AttrRes
        public static final int region_widthMoreThan = 0x0000031c;
        @AttrRes
        public static final int reverseLayout = 0x0000031d;
        @AttrRes
        public static final int rippleColor = 0x0000031e;
        @AttrRes
        public static final int round = 0x0000031f;
        @AttrRes
        public static final int roundPercent = 0x00000320;
        @AttrRes
        public static final int rowCount = 0x00000321;
        @AttrRes
        public static final int rowOrderPreserved = 0x00000322;
        @AttrRes
        public static final int saturation = 0x00000323;
        @AttrRes
        public static final int scrimAnimationDuration = 0x00000324;
        @AttrRes
        public static final int scrimBackground = 0x00000325;
        @AttrRes
        public static final int scrimVisibleHeightTrigger = 0x00000326;
        @AttrRes
        public static final int searchHintIcon = 0x00000327;
        @AttrRes
        public static final int searchIcon = 0x00000328;
        @AttrRes
        public static final int searchViewStyle = 0x00000329;
        @AttrRes
        public static final int seekBarStyle = 0x0000032a;
        @AttrRes
        public static final int selectableItemBackground = 0x0000032b;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 0x0000032c;
        @AttrRes
        public static final int selectionRequired = 0x0000032d;
        @AttrRes
        public static final int selectorSize = 0x0000032e;
        @AttrRes
        public static final int shapeAppearance = 0x0000032f;
        @AttrRes
        public static final int shapeAppearanceLargeComponent = 0x00000330;
        @AttrRes
        public static final int shapeAppearanceMediumComponent = 0x00000331;
        @AttrRes
        public static final int shapeAppearanceOverlay = 0x00000332;
        @AttrRes
        public static final int shapeAppearanceSmallComponent = 0x00000333;
        @AttrRes
        public static final int showAnimationBehavior = 0x00000334;
        @AttrRes
        public static final int showAsAction = 0x00000335;
        @AttrRes
        public static final int showDelay = 0x00000336;
        @AttrRes
        public static final int showDividers = 0x00000337;
        @AttrRes
        public static final int showMotionSpec = 0x00000338;
        @AttrRes
        public static final int showPaths = 0x00000339;
        @AttrRes
        public static final int showText = 0x0000033a;
        @AttrRes
        public static final int showTitle = 0x0000033b;
        @AttrRes
        public static final int shrinkMotionSpec = 0x0000033c;
        @AttrRes
        public static final int singleChoiceItemLayout = 0x0000033d;
        @AttrRes
        public static final int singleLine = 0x0000033e;
        @AttrRes
        public static final int singleSelection = 0x0000033f;
        @AttrRes
        public static final int sizePercent = 0x00000340;
        @AttrRes
        public static final int sliderStyle = 0x00000341;
        @AttrRes
        public static final int snackbarButtonStyle = 0x00000342;
        @AttrRes
        public static final int snackbarStyle = 0x00000343;
        @AttrRes
        public static final int snackbarTextViewStyle = 0x00000344;
        @AttrRes
        public static final int spanCount = 0x00000345;
        @AttrRes
        public static final int spinBars = 0x00000346;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 0x00000347;
        @AttrRes
        public static final int spinnerStyle = 0x00000348;
        @AttrRes
        public static final int splitTrack = 0x00000349;
        @AttrRes
        public static final int srcCompat = 0x0000034a;
        @AttrRes
        public static final int stackFromEnd = 0x0000034b;
        @AttrRes
        public static final int staggered = 0x0000034c;
        @AttrRes
        public static final int startIconCheckable = 0x0000034d;
        @AttrRes
        public static final int startIconContentDescription = 0x0000034e;
        @AttrRes
        public static final int startIconDrawable = 0x0000034f;
        @AttrRes
        public static final int startIconTint = 0x00000350;
        @AttrRes
        public static final int startIconTintMode = 0x00000351;
        @AttrRes
        public static final int state_above_anchor = 0x00000352;
        @AttrRes
        public static final int state_collapsed = 0x00000353;
        @AttrRes
        public static final int state_collapsible = 0x00000354;
        @AttrRes
        public static final int state_dragged = 0x00000355;
        @AttrRes
        public static final int state_liftable = 0x00000356;
        @AttrRes
        public static final int state_lifted = 0x00000357;
        @AttrRes
        public static final int statusBarBackground = 0x00000358;
        @AttrRes
        public static final int statusBarColor = 0x00000359;
        @AttrRes
        public static final int statusBarForeground = 0x0000035a;
        @AttrRes
        public static final int statusBarScrim = 0x0000035b;
        @AttrRes
        public static final int strokeColor = 0x0000035c;
        @AttrRes
        public static final int strokeWidth = 0x0000035d;
        @AttrRes
        public static final int subMenuArrow = 0x0000035e;
        @AttrRes
        public static final int submitBackground = 0x0000035f;
        @AttrRes
        public static final int subtitle = 0x00000360;
        @AttrRes
        public static final int subtitleColor = 0x00000361;
        @AttrRes
        public static final int subtitleSize = 0x00000362;
        @AttrRes
        public static final int subtitleTextAppearance = 0x00000363;
        @AttrRes
        public static final int subtitleTextColor = 0x00000364;
        @AttrRes
        public static final int subtitleTextStyle = 0x00000365;
        @AttrRes
        public static final int suffixText = 0x00000366;
        @AttrRes
        public static final int suffixTextAppearance = 0x00000367;
        @AttrRes
        public static final int suffixTextColor = 0x00000368;
        @AttrRes
        public static final int suggestionRowLayout = 0x00000369;
        @AttrRes
        public static final int switchMinWidth = 0x0000036a;
        @AttrRes
        public static final int switchPadding = 0x0000036b;
        @AttrRes
        public static final int switchStyle = 0x0000036c;
        @AttrRes
        public static final int switchTextAppearance = 0x0000036d;
        @AttrRes
        public static final int tabBackground = 0x0000036e;
        @AttrRes
        public static final int tabContentStart = 0x0000036f;
        @AttrRes
        public static final int tabGravity = 0x00000370;
        @AttrRes
        public static final int tabIconTint = 0x00000371;
        @AttrRes
        public static final int tabIconTintMode = 0x00000372;
        @AttrRes
        public static final int tabIndicator = 0x00000373;
        @AttrRes
        public static final int tabIndicatorAnimationDuration = 0x00000374;
        @AttrRes
        public static final int tabIndicatorAnimationMode = 0x00000375;
        @AttrRes
        public static final int tabIndicatorColor = 0x00000376;
        @AttrRes
        public static final int tabIndicatorFullWidth = 0x00000377;
        @AttrRes
        public static final int tabIndicatorGravity = 0x00000378;
        @AttrRes
        public static final int tabIndicatorHeight = 0x00000379;
        @AttrRes
        public static final int tabInlineLabel = 0x0000037a;
        @AttrRes
        public static final int tabMaxWidth = 0x0000037b;
        @AttrRes
        public static final int tabMinWidth = 0x0000037c;
        @AttrRes
        public static final int tabMode = 0x0000037d;
        @AttrRes
        public static final int tabPadding = 0x0000037e;
        @AttrRes
        public static final int tabPaddingBottom = 0x0000037f;
        @AttrRes
        public static final int tabPaddingEnd = 0x00000380;
        @AttrRes
        public static final int tabPaddingStart = 0x00000381;
        @AttrRes
        public static final int tabPaddingTop = 0x00000382;
        @AttrRes
        public static final int tabRippleColor = 0x00000383;
        @AttrRes
        public static final int tabSelectedTextColor = 0x00000384;
        @AttrRes
        public static final int tabStyle = 0x00000385;
        @AttrRes
        public static final int tabTextAppearance = 0x00000386;
        @AttrRes
        public static final int tabTextColor = 0x00000387;
        @AttrRes
        public static final int tabUnboundedRipple = 0x00000388;
        @AttrRes
        public static final int targetId = 0x00000389;
        @AttrRes
        public static final int telltales_tailColor = 0x0000038a;
        @AttrRes
        public static final int telltales_tailScale = 0x0000038b;
        @AttrRes
        public static final int telltales_velocityMode = 0x0000038c;
        @AttrRes
        public static final int textAllCaps = 0x0000038d;
        @AttrRes
        public static final int textAppearanceBody1 = 0x0000038e;
        @AttrRes
        public static final int textAppearanceBody2 = 0x0000038f;
        @AttrRes
        public static final int textAppearanceButton = 0x00000390;
        @AttrRes
        public static final int textAppearanceCaption = 0x00000391;
        @AttrRes
        public static final int textAppearanceHeadline1 = 0x00000392;
        @AttrRes
        public static final int textAppearanceHeadline2 = 0x00000393;
        @AttrRes
        public static final int textAppearanceHeadline3 = 0x00000394;
        @AttrRes
        public static final int textAppearanceHeadline4 = 0x00000395;
        @AttrRes
        public static final int textAppearanceHeadline5 = 0x00000396;
        @AttrRes
        public static final int textAppearanceHeadline6 = 0x00000397;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 0x00000398;
        @AttrRes
        public static final int textAppearanceLineHeightEnabled = 0x00000399;
        @AttrRes
        public static final int textAppearanceListItem = 0x0000039a;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 0x0000039b;
        @AttrRes
        public static final int textAppearanceListItemSmall = 0x0000039c;
        @AttrRes
        public static final int textAppearanceOverline = 0x0000039d;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 0x0000039e;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 0x0000039f;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 0x000003a0;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 0x000003a1;
        @AttrRes
        public static final int textAppearanceSubtitle1 = 0x000003a2;
        @AttrRes
        public static final int textAppearanceSubtitle2 = 0x000003a3;
        @AttrRes
        public static final int textColorAlertDialogListItem = 0x000003a4;
        @AttrRes
        public static final int textColorSearchUrl = 0x000003a5;
        @AttrRes
        public static final int textEndPadding = 0x000003a6;
        @AttrRes
        public static final int textInputLayoutFocusedRectEnabled = 0x000003a7;
        @AttrRes
        public static final int textInputStyle = 0x000003a8;
        @AttrRes
        public static final int textLocale = 0x000003a9;
        @AttrRes
        public static final int textStartPadding = 0x000003aa;
        /**
         * theme (0x3ab) is the attribute ID, distinct from View_theme (0x168f) and
         * View_android_theme (0x168c).
         */
        @AttrRes
        public static final int theme = 0x000003ab;
        @AttrRes
        public static final int themeLineHeight = 0x000003ac;
        @AttrRes
        public static final int thickness = 0x000003ad;
        @AttrRes
        public static final int thumbColor = 0x000003ae;
        @AttrRes
        public static final int thumbElevation = 0x000003af;
        @AttrRes
        public static final int thumbRadius = 0x000003b0;
        @AttrRes
        public static final int thumbStrokeColor = 0x000003b1;
        @AttrRes
        public static final int thumbStrokeWidth = 0x000003b2;
        @AttrRes
        public static final int thumbTextPadding = 0x000003b3;
        @AttrRes
        public static final int thumbTint = 0x000003b4;
        @AttrRes
        public static final int thumbTintMode = 0x000003b5;
        @AttrRes
        public static final int tickColor = 0x000003b6;
        @AttrRes
        public static final int tickColorActive = 0x000003b7;
        @AttrRes
        public static final int tickColorInactive = 0x000003b8;
        @AttrRes
        public static final int tickMark = 0x000003b9;
        @AttrRes
        public static final int tickMarkTint = 0x000003ba;
        @AttrRes
        public static final int tickMarkTintMode = 0x000003bb;
        @AttrRes
        public static final int tickVisible = 0x000003bc;
        @AttrRes
        public static final int tint = 0x000003bd;
        @AttrRes
        public static final int tintMode = 0x000003be;
        @AttrRes
        public static final int title = 0x000003bf;
        @AttrRes
        public static final int titleColor = 0x000003c0;
        @AttrRes
        public static final int titleEnabled = 0x000003c1;
        @AttrRes
        public static final int titleMargin = 0x000003c2;
        @AttrRes
        public static final int titleMarginBottom = 0x000003c3;
        @AttrRes
        public static final int titleMarginEnd = 0x000003c4;
        @AttrRes
        public static final int titleMarginStart = 0x000003c5;
        @AttrRes
        public static final int titleMarginTop = 0x000003c6;
        @AttrRes
        public static final int titleMargins = 0x000003c7;
        @AttrRes
        public static final int titleSize = 0x000003c8;
        @AttrRes
        public static final int titleTextAppearance = 0x000003c9;
        @AttrRes
        public static final int titleTextColor = 0x000003ca;
        @AttrRes
        public static final int titleTextStyle = 0x000003cb;
        @AttrRes
        public static final int toolbarId = 0x000003cc;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 0x000003cd;
        @AttrRes
        public static final int toolbarStyle = 0x000003ce;
        @AttrRes
        public static final int tooltipForegroundColor = 0x000003cf;
        @AttrRes
        public static final int tooltipFrameBackground = 0x000003d0;
        @AttrRes
        public static final int tooltipStyle = 0x000003d1;
        @AttrRes
        public static final int tooltipText = 0x000003d2;
        @AttrRes
        public static final int touchAnchorId = 0x000003d3;
        @AttrRes
        public static final int touchAnchorSide = 0x000003d4;
        @AttrRes
        public static final int touchRegionId = 0x000003d5;
        @AttrRes
        public static final int track = 0x000003d6;
        @AttrRes
        public static final int trackColor = 0x000003d7;
        @AttrRes
        public static final int trackColorActive = 0x000003d8;
        @AttrRes
        public static final int trackColorInactive = 0x000003d9;
        @AttrRes
        public static final int trackCornerRadius = 0x000003da;
        @AttrRes
        public static final int trackHeight = 0x000003db;
        @AttrRes
        public static final int trackThickness = 0x000003dc;
        @AttrRes
        public static final int trackTint = 0x000003dd;
        @AttrRes
        public static final int trackTintMode = 0x000003de;
        @AttrRes
        public static final int transitionDisable = 0x000003df;
        @AttrRes
        public static final int transitionEasing = 0x000003e0;
        @AttrRes
        public static final int transitionFlags = 0x000003e1;
        @AttrRes
        public static final int transitionPathRotate = 0x000003e2;
        @AttrRes
        public static final int transitionShapeAppearance = 0x000003e3;
        @AttrRes
        public static final int triggerId = 0x000003e4;
        @AttrRes
        public static final int triggerReceiver = 0x000003e5;
        @AttrRes
        public static final int triggerSlack = 0x000003e6;
        @AttrRes
        public static final int ttcIndex = 0x000003e7;
        @AttrRes
        public static final int useCompatPadding = 0x000003e8;
        @AttrRes
        public static final int useDefaultMargins = 0x000003e9;
        @AttrRes
        public static final int useMaterialThemeColors = 0x000003ea;
        @AttrRes
        public static final int values = 0x000003eb;
        @AttrRes
        public static final int verticalOffset = 0x000003ec;
        @AttrRes
        public static final int viewInflaterClass = 0x000003ed;
        @AttrRes
        public static final int visibilityMode = 0x000003ee;
        @AttrRes
        public static final int voiceIcon = 0x000003ef;
        @AttrRes
        public static final int warmth = 0x000003f0;
        @AttrRes
        public static final int waveDecay = 0x000003f1;
        @AttrRes
        public static final int waveOffset = 0x000003f2;
        @AttrRes
        public static final int wavePeriod = 0x000003f3;
        @AttrRes
        public static final int waveShape = 0x000003f4;
        @AttrRes
        public static final int waveVariesBy = 0x000003f5;
        @AttrRes
        public static final int windowActionBar = 0x000003f6;
        @AttrRes
        public static final int windowActionBarOverlay = 0x000003f7;
        @AttrRes
        public static final int windowActionModeOverlay = 0x000003f8;
        @AttrRes
        public static final int windowFixedHeightMajor = 0x000003f9;
        @AttrRes
        public static final int windowFixedHeightMinor = 0x000003fa;
        @AttrRes
        public static final int windowFixedWidthMajor = 0x000003fb;
        @AttrRes
        public static final int windowFixedWidthMinor = 0x000003fc;
        @AttrRes
        public static final int windowLightStatusBar = 0x000003fd;
        @AttrRes
        public static final int windowMinWidthMajor = 0x000003fe;
        @AttrRes
        public static final int windowMinWidthMinor = 0x000003ff;
        @AttrRes
        public static final int windowNoTitle = 0x00000400;
        @AttrRes
        public static final int wrongLineColor = 0x00000401;
        @AttrRes
        public static final int yearSelectedStyle = 0x00000402;
        @AttrRes
        public static final int yearStyle = 0x00000403;
        @AttrRes
        public static final int yearTodayStyle = 0x00000404;
    }

    public static final class bool {

        @BoolRes
        public static final int abc_action_bar_embed_tabs = 0x00000405;
        @BoolRes
        public static final int abc_action_bar_embed_tabs_pre_jb = 0x00000406;
        @BoolRes
        public static final int abc_action_bar_expanded_action_views_exclusive = 0x00000407;
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 0x00000408;
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 0x00000409;
        @BoolRes
        public static final int abc_config_allowActionMenuItemTextWithIcon = 0x0000040a;
        @BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 0x0000040b;
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x0000040c;
        @BoolRes
        public static final int mtrl_btn_textappearance_all_caps = 0x0000040d;
    }

    public static final class dimen {

        /**
         * The abc_* dimen run climbs from 0x552 to 0x57d at abc_dropdownitem_icon_width, and the
         * next declaration, mc_px_57, is 0x825.
         */
        @DimenRes
        public static final int abc_action_bar_content_inset_material = 0x00000552;
        @DimenRes
        public static final int abc_action_bar_content_inset_with_nav = 0x00000553;
        @DimenRes
        public static final int abc_action_bar_default_height_material = 0x00000554;
        @DimenRes
        public static final int abc_action_bar_default_padding_end_material = 0x00000555;
        @DimenRes
        public static final int abc_action_bar_default_padding_start_material = 0x00000556;
        @DimenRes
        public static final int abc_action_bar_elevation_material = 0x00000557;
        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding_material = 0x00000558;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_end_material = 0x00000559;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_start_material = 0x0000055a;
        @DimenRes
        public static final int abc_action_bar_progress_bar_size = 0x0000055b;
        @DimenRes
        public static final int abc_action_bar_stacked_max_height = 0x0000055c;
        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width = 0x0000055d;
        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin_material = 0x0000055e;
        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin_material = 0x0000055f;
        @DimenRes
        public static final int abc_action_button_min_height_material = 0x00000560;
        @DimenRes
        public static final int abc_action_button_min_width_material = 0x00000561;
        @DimenRes
        public static final int abc_action_button_min_width_overflow_material = 0x00000562;
        @DimenRes
        public static final int abc_alert_dialog_button_bar_height = 0x00000563;
        @DimenRes
        public static final int abc_alert_dialog_button_dimen = 0x00000564;
        @DimenRes
        public static final int abc_button_inset_horizontal_material = 0x00000565;
        @DimenRes
        public static final int abc_button_inset_vertical_material = 0x00000566;
        @DimenRes
        public static final int abc_button_padding_horizontal_material = 0x00000567;
        @DimenRes
        public static final int abc_button_padding_vertical_material = 0x00000568;
        @DimenRes
        public static final int abc_cascading_menus_min_smallest_width = 0x00000569;
        @DimenRes
        public static final int abc_config_prefDialogWidth = 0x0000056a;
        @DimenRes
        public static final int abc_control_corner_material = 0x0000056b;
        @DimenRes
        public static final int abc_control_inset_material = 0x0000056c;
        @DimenRes
        public static final int abc_control_padding_material = 0x0000056d;
        @DimenRes
        public static final int abc_dialog_corner_radius_material = 0x0000056e;
        @DimenRes
        public static final int abc_dialog_fixed_height_major = 0x0000056f;
        @DimenRes
        public static final int abc_dialog_fixed_height_minor = 0x00000570;
        @DimenRes
        public static final int abc_dialog_fixed_width_major = 0x00000571;
        @DimenRes
        public static final int abc_dialog_fixed_width_minor = 0x00000572;
        @DimenRes
        public static final int abc_dialog_list_padding_bottom_no_buttons = 0x00000573;
        @DimenRes
        public static final int abc_dialog_list_padding_top_no_title = 0x00000574;
        @DimenRes
        public static final int abc_dialog_list_padding_vertical_material = 0x00000575;
        @DimenRes
        public static final int abc_dialog_min_width_major = 0x00000576;
        @DimenRes
        public static final int abc_dialog_min_width_minor = 0x00000577;
        @DimenRes
        public static final int abc_dialog_padding_material = 0x00000578;
        @DimenRes
        public static final int abc_dialog_padding_top_material = 0x00000579;
        @DimenRes
        public static final int abc_dialog_title_divider_material = 0x0000057a;
        @DimenRes
        public static final int abc_disabled_alpha_material_dark = 0x0000057b;
        @DimenRes
        public static final int abc_disabled_alpha_material_light = 0x0000057c;
        @DimenRes
        public static final int abc_dropdownitem_icon_width = 0x0000057d;
        /**
         * mc_px_* names sort as text rather than as numbers, and values follow that text order.
         * mc_px_57 is 0x825, mc_px_570 to mc_px_579 take 0x826 to 0x82f, and mc_px_58 only comes
         * at 0x830, so one constant cannot be derived from another by adding 1 to the number in
         * its name.
         */
        @DimenRes
        public static final int mc_px_57 = 0x00000825;
        @DimenRes
        public static final int mc_px_570 = 0x00000826;
        @DimenRes
        public static final int mc_px_571 = 0x00000827;
        @DimenRes
        public static final int mc_px_572 = 0x00000828;
        @DimenRes
        public static final int mc_px_573 = 0x00000829;
        @DimenRes
        public static final int mc_px_574 = 0x0000082a;
        @DimenRes
        public static final int mc_px_575 = 0x0000082b;
        @DimenRes
        public static final int mc_px_576 = 0x0000082c;
        @DimenRes
        public static final int mc_px_577 = 0x0000082d;
        @DimenRes
        public static final int mc_px_578 = 0x0000082e;
        @DimenRes
        public static final int mc_px_579 = 0x0000082f;
        /**
         * mc_px_58 (0x830) sits after mc_px_579 (0x82f) and before mc_px_580 (0x831), another case
         * of text ordering.
         */
        @DimenRes
        public static final int mc_px_58 = 0x00000830;
        @DimenRes
        public static final int mc_px_580 = 0x00000831;
        @DimenRes
        public static final int mc_px_581 = 0x00000832;
        @DimenRes
        public static final int mc_px_582 = 0x00000833;
        @DimenRes
        public static final int mc_px_583 = 0x00000834;
        @DimenRes
        public static final int mc_px_584 = 0x00000835;
        @DimenRes
        public static final int mc_px_585 = 0x00000836;
        @DimenRes
        public static final int mc_px_586 = 0x00000837;
        @DimenRes
        public static final int mc_px_587 = 0x00000838;
        @DimenRes
        public static final int mc_px_588 = 0x00000839;
        @DimenRes
        public static final int mc_px_589 = 0x0000083a;
        /**
         * mc_px_59 is 0x83b, between mc_px_589 (0x83a) and mc_px_590 (0x83c).
         */
        @DimenRes
        public static final int mc_px_59 = 0x0000083b;
        @DimenRes
        public static final int mc_px_590 = 0x0000083c;
        @DimenRes
        public static final int mc_px_591 = 0x0000083d;
        @DimenRes
        public static final int mc_px_592 = 0x0000083e;
        @DimenRes
        public static final int mc_px_593 = 0x0000083f;
        @DimenRes
        public static final int mc_px_594 = 0x00000840;
        @DimenRes
        public static final int mc_px_595 = 0x00000841;
        @DimenRes
        public static final int mc_px_596 = 0x00000842;
        @DimenRes
        public static final int mc_px_597 = 0x00000843;
        @DimenRes
        public static final int mc_px_598 = 0x00000844;
        @DimenRes
        public static final int mc_px_599 = 0x00000845;
        /**
         * mc_px_6 is 0x846, between mc_px_599 (0x845) and mc_px_60 (0x847), because "6" sorts
         * before "60" as text.
         */
        @DimenRes
        public static final int mc_px_6 = 0x00000846;
        @DimenRes
        public static final int mc_px_60 = 0x00000847;
        @DimenRes
        public static final int mc_px_600 = 0x00000848;
        @DimenRes
        public static final int mc_px_601 = 0x00000849;
        @DimenRes
        public static final int mc_px_602 = 0x0000084a;
        @DimenRes
        public static final int mc_px_603 = 0x0000084b;
        @DimenRes
        public static final int mc_px_604 = 0x0000084c;
        @DimenRes
        public static final int mc_px_605 = 0x0000084d;
        @DimenRes
        public static final int mc_px_606 = 0x0000084e;
        @DimenRes
        public static final int mc_px_607 = 0x0000084f;
        @DimenRes
        public static final int mc_px_608 = 0x00000850;
        @DimenRes
        public static final int mc_px_609 = 0x00000851;
        /**
         * mc_px_61 (0x852) follows the ten mc_px_60x entries, so the next two-digit name is eleven
         * values after mc_px_60 (0x847).
         */
        @DimenRes
        public static final int mc_px_61 = 0x00000852;
        @DimenRes
        public static final int mc_px_610 = 0x00000853;
        @DimenRes
        public static final int mc_px_611 = 0x00000854;
        @DimenRes
        public static final int mc_px_612 = 0x00000855;
        @DimenRes
        public static final int mc_px_613 = 0x00000856;
        @DimenRes
        public static final int mc_px_614 = 0x00000857;
        @DimenRes
        public static final int mc_px_615 = 0x00000858;
        @DimenRes
        public static final int mc_px_616 = 0x00000859;
        @DimenRes
        public static final int mc_px_617 = 0x0000085a;
        @DimenRes
        public static final int mc_px_618 = 0x0000085b;
        @DimenRes
        public static final int mc_px_619 = 0x0000085c;
        @DimenRes
        public static final int mc_px_62 = 0x0000085d;
        @DimenRes
        public static final int mc_px_620 = 0x0000085e;
        @DimenRes
        public static final int mc_px_621 = 0x0000085f;
        @DimenRes
        public static final int mc_px_622 = 0x00000860;
        @DimenRes
        public static final int mc_px_623 = 0x00000861;
        @DimenRes
        public static final int mc_px_624 = 0x00000862;
        @DimenRes
        public static final int mc_px_625 = 0x00000863;
        @DimenRes
        public static final int mc_px_626 = 0x00000864;
        @DimenRes
        public static final int mc_px_627 = 0x00000865;
        @DimenRes
        public static final int mc_px_628 = 0x00000866;
        @DimenRes
        public static final int mc_px_629 = 0x00000867;
        @DimenRes
        public static final int mc_px_63 = 0x00000868;
        @DimenRes
        public static final int mc_px_630 = 0x00000869;
        @DimenRes
        public static final int mc_px_631 = 0x0000086a;
        @DimenRes
        public static final int mc_px_632 = 0x0000086b;
        @DimenRes
        public static final int mc_px_633 = 0x0000086c;
        @DimenRes
        public static final int mc_px_634 = 0x0000086d;
        @DimenRes
        public static final int mc_px_635 = 0x0000086e;
        @DimenRes
        public static final int mc_px_636 = 0x0000086f;
        @DimenRes
        public static final int mc_px_637 = 0x00000870;
        @DimenRes
        public static final int mc_px_638 = 0x00000871;
        @DimenRes
        public static final int mc_px_639 = 0x00000872;
        @DimenRes
        public static final int mc_px_64 = 0x00000873;
        @DimenRes
        public static final int mc_px_640 = 0x00000874;
        @DimenRes
        public static final int mc_px_641 = 0x00000875;
        @DimenRes
        public static final int mc_px_642 = 0x00000876;
        @DimenRes
        public static final int mc_px_643 = 0x00000877;
        @DimenRes
        public static final int mc_px_644 = 0x00000878;
        @DimenRes
        public static final int mc_px_645 = 0x00000879;
        @DimenRes
        public static final int mc_px_646 = 0x0000087a;
        @DimenRes
        public static final int mc_px_647 = 0x0000087b;
        @DimenRes
        public static final int mc_px_648 = 0x0000087c;
        @DimenRes
        public static final int mc_px_649 = 0x0000087d;
        @DimenRes
        public static final int mc_px_65 = 0x0000087e;
        @DimenRes
        public static final int mc_px_650 = 0x0000087f;
        @DimenRes
        public static final int mc_px_651 = 0x00000880;
        @DimenRes
        public static final int mc_px_652 = 0x00000881;
        @DimenRes
        public static final int mc_px_653 = 0x00000882;
        @DimenRes
        public static final int mc_px_654 = 0x00000883;
        @DimenRes
        public static final int mc_px_655 = 0x00000884;
        @DimenRes
        public static final int mc_px_656 = 0x00000885;
        @DimenRes
        public static final int mc_px_657 = 0x00000886;
        @DimenRes
        public static final int mc_px_658 = 0x00000887;
        @DimenRes
        public static final int mc_px_659 = 0x00000888;
        @DimenRes
        public static final int mc_px_66 = 0x00000889;
        @DimenRes
        public static final int mc_px_660 = 0x0000088a;
        @DimenRes
        public static final int mc_px_661 = 0x0000088b;
        @DimenRes
        public static final int mc_px_662 = 0x0000088c;
        @DimenRes
        public static final int mc_px_663 = 0x0000088d;
        @DimenRes
        public static final int mc_px_664 = 0x0000088e;
        @DimenRes
        public static final int mc_px_665 = 0x0000088f;
        @DimenRes
        public static final int mc_px_666 = 0x00000890;
        @DimenRes
        public static final int mc_px_667 = 0x00000891;
        @DimenRes
        public static final int mc_px_668 = 0x00000892;
        @DimenRes
        public static final int mc_px_669 = 0x00000893;
        @DimenRes
        public static final int mc_px_67 = 0x00000894;
        @DimenRes
        public static final int mc_px_670 = 0x00000895;
        @DimenRes
        public static final int mc_px_671 = 0x00000896;
        @DimenRes
        public static final int mc_px_672 = 0x00000897;
        @DimenRes
        public static final int mc_px_673 = 0x00000898;
        @DimenRes
        public static final int mc_px_674 = 0x00000899;
        @DimenRes
        public static final int mc_px_675 = 0x0000089a;
        @DimenRes
        public static final int mc_px_676 = 0x0000089b;
        @DimenRes
        public static final int mc_px_677 = 0x0000089c;
        @DimenRes
        public static final int mc_px_678 = 0x0000089d;
        @DimenRes
        public static final int mc_px_679 = 0x0000089e;
        @DimenRes
        public static final int mc_px_68 = 0x0000089f;
        @DimenRes
        public static final int mc_px_680 = 0x000008a0;
        @DimenRes
        public static final int mc_px_681 = 0x000008a1;
        @DimenRes
        public static final int mc_px_682 = 0x000008a2;
        @DimenRes
        public static final int mc_px_683 = 0x000008a3;
        @DimenRes
        public static final int mc_px_684 = 0x000008a4;
        @DimenRes
        public static final int mc_px_685 = 0x000008a5;
        @DimenRes
        public static final int mc_px_686 = 0x000008a6;
        @DimenRes
        public static final int mc_px_687 = 0x000008a7;
        @DimenRes
        public static final int mc_px_688 = 0x000008a8;
        @DimenRes
        public static final int mc_px_689 = 0x000008a9;
        @DimenRes
        public static final int mc_px_69 = 0x000008aa;
        @DimenRes
        public static final int mc_px_690 = 0x000008ab;
        @DimenRes
        public static final int mc_px_691 = 0x000008ac;
        @DimenRes
        public static final int mc_px_692 = 0x000008ad;
        @DimenRes
        public static final int mc_px_693 = 0x000008ae;
        @DimenRes
        public static final int mc_px_694 = 0x000008af;
        @DimenRes
        public static final int mc_px_695 = 0x000008b0;
        @DimenRes
        public static final int mc_px_696 = 0x000008b1;
        @DimenRes
        public static final int mc_px_697 = 0x000008b2;
        @DimenRes
        public static final int mc_px_698 = 0x000008b3;
        @DimenRes
        public static final int mc_px_699 = 0x000008b4;
        /**
         * mc_px_7 is 0x8b5, between mc_px_699 (0x8b4) and mc_px_70 (0x8b6).
         */
        @DimenRes
        public static final int mc_px_7 = 0x000008b5;
        @DimenRes
        public static final int mc_px_70 = 0x000008b6;
        @DimenRes
        public static final int mc_px_700 = 0x000008b7;
        @DimenRes
        public static final int mc_px_701 = 0x000008b8;
        @DimenRes
        public static final int mc_px_702 = 0x000008b9;
        @DimenRes
        public static final int mc_px_703 = 0x000008ba;
        @DimenRes
        public static final int mc_px_704 = 0x000008bb;
        @DimenRes
        public static final int mc_px_705 = 0x000008bc;
        @DimenRes
        public static final int mc_px_706 = 0x000008bd;
        @DimenRes
        public static final int mc_px_707 = 0x000008be;
        @DimenRes
        public static final int mc_px_708 = 0x000008bf;
        @DimenRes
        public static final int mc_px_709 = 0x000008c0;
        @DimenRes
        public static final int mc_px_71 = 0x000008c1;
        @DimenRes
        public static final int mc_px_710 = 0x000008c2;
        @DimenRes
        public static final int mc_px_711 = 0x000008c3;
        @DimenRes
        public static final int mc_px_712 = 0x000008c4;
        @DimenRes
        public static final int mc_px_713 = 0x000008c5;
        @DimenRes
        public static final int mc_px_714 = 0x000008c6;
        @DimenRes
        public static final int mc_px_715 = 0x000008c7;
        @DimenRes
        public static final int mc_px_716 = 0x000008c8;
        @DimenRes
        public static final int mc_px_717 = 0x000008c9;
        @DimenRes
        public static final int mc_px_718 = 0x000008ca;
        @DimenRes
        public static final int mc_px_719 = 0x000008cb;
        @DimenRes
        public static final int mc_px_72 = 0x000008cc;
        /**
         * mc_px_720 (0x8cd) is the last three-digit name here; after it the two-digit names resume
         * with mc_px_73 at 0x8ce.
         */
        @DimenRes
        public static final int mc_px_720 = 0x000008cd;
        @DimenRes
        public static final int mc_px_73 = 0x000008ce;
        @DimenRes
        public static final int mc_px_74 = 0x000008cf;
        @DimenRes
        public static final int mc_px_75 = 0x000008d0;
        @DimenRes
        public static final int mc_px_76 = 0x000008d1;
        @DimenRes
        public static final int mc_px_77 = 0x000008d2;
        @DimenRes
        public static final int mc_px_78 = 0x000008d3;
        @DimenRes
        public static final int mc_px_79 = 0x000008d4;
        /**
         * mc_px_8 is 0x8d5, between mc_px_79 (0x8d4) and mc_px_80 (0x8d6); no three-digit 8xx
         * names follow it.
         */
        @DimenRes
        public static final int mc_px_8 = 0x000008d5;
        @DimenRes
        public static final int mc_px_80 = 0x000008d6;
        @DimenRes
        public static final int mc_px_81 = 0x000008d7;
        @DimenRes
        public static final int mc_px_82 = 0x000008d8;
        @DimenRes
        public static final int mc_px_83 = 0x000008d9;
        @DimenRes
        public static final int mc_px_84 = 0x000008da;
        @DimenRes
        public static final int mc_px_85 = 0x000008db;
        @DimenRes
        public static final int mc_px_86 = 0x000008dc;
        @DimenRes
        public static final int mc_px_87 = 0x000008dd;
        @DimenRes
        public static final int mc_px_88 = 0x000008de;
        @DimenRes
        public static final int mc_px_89 = 0x000008df;
        /**
         * mc_px_9 is 0x8e0, between mc_px_89 (0x8df) and mc_px_90 (0x8e1).
         */
        @DimenRes
        public static final int mc_px_9 = 0x000008e0;
        @DimenRes
        public static final int mc_px_90 = 0x000008e1;
        @DimenRes
        public static final int mc_px_91 = 0x000008e2;
        @DimenRes
        public static final int mc_px_92 = 0x000008e3;
        @DimenRes
        public static final int mc_px_93 = 0x000008e4;
        @DimenRes
        public static final int mc_px_94 = 0x000008e5;
        @DimenRes
        public static final int mc_px_95 = 0x000008e6;
        @DimenRes
        public static final int mc_px_96 = 0x000008e7;
        @DimenRes
        public static final int mc_px_97 = 0x000008e8;
        @DimenRes
        public static final int mc_px_98 = 0x000008e9;
        @DimenRes
        public static final int mc_px_99 = 0x000008ea;
        /**
         * mc_subtitle_size (0x8eb) and mc_title_size (0x8ec) come after mc_px_99 (0x8ea) because
         * "s" and "t" sort after "p". They are dimen IDs, distinct from the attr IDs subtitleSize
         * (0x362) and titleSize (0x3c8).
         */
        @DimenRes
        public static final int mc_subtitle_size = 0x000008eb;
        @DimenRes
        public static final int mc_title_size = 0x000008ec;
        /**
         * mtrl_* dimen constants run from 0x8ed to 0x95d in alphabetical order, grouped by
         * component prefix (alert_dialog, badge, bottomappbar, btn, calendar, card, chip, and so
         * on).
         */
        @DimenRes
        public static final int mtrl_alert_dialog_background_inset_bottom = 0x000008ed;
        @DimenRes
        public static final int mtrl_alert_dialog_background_inset_end = 0x000008ee;
        @DimenRes
        public static final int mtrl_alert_dialog_background_inset_start = 0x000008ef;
        @DimenRes
        public static final int mtrl_alert_dialog_background_inset_top = 0x000008f0;
        @DimenRes
        public static final int mtrl_alert_dialog_picker_background_inset = 0x000008f1;
        @DimenRes
        public static final int mtrl_badge_horizontal_edge_offset = 0x000008f2;
        @DimenRes
        public static final int mtrl_badge_long_text_horizontal_padding = 0x000008f3;
        @DimenRes
        public static final int mtrl_badge_radius = 0x000008f4;
        @DimenRes
        public static final int mtrl_badge_text_horizontal_edge_offset = 0x000008f5;
        @DimenRes
        public static final int mtrl_badge_text_size = 0x000008f6;
        @DimenRes
        public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 0x000008f7;
        @DimenRes
        public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = 0x000008f8;
        @DimenRes
        public static final int mtrl_badge_with_text_radius = 0x000008f9;
        @DimenRes
        public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x000008fa;
        @DimenRes
        public static final int mtrl_bottomappbar_fab_bottom_margin = 0x000008fb;
        @DimenRes
        public static final int mtrl_bottomappbar_fab_cradle_margin = 0x000008fc;
        @DimenRes
        public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x000008fd;
        @DimenRes
        public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x000008fe;
        @DimenRes
        public static final int mtrl_bottomappbar_height = 0x000008ff;
        @DimenRes
        public static final int mtrl_btn_corner_radius = 0x00000900;
        @DimenRes
        public static final int mtrl_btn_dialog_btn_min_width = 0x00000901;
        @DimenRes
        public static final int mtrl_btn_disabled_elevation = 0x00000902;
        @DimenRes
        public static final int mtrl_btn_disabled_z = 0x00000903;
        @DimenRes
        public static final int mtrl_btn_elevation = 0x00000904;
        @DimenRes
        public static final int mtrl_btn_focused_z = 0x00000905;
        @DimenRes
        public static final int mtrl_btn_hovered_z = 0x00000906;
        @DimenRes
        public static final int mtrl_btn_icon_btn_padding_left = 0x00000907;
        @DimenRes
        public static final int mtrl_btn_icon_padding = 0x00000908;
        @DimenRes
        public static final int mtrl_btn_inset = 0x00000909;
        @DimenRes
        public static final int mtrl_btn_letter_spacing = 0x0000090a;
        @DimenRes
        public static final int mtrl_btn_padding_bottom = 0x0000090b;
        @DimenRes
        public static final int mtrl_btn_padding_left = 0x0000090c;
        @DimenRes
        public static final int mtrl_btn_padding_right = 0x0000090d;
        @DimenRes
        public static final int mtrl_btn_padding_top = 0x0000090e;
        @DimenRes
        public static final int mtrl_btn_pressed_z = 0x0000090f;
        @DimenRes
        public static final int mtrl_btn_snackbar_margin_horizontal = 0x00000910;
        @DimenRes
        public static final int mtrl_btn_stroke_size = 0x00000911;
        @DimenRes
        public static final int mtrl_btn_text_btn_icon_padding = 0x00000912;
        @DimenRes
        public static final int mtrl_btn_text_btn_padding_left = 0x00000913;
        @DimenRes
        public static final int mtrl_btn_text_btn_padding_right = 0x00000914;
        @DimenRes
        public static final int mtrl_btn_text_size = 0x00000915;
        @DimenRes
        public static final int mtrl_btn_z = 0x00000916;
        @DimenRes
        public static final int mtrl_calendar_action_confirm_button_min_width = 0x00000917;
        @DimenRes
        public static final int mtrl_calendar_action_height = 0x00000918;
        @DimenRes
        public static final int mtrl_calendar_action_padding = 0x00000919;
        @DimenRes
        public static final int mtrl_calendar_bottom_padding = 0x0000091a;
        @DimenRes
        public static final int mtrl_calendar_content_padding = 0x0000091b;
        @DimenRes
        public static final int mtrl_calendar_day_corner = 0x0000091c;
        @DimenRes
        public static final int mtrl_calendar_day_height = 0x0000091d;
        @DimenRes
        public static final int mtrl_calendar_day_horizontal_padding = 0x0000091e;
        @DimenRes
        public static final int mtrl_calendar_day_today_stroke = 0x0000091f;
        @DimenRes
        public static final int mtrl_calendar_day_vertical_padding = 0x00000920;
        @DimenRes
        public static final int mtrl_calendar_day_width = 0x00000921;
        @DimenRes
        public static final int mtrl_calendar_days_of_week_height = 0x00000922;
        @DimenRes
        public static final int mtrl_calendar_dialog_background_inset = 0x00000923;
        @DimenRes
        public static final int mtrl_calendar_header_content_padding = 0x00000924;
        @DimenRes
        public static final int mtrl_calendar_header_content_padding_fullscreen = 0x00000925;
        @DimenRes
        public static final int mtrl_calendar_header_divider_thickness = 0x00000926;
        @DimenRes
        public static final int mtrl_calendar_header_height = 0x00000927;
        @DimenRes
        public static final int mtrl_calendar_header_height_fullscreen = 0x00000928;
        @DimenRes
        public static final int mtrl_calendar_header_selection_line_height = 0x00000929;
        @DimenRes
        public static final int mtrl_calendar_header_text_padding = 0x0000092a;
        @DimenRes
        public static final int mtrl_calendar_header_toggle_margin_bottom = 0x0000092b;
        @DimenRes
        public static final int mtrl_calendar_header_toggle_margin_top = 0x0000092c;
        @DimenRes
        public static final int mtrl_calendar_landscape_header_width = 0x0000092d;
        @DimenRes
        public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x0000092e;
        @DimenRes
        public static final int mtrl_calendar_month_horizontal_padding = 0x0000092f;
        @DimenRes
        public static final int mtrl_calendar_month_vertical_padding = 0x00000930;
        @DimenRes
        public static final int mtrl_calendar_navigation_bottom_padding = 0x00000931;
        @DimenRes
        public static final int mtrl_calendar_navigation_height = 0x00000932;
        @DimenRes
        public static final int mtrl_calendar_navigation_top_padding = 0x00000933;
        @DimenRes
        public static final int mtrl_calendar_pre_l_text_clip_padding = 0x00000934;
        @DimenRes
        public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x00000935;
        @DimenRes
        public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x00000936;
        @DimenRes
        public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x00000937;
        @DimenRes
        public static final int mtrl_calendar_selection_text_baseline_to_top = 0x00000938;
        @DimenRes
        public static final int mtrl_calendar_text_input_padding_top = 0x00000939;
        @DimenRes
        public static final int mtrl_calendar_title_baseline_to_top = 0x0000093a;
        @DimenRes
        public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x0000093b;
        @DimenRes
        public static final int mtrl_calendar_year_corner = 0x0000093c;
        @DimenRes
        public static final int mtrl_calendar_year_height = 0x0000093d;
        @DimenRes
        public static final int mtrl_calendar_year_horizontal_padding = 0x0000093e;
        @DimenRes
        public static final int mtrl_calendar_year_vertical_padding = 0x0000093f;
        @DimenRes
        public static final int mtrl_calendar_year_width = 0x00000940;
        @DimenRes
        public static final int mtrl_card_checked_icon_margin = 0x00000941;
        @DimenRes
        public static final int mtrl_card_checked_icon_size = 0x00000942;
        @DimenRes
        public static final int mtrl_card_corner_radius = 0x00000943;
        @DimenRes
        public static final int mtrl_card_dragged_z = 0x00000944;
        @DimenRes
        public static final int mtrl_card_elevation = 0x00000945;
        @DimenRes
        public static final int mtrl_card_spacing = 0x00000946;
        @DimenRes
        public static final int mtrl_chip_pressed_translation_z = 0x00000947;
        @DimenRes
        public static final int mtrl_chip_text_size = 0x00000948;
        @DimenRes
        public static final int mtrl_edittext_rectangle_top_offset = 0x00000949;
        @DimenRes
        public static final int mtrl_exposed_dropdown_menu_popup_elevation = 0x0000094a;
        @DimenRes
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x0000094b;
        @DimenRes
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x0000094c;
        @DimenRes
        public static final int mtrl_extended_fab_bottom_padding = 0x0000094d;
        @DimenRes
        public static final int mtrl_extended_fab_corner_radius = 0x0000094e;
        @DimenRes
        public static final int mtrl_extended_fab_disabled_elevation = 0x0000094f;
        @DimenRes
        public static final int mtrl_extended_fab_disabled_translation_z = 0x00000950;
        @DimenRes
        public static final int mtrl_extended_fab_elevation = 0x00000951;
        @DimenRes
        public static final int mtrl_extended_fab_end_padding = 0x00000952;
        @DimenRes
        public static final int mtrl_extended_fab_end_padding_icon = 0x00000953;
        @DimenRes
        public static final int mtrl_extended_fab_icon_size = 0x00000954;
        @DimenRes
        public static final int mtrl_extended_fab_icon_text_spacing = 0x00000955;
        @DimenRes
        public static final int mtrl_extended_fab_min_height = 0x00000956;
        @DimenRes
        public static final int mtrl_extended_fab_min_width = 0x00000957;
        @DimenRes
        public static final int mtrl_extended_fab_start_padding = 0x00000958;
        @DimenRes
        public static final int mtrl_extended_fab_start_padding_icon = 0x00000959;
        @DimenRes
        public static final int mtrl_extended_fab_top_padding = 0x0000095a;
        @DimenRes
        public static final int mtrl_extended_fab_translation_z_base = 0x0000095b;
        @DimenRes
        public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x0000095c;
        @DimenRes
        public static final int mtrl_extended_fab_translation_z_pressed = 0x0000095d;
    }

    public static final class drawable {

        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 0x000009c2;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 0x000009c3;
        @DrawableRes
        public static final int abc_btn_borderless_material = 0x000009c4;
        @DrawableRes
        public static final int abc_btn_check_material = 0x000009c5;
        @DrawableRes
        public static final int abc_btn_check_material_anim = 0x000009c6;
        /**
         * Trailing digit groups such as _000 and _015 are part of each name and sort as text, like
         * the mc_px_ dimens.
         */
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 0x000009c7;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 0x000009c8;
        @DrawableRes
        public static final int abc_btn_colored_material = 0x000009c9;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 0x000009ca;
        @DrawableRes
        public static final int abc_btn_radio_material = 0x000009cb;
        @DrawableRes
        public static final int abc_btn_radio_material_anim = 0x000009cc;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x000009cd;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x000009ce;
        @DrawableRes
        public static final int abc_btn_rating_star_off_mtrl_alpha = 0x000009cf;
        @DrawableRes
        public static final int abc_btn_rating_star_on_mtrl_alpha = 0x000009d0;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x000009d1;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x000009d2;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 0x000009d3;
        @DrawableRes
        public static final int abc_cab_background_top_material = 0x000009d4;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 0x000009d5;
        @DrawableRes
        public static final int abc_control_background_material = 0x000009d6;
        @DrawableRes
        public static final int abc_dialog_material_background = 0x000009d7;
        @DrawableRes
        public static final int abc_dialog_material_background_dark = 0x000009d8;
        @DrawableRes
        public static final int abc_dialog_material_background_light = 0x000009d9;
        @DrawableRes
        public static final int abc_edit_text_material = 0x000009da;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 0x000009db;
        @DrawableRes
        public static final int abc_ic_ab_back_mtrl_am_alpha = 0x000009dc;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x000009dd;
        @DrawableRes
        public static final int abc_ic_clear_material = 0x000009de;
        @DrawableRes
        public static final int abc_ic_clear_mtrl_alpha = 0x000009df;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x000009e0;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 0x000009e1;
        @DrawableRes
        public static final int abc_ic_go_search_api_mtrl_alpha = 0x000009e2;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x000009e3;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x000009e4;
        @DrawableRes
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x000009e5;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 0x000009e6;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x000009e7;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x000009e8;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 0x000009e9;
        @DrawableRes
        public static final int abc_ic_search_api_material = 0x000009ea;
        @DrawableRes
        public static final int abc_ic_search_api_mtrl_alpha = 0x000009eb;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 0x000009ec;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 0x000009ed;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 0x000009ee;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 0x000009ef;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 0x000009f0;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 0x000009f1;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 0x000009f2;
        @DrawableRes
        public static final int abc_ic_voice_search_api_mtrl_alpha = 0x000009f3;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 0x000009f4;
        @DrawableRes
        public static final int abc_item_background_holo_light = 0x000009f5;
        @DrawableRes
        public static final int abc_list_divider_material = 0x000009f6;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 0x000009f7;
        @DrawableRes
        public static final int abc_list_focused_holo = 0x000009f8;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 0x000009f9;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 0x000009fa;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 0x000009fb;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 0x000009fc;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 0x000009fd;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 0x000009fe;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 0x000009ff;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 0x00000a00;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 0x00000a01;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x00000a02;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 0x00000a03;
        @DrawableRes
        public static final int abc_ratingbar_full_material = 0x00000a04;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 0x00000a05;
        @DrawableRes
        public static final int abc_ratingbar_material = 0x00000a06;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 0x00000a07;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x00000a08;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x00000a09;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x00000a0a;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 0x00000a0b;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 0x00000a0c;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 0x00000a0d;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 0x00000a0e;
        @DrawableRes
        public static final int abc_seekbar_track_material = 0x00000a0f;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 0x00000a10;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 0x00000a11;
        @DrawableRes
        public static final int abc_switch_thumb_material = 0x00000a12;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 0x00000a13;
        @DrawableRes
        public static final int abc_tab_indicator_material = 0x00000a14;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 0x00000a15;
        @DrawableRes
        public static final int abc_text_cursor_material = 0x00000a16;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 0x00000a17;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 0x00000a18;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x00000a19;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 0x00000a1a;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 0x00000a1b;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 0x00000a1c;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 0x00000a1d;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 0x00000a1e;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x00000a1f;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 0x00000a20;
        @DrawableRes
        public static final int abc_textfield_search_material = 0x00000a21;
        @DrawableRes
        public static final int abc_vector_test = 0x00000a22;
        @DrawableRes
        public static final int avd_hide_password = 0x00000a23;
        @DrawableRes
        public static final int avd_show_password = 0x00000a24;
        @DrawableRes
        public static final int btn_checkbox_checked_mtrl = 0x00000a25;
        @DrawableRes
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x00000a26;
        @DrawableRes
        public static final int btn_checkbox_unchecked_mtrl = 0x00000a27;
        @DrawableRes
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x00000a28;
        @DrawableRes
        public static final int btn_radio_off_mtrl = 0x00000a29;
        @DrawableRes
        public static final int btn_radio_off_to_on_mtrl_animation = 0x00000a2a;
        @DrawableRes
        public static final int btn_radio_on_mtrl = 0x00000a2b;
        @DrawableRes
        public static final int btn_radio_on_to_off_mtrl_animation = 0x00000a2c;
        @DrawableRes
        public static final int color_progressbar = 0x00000a2d;
        @DrawableRes
        public static final int common_ic_share = 0x00000a2e;
        @DrawableRes
        public static final int default_head = 0x00000a2f;
        @DrawableRes
        public static final int design_bottom_navigation_item_background = 0x00000a30;
        @DrawableRes
        public static final int design_fab_background = 0x00000a31;
        @DrawableRes
        public static final int design_ic_visibility = 0x00000a32;
        @DrawableRes
        public static final int design_ic_visibility_off = 0x00000a33;
        @DrawableRes
        public static final int design_password_eye = 0x00000a34;
        @DrawableRes
        public static final int design_snackbar_background = 0x00000a35;
        @DrawableRes
        public static final int ic_action_back = 0x00000a36;
        @DrawableRes
        public static final int ic_add_to = 0x00000a37;
        @DrawableRes
        public static final int ic_clock_black_24dp = 0x00000a38;
        @DrawableRes
        public static final int ic_keyboard_black_24dp = 0x00000a39;
        @DrawableRes
        public static final int ic_mtrl_checked_circle = 0x00000a3a;
        @DrawableRes
        public static final int ic_mtrl_chip_checked_black = 0x00000a3b;
        @DrawableRes
        public static final int ic_mtrl_chip_checked_circle = 0x00000a3c;
        @DrawableRes
        public static final int ic_mtrl_chip_close_circle = 0x00000a3d;
        /**
         * ic_navigation_back (0xa3e) and ic_action_back (0xa36) are distinct drawables; the name
         * decides which one a caller loads.
         */
        @DrawableRes
        public static final int ic_navigation_back = 0x00000a3e;
        @DrawableRes
        public static final int ic_no_data_bg = 0x00000a3f;
        @DrawableRes
        public static final int ic_search = 0x00000a40;
        @DrawableRes
        public static final int ic_siri = 0x00000a41;
        @DrawableRes
        public static final int material_cursor_drawable = 0x00000a42;
        @DrawableRes
        public static final int material_ic_calendar_black_24dp = 0x00000a43;
        @DrawableRes
        public static final int material_ic_clear_black_24dp = 0x00000a44;
        @DrawableRes
        public static final int material_ic_edit_black_24dp = 0x00000a45;
        @DrawableRes
        public static final int material_ic_keyboard_arrow_left_black_24dp = 0x00000a46;
        @DrawableRes
        public static final int material_ic_keyboard_arrow_next_black_24dp = 0x00000a47;
        @DrawableRes
        public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x00000a48;
        @DrawableRes
        public static final int material_ic_keyboard_arrow_right_black_24dp = 0x00000a49;
        @DrawableRes
        public static final int material_ic_menu_arrow_down_black_24dp = 0x00000a4a;
        @DrawableRes
        public static final int material_ic_menu_arrow_up_black_24dp = 0x00000a4b;
        @DrawableRes
        public static final int mc_actionsheet_bottom_selector = 0x00000a4c;
        @DrawableRes
        public static final int mc_actionsheet_single_selector = 0x00000a4d;
        @DrawableRes
        public static final int mc_actionsheet_top_selector = 0x00000a4e;
        @DrawableRes
        public static final int mc_alert_dialog_button_bar_divider = 0x00000a4f;
        @DrawableRes
        public static final int mc_dialog_material_background = 0x00000a50;
        @DrawableRes
        public static final int mc_ic_action_more_white = 0x00000a51;
        @DrawableRes
        public static final int mc_ic_found_no_data = 0x00000a52;
        @DrawableRes
        public static final int mc_ic_original_check = 0x00000a53;
        @DrawableRes
        public static final int mc_ic_original_uncheck = 0x00000a54;
        @DrawableRes
        public static final int mc_ic_right_arrow = 0x00000a55;
        @DrawableRes
        public static final int mc_list_selector = 0x00000a56;
        @DrawableRes
        public static final int mc_recyclerview_divider = 0x00000a57;
        @DrawableRes
        public static final int mtrl_dialog_background = 0x00000a58;
        @DrawableRes
        public static final int mtrl_dropdown_arrow = 0x00000a59;
        @DrawableRes
        public static final int mtrl_ic_arrow_drop_down = 0x00000a5a;
        @DrawableRes
        public static final int mtrl_ic_arrow_drop_up = 0x00000a5b;
        @DrawableRes
        public static final int mtrl_ic_cancel = 0x00000a5c;
        @DrawableRes
        public static final int mtrl_ic_error = 0x00000a5d;
        @DrawableRes
        public static final int mtrl_popupmenu_background = 0x00000a5e;
        @DrawableRes
        public static final int mtrl_popupmenu_background_dark = 0x00000a5f;
        @DrawableRes
        public static final int mtrl_tabs_default_indicator = 0x00000a60;
        @DrawableRes
        public static final int navigation_empty_icon = 0x00000a61;
        @DrawableRes
        public static final int notification_action_background = 0x00000a62;
        @DrawableRes
        public static final int notification_bg = 0x00000a63;
        @DrawableRes
        public static final int notification_bg_low = 0x00000a64;
        @DrawableRes
        public static final int notification_bg_low_normal = 0x00000a65;
        @DrawableRes
        public static final int notification_bg_low_pressed = 0x00000a66;
        @DrawableRes
        public static final int notification_bg_normal = 0x00000a67;
        @DrawableRes
        public static final int notification_bg_normal_pressed = 0x00000a68;
        @DrawableRes
        public static final int notification_icon_background = 0x00000a69;
        @DrawableRes
        public static final int notification_template_icon_bg = 0x00000a6a;
        @DrawableRes
        public static final int notification_template_icon_low_bg = 0x00000a6b;
        @DrawableRes
        public static final int notification_tile_bg = 0x00000a6c;
        @DrawableRes
        public static final int notify_panel_notification_icon_bg = 0x00000a6d;
        @DrawableRes
        public static final int sbl_shadow = 0x00000a6e;
        @DrawableRes
        public static final int selector_checkbox = 0x00000a6f;
        @DrawableRes
        public static final int selector_list_item = 0x00000a70;
        @DrawableRes
        public static final int shape_black_round = 0x00000a71;
        @DrawableRes
        public static final int shape_dark_radius = 0x00000a72;
        @DrawableRes
        public static final int shape_white_round = 0x00000a73;
        @DrawableRes
        public static final int test_custom_background = 0x00000a74;
        @DrawableRes
        public static final int tooltip_frame_dark = 0x00000a75;
        @DrawableRes
        public static final int tooltip_frame_light = 0x00000a76;
    }

    public static final class id_2 {

        @IdRes
        public static final int statusbarutil_fake_status_bar_view = 0x00000bd5;
        @IdRes
        public static final int statusbarutil_translucent_view = 0x00000bd6;
        @IdRes
        public static final int stop = 0x00000bd7;
        @IdRes
        public static final int stretch = 0x00000bd8;
        @IdRes
        public static final int submenuarrow = 0x00000bd9;
        @IdRes
        public static final int submit_area = 0x00000bda;
        @IdRes
        public static final int swipe_back_layout = 0x00000bdb;
        @IdRes
        public static final int tabMode = 0x00000bdc;
        @IdRes
        public static final int tag_accessibility_actions = 0x00000bdd;
        @IdRes
        public static final int tag_accessibility_clickable_spans = 0x00000bde;
        @IdRes
        public static final int tag_accessibility_heading = 0x00000bdf;
        @IdRes
        public static final int tag_accessibility_pane_title = 0x00000be0;
        @IdRes
        public static final int tag_screen_reader_focusable = 0x00000be1;
        @IdRes
        public static final int tag_transition_group = 0x00000be2;
        @IdRes
        public static final int tag_unhandled_key_event_manager = 0x00000be3;
        @IdRes
        public static final int tag_unhandled_key_listeners = 0x00000be4;
        @IdRes
        public static final int test_checkbox_android_button_tint = 0x00000be5;
        @IdRes
        public static final int test_checkbox_app_button_tint = 0x00000be6;
        @IdRes
        public static final int test_radiobutton_android_button_tint = 0x00000be7;
        @IdRes
        public static final int test_radiobutton_app_button_tint = 0x00000be8;
        /**
         * text (0xbe9) and text2 (0xbea) are separate view IDs. The view ID title (0xbf8) below is
         * unrelated to the attr title (0x3bf), even though the names match.
         */
        @IdRes
        public static final int text = 0x00000be9;
        @IdRes
        public static final int text2 = 0x00000bea;
        @IdRes
        public static final int textSpacerNoButtons = 0x00000beb;
        @IdRes
        public static final int textSpacerNoTitle = 0x00000bec;
        @IdRes
        public static final int text_input_end_icon = 0x00000bed;
        @IdRes
        public static final int text_input_error_icon = 0x00000bee;
        @IdRes
        public static final int text_input_start_icon = 0x00000bef;
        @IdRes
        public static final int textinput_counter = 0x00000bf0;
        @IdRes
        public static final int textinput_error = 0x00000bf1;
        @IdRes
        public static final int textinput_helper_text = 0x00000bf2;
        @IdRes
        public static final int textinput_placeholder = 0x00000bf3;
        @IdRes
        public static final int textinput_prefix_text = 0x00000bf4;
        @IdRes
        public static final int textinput_suffix_text = 0x00000bf5;
        @IdRes
        public static final int time = 0x00000bf6;
        @IdRes
        public static final int tips = 0x00000bf7;
        @IdRes
        public static final int title = 0x00000bf8;
        @IdRes
        public static final int titleDividerNoCustom = 0x00000bf9;
        @IdRes
        public static final int title_template = 0x00000bfa;
        @IdRes
        public static final int toolbar_navigation_button = 0x00000bfb;
        @IdRes
        public static final int toolbar_navigation_layout = 0x00000bfc;
        @IdRes
        public static final int top = 0x00000bfd;
        @IdRes
        public static final int topPanel = 0x00000bfe;
        @IdRes
        public static final int touch_outside = 0x00000bff;
        /**
         * The five transition_* IDs take consecutive values 0xc00 to 0xc04 in alphabetical order.
         */
        @IdRes
        public static final int transition_current_scene = 0x00000c00;
        @IdRes
        public static final int transition_layout_save = 0x00000c01;
        @IdRes
        public static final int transition_position = 0x00000c02;
        @IdRes
        public static final int transition_scene_layoutid_cache = 0x00000c03;
        @IdRes
        public static final int transition_transform = 0x00000c04;
        @IdRes
        public static final int triangle = 0x00000c05;
        @IdRes
        public static final int unchecked = 0x00000c06;
        @IdRes
        public static final int uniform = 0x00000c07;
        @IdRes
        public static final int unlabeled = 0x00000c08;
        @IdRes
        public static final int up = 0x00000c09;
        @IdRes
        public static final int useLogo = 0x00000c0a;
        @IdRes
        public static final int vertical = 0x00000c0b;
        @IdRes
        public static final int view_offset_helper = 0x00000c0c;
        @IdRes
        public static final int view_toast_text = 0x00000c0d;
        @IdRes
        public static final int visible = 0x00000c0e;
        @IdRes
        public static final int visible_removing_fragment_view_tag = 0x00000c0f;
        @IdRes
        public static final int webView = 0x00000c10;
        @IdRes
        public static final int withText = 0x00000c11;
        @IdRes
        public static final int withinBounds = 0x00000c12;
        @IdRes
        public static final int wrap = 0x00000c13;
        @IdRes
        public static final int wrap_content = 0x00000c14;
        @IdRes
        public static final int zero_corner_chip = 0x00000c15;
    }

    public static final class layout {

        @LayoutRes
        public static final int abc_action_bar_title_item = 0x00000c2d;
        @LayoutRes
        public static final int abc_action_bar_up_container = 0x00000c2e;
        @LayoutRes
        public static final int abc_action_bar_view_list_nav_layout = 0x00000c2f;
        @LayoutRes
        public static final int abc_action_menu_item_layout = 0x00000c30;
        @LayoutRes
        public static final int abc_action_menu_layout = 0x00000c31;
        @LayoutRes
        public static final int abc_action_mode_bar = 0x00000c32;
        @LayoutRes
        public static final int abc_action_mode_close_item_material = 0x00000c33;
        @LayoutRes
        public static final int abc_activity_chooser_view = 0x00000c34;
        @LayoutRes
        public static final int abc_activity_chooser_view_list_item = 0x00000c35;
        @LayoutRes
        public static final int abc_alert_dialog_button_bar_material = 0x00000c36;
        @LayoutRes
        public static final int abc_alert_dialog_material = 0x00000c37;
        @LayoutRes
        public static final int abc_alert_dialog_title_material = 0x00000c38;
        @LayoutRes
        public static final int abc_cascading_menu_item_layout = 0x00000c39;
        @LayoutRes
        public static final int abc_dialog_title_material = 0x00000c3a;
        @LayoutRes
        public static final int abc_expanded_menu_layout = 0x00000c3b;
        @LayoutRes
        public static final int abc_list_menu_item_checkbox = 0x00000c3c;
        @LayoutRes
        public static final int abc_list_menu_item_icon = 0x00000c3d;
        @LayoutRes
        public static final int abc_list_menu_item_layout = 0x00000c3e;
        @LayoutRes
        public static final int abc_list_menu_item_radio = 0x00000c3f;
        @LayoutRes
        public static final int abc_popup_menu_header_item_layout = 0x00000c40;
        @LayoutRes
        public static final int abc_popup_menu_item_layout = 0x00000c41;
        @LayoutRes
        public static final int abc_screen_content_include = 0x00000c42;
        @LayoutRes
        public static final int abc_screen_simple = 0x00000c43;
        @LayoutRes
        public static final int abc_screen_simple_overlay_action_mode = 0x00000c44;
        @LayoutRes
        public static final int abc_screen_toolbar = 0x00000c45;
        @LayoutRes
        public static final int abc_search_dropdown_item_icons_2line = 0x00000c46;
        @LayoutRes
        public static final int abc_search_view = 0x00000c47;
        @LayoutRes
        public static final int abc_select_dialog_material = 0x00000c48;
        @LayoutRes
        public static final int abc_tooltip = 0x00000c49;
        @LayoutRes
        public static final int activtity_debug = 0x00000c4a;
        @LayoutRes
        public static final int custom_dialog = 0x00000c4b;
        @LayoutRes
        public static final int design_bottom_navigation_item = 0x00000c4c;
        @LayoutRes
        public static final int design_bottom_sheet_dialog = 0x00000c4d;
        @LayoutRes
        public static final int design_layout_snackbar = 0x00000c4e;
        @LayoutRes
        public static final int design_layout_snackbar_include = 0x00000c4f;
        @LayoutRes
        public static final int design_layout_tab_icon = 0x00000c50;
        @LayoutRes
        public static final int design_layout_tab_text = 0x00000c51;
        @LayoutRes
        public static final int design_menu_item_action_area = 0x00000c52;
        @LayoutRes
        public static final int design_navigation_item = 0x00000c53;
        @LayoutRes
        public static final int design_navigation_item_header = 0x00000c54;
        @LayoutRes
        public static final int design_navigation_item_separator = 0x00000c55;
        @LayoutRes
        public static final int design_navigation_item_subheader = 0x00000c56;
        @LayoutRes
        public static final int design_navigation_menu = 0x00000c57;
        @LayoutRes
        public static final int design_navigation_menu_item = 0x00000c58;
        @LayoutRes
        public static final int design_text_input_end_icon = 0x00000c59;
        @LayoutRes
        public static final int design_text_input_start_icon = 0x00000c5a;
        @LayoutRes
        public static final int layout_default_select_action_mode = 0x00000c5b;
        @LayoutRes
        public static final int layout_default_toolbar = 0x00000c5c;
        @LayoutRes
        public static final int material_chip_input_combo = 0x00000c5d;
        @LayoutRes
        public static final int material_clock_display = 0x00000c5e;
        @LayoutRes
        public static final int material_clock_display_divider = 0x00000c5f;
        @LayoutRes
        public static final int material_clock_period_toggle = 0x00000c60;
        @LayoutRes
        public static final int material_clock_period_toggle_land = 0x00000c61;
        @LayoutRes
        public static final int material_clockface_textview = 0x00000c62;
        @LayoutRes
        public static final int material_clockface_view = 0x00000c63;
        @LayoutRes
        public static final int material_radial_view_group = 0x00000c64;
        @LayoutRes
        public static final int material_textinput_timepicker = 0x00000c65;
        @LayoutRes
        public static final int material_time_chip = 0x00000c66;
        @LayoutRes
        public static final int material_time_input = 0x00000c67;
        @LayoutRes
        public static final int material_timepicker = 0x00000c68;
        @LayoutRes
        public static final int material_timepicker_dialog = 0x00000c69;
        @LayoutRes
        public static final int material_timepicker_textinput_display = 0x00000c6a;
        /**
         * The mc_alert_dialog_* layouts (0xc6b to 0xc6d) are separate from the abc_alert_dialog_*
         * (0xc36 to 0xc38) and mtrl_alert_dialog* (0xc6f to 0xc71) layouts of similar names.
         */
        @LayoutRes
        public static final int mc_alert_dialog_button_bar_material = 0x00000c6b;
        @LayoutRes
        public static final int mc_alert_dialog_material = 0x00000c6c;
        @LayoutRes
        public static final int mc_alert_dialog_title_material = 0x00000c6d;
        @LayoutRes
        public static final int mc_ui_layout_extentd_tab = 0x00000c6e;
        @LayoutRes
        public static final int mtrl_alert_dialog = 0x00000c6f;
        @LayoutRes
        public static final int mtrl_alert_dialog_actions = 0x00000c70;
        @LayoutRes
        public static final int mtrl_alert_dialog_title = 0x00000c71;
        @LayoutRes
        public static final int mtrl_alert_select_dialog_item = 0x00000c72;
        @LayoutRes
        public static final int mtrl_alert_select_dialog_multichoice = 0x00000c73;
        @LayoutRes
        public static final int mtrl_alert_select_dialog_singlechoice = 0x00000c74;
        @LayoutRes
        public static final int mtrl_calendar_day = 0x00000c75;
        @LayoutRes
        public static final int mtrl_calendar_day_of_week = 0x00000c76;
        @LayoutRes
        public static final int mtrl_calendar_days_of_week = 0x00000c77;
        @LayoutRes
        public static final int mtrl_calendar_horizontal = 0x00000c78;
        @LayoutRes
        public static final int mtrl_calendar_month = 0x00000c79;
        @LayoutRes
        public static final int mtrl_calendar_month_labeled = 0x00000c7a;
        @LayoutRes
        public static final int mtrl_calendar_month_navigation = 0x00000c7b;
        @LayoutRes
        public static final int mtrl_calendar_months = 0x00000c7c;
        @LayoutRes
        public static final int mtrl_calendar_vertical = 0x00000c7d;
        @LayoutRes
        public static final int mtrl_calendar_year = 0x00000c7e;
        @LayoutRes
        public static final int mtrl_layout_snackbar = 0x00000c7f;
        @LayoutRes
        public static final int mtrl_layout_snackbar_include = 0x00000c80;
        @LayoutRes
        public static final int mtrl_picker_actions = 0x00000c81;
        @LayoutRes
        public static final int mtrl_picker_dialog = 0x00000c82;
        @LayoutRes
        public static final int mtrl_picker_fullscreen = 0x00000c83;
        @LayoutRes
        public static final int mtrl_picker_header_dialog = 0x00000c84;
        @LayoutRes
        public static final int mtrl_picker_header_fullscreen = 0x00000c85;
        @LayoutRes
        public static final int mtrl_picker_header_selection_text = 0x00000c86;
        @LayoutRes
        public static final int mtrl_picker_header_title_text = 0x00000c87;
        @LayoutRes
        public static final int mtrl_picker_header_toggle = 0x00000c88;
        @LayoutRes
        public static final int mtrl_picker_text_input_date = 0x00000c89;
        @LayoutRes
        public static final int mtrl_picker_text_input_date_range = 0x00000c8a;
        @LayoutRes
        public static final int notification_action = 0x00000c8b;
        @LayoutRes
        public static final int notification_action_tombstone = 0x00000c8c;
        @LayoutRes
        public static final int notification_media_action = 0x00000c8d;
        @LayoutRes
        public static final int notification_media_cancel_action = 0x00000c8e;
        @LayoutRes
        public static final int notification_template_big_media = 0x00000c8f;
        @LayoutRes
        public static final int notification_template_big_media_narrow = 0x00000c90;
        @LayoutRes
        public static final int notification_template_custom_big = 0x00000c91;
        @LayoutRes
        public static final int notification_template_icon_group = 0x00000c92;
        @LayoutRes
        public static final int notification_template_lines = 0x00000c93;
        @LayoutRes
        public static final int notification_template_media = 0x00000c94;
        @LayoutRes
        public static final int notification_template_part_chronometer = 0x00000c95;
        @LayoutRes
        public static final int notification_template_part_time = 0x00000c96;
        @LayoutRes
        public static final int select_dialog_item_material = 0x00000c97;
        @LayoutRes
        public static final int select_dialog_multichoice_material = 0x00000c98;
        @LayoutRes
        public static final int select_dialog_singlechoice_material = 0x00000c99;
        @LayoutRes
        public static final int support_simple_spinner_dropdown_item = 0x00000c9a;
        @LayoutRes
        public static final int test_action_chip = 0x00000c9b;
        @LayoutRes
        public static final int test_chip_zero_corner_radius = 0x00000c9c;
        @LayoutRes
        public static final int test_design_checkbox = 0x00000c9d;
        @LayoutRes
        public static final int test_design_radiobutton = 0x00000c9e;
        @LayoutRes
        public static final int test_reflow_chipgroup = 0x00000c9f;
        @LayoutRes
        public static final int test_toolbar = 0x00000ca0;
        @LayoutRes
        public static final int test_toolbar_custom_background = 0x00000ca1;
        @LayoutRes
        public static final int test_toolbar_elevation = 0x00000ca2;
        @LayoutRes
        public static final int test_toolbar_surface = 0x00000ca3;
        @LayoutRes
        public static final int text_view_with_line_height_from_appearance = 0x00000ca4;
        @LayoutRes
        public static final int text_view_with_line_height_from_layout = 0x00000ca5;
        @LayoutRes
        public static final int text_view_with_line_height_from_style = 0x00000ca6;
        @LayoutRes
        public static final int text_view_with_theme_line_height = 0x00000ca7;
        @LayoutRes
        public static final int text_view_without_line_height = 0x00000ca8;
        /**
         * The view_common_* layouts run from 0xca9 to 0xcb1. view_common_line,
         * view_common_line_margin_top and view_common_line_margin_top10 are three distinct
         * layouts.
         */
        @LayoutRes
        public static final int view_common_custom_actionbar = 0x00000ca9;
        @LayoutRes
        public static final int view_common_line = 0x00000caa;
        @LayoutRes
        public static final int view_common_line_margin_top = 0x00000cab;
        @LayoutRes
        public static final int view_common_line_margin_top10 = 0x00000cac;
        @LayoutRes
        public static final int view_common_listview = 0x00000cad;
        @LayoutRes
        public static final int view_common_listview_empty = 0x00000cae;
        @LayoutRes
        public static final int view_common_pulltorefresh_listview = 0x00000caf;
        @LayoutRes
        public static final int view_common_radial_progress = 0x00000cb0;
        @LayoutRes
        public static final int view_common_search = 0x00000cb1;
        @LayoutRes
        public static final int view_loading_dialog = 0x00000cb2;
        @LayoutRes
        public static final int view_progress_dialog = 0x00000cb3;
        @LayoutRes
        public static final int view_toast = 0x00000cb4;
    }

    public static final class plurals {

        @PluralsRes
        public static final int mtrl_badge_content_description = 0x00000cb5;
    }

    public static final class string {

        @StringRes
        public static final int abc_action_bar_home_description = 0x00000cb6;
        @StringRes
        public static final int abc_action_bar_home_description_format = 0x00000cb7;
        @StringRes
        public static final int abc_action_bar_home_subtitle_description_format = 0x00000cb8;
        @StringRes
        public static final int abc_action_bar_up_description = 0x00000cb9;
        @StringRes
        public static final int abc_action_menu_overflow_description = 0x00000cba;
        @StringRes
        public static final int abc_action_mode_done = 0x00000cbb;
        @StringRes
        public static final int abc_activity_chooser_view_see_all = 0x00000cbc;
        @StringRes
        public static final int abc_activitychooserview_choose_application = 0x00000cbd;
        @StringRes
        public static final int abc_capital_off = 0x00000cbe;
        @StringRes
        public static final int abc_capital_on = 0x00000cbf;
        @StringRes
        public static final int abc_menu_alt_shortcut_label = 0x00000cc0;
        @StringRes
        public static final int abc_menu_ctrl_shortcut_label = 0x00000cc1;
        @StringRes
        public static final int abc_menu_delete_shortcut_label = 0x00000cc2;
        @StringRes
        public static final int abc_menu_enter_shortcut_label = 0x00000cc3;
        @StringRes
        public static final int abc_menu_function_shortcut_label = 0x00000cc4;
        @StringRes
        public static final int abc_menu_meta_shortcut_label = 0x00000cc5;
        @StringRes
        public static final int abc_menu_shift_shortcut_label = 0x00000cc6;
        @StringRes
        public static final int abc_menu_space_shortcut_label = 0x00000cc7;
        @StringRes
        public static final int abc_menu_sym_shortcut_label = 0x00000cc8;
        @StringRes
        public static final int abc_prepend_shortcut_label = 0x00000cc9;
        @StringRes
        public static final int abc_search_hint = 0x00000cca;
        @StringRes
        public static final int abc_searchview_description_clear = 0x00000ccb;
        @StringRes
        public static final int abc_searchview_description_query = 0x00000ccc;
        @StringRes
        public static final int abc_searchview_description_search = 0x00000ccd;
        @StringRes
        public static final int abc_searchview_description_submit = 0x00000cce;
        @StringRes
        public static final int abc_searchview_description_voice = 0x00000ccf;
        @StringRes
        public static final int abc_shareactionprovider_share_with = 0x00000cd0;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 0x00000cd1;
        @StringRes
        public static final int abc_toolbar_collapse_description = 0x00000cd2;
        @StringRes
        public static final int app_search = 0x00000cd3;
        @StringRes
        public static final int appbar_scrolling_view_behavior = 0x00000cd4;
        @StringRes
        public static final int bottom_sheet_behavior = 0x00000cd5;
        @StringRes
        public static final int bottomsheet_action_expand_halfway = 0x00000cd6;
        @StringRes
        public static final int character_counter_content_description = 0x00000cd7;
        @StringRes
        public static final int character_counter_overflowed_content_description = 0x00000cd8;
        @StringRes
        public static final int character_counter_pattern = 0x00000cd9;
        @StringRes
        public static final int chip_text = 0x00000cda;
        @StringRes
        public static final int clear_text_end_icon_content_description = 0x00000cdb;
        @StringRes
        public static final int default_filedownloader_notification_content = 0x00000cdc;
        @StringRes
        public static final int default_filedownloader_notification_title = 0x00000cdd;
        /**
         * dialog_submit_success (0xcdf) and mc_dialog_submit_success (0xcfe) are different string
         * IDs, so changing one resource leaves the other as it was.
         */
        @StringRes
        public static final int dialog_submit_failed = 0x00000cde;
        @StringRes
        public static final int dialog_submit_success = 0x00000cdf;
        @StringRes
        public static final int downloaded = 0x00000ce0;
        @StringRes
        public static final int error_icon_content_description = 0x00000ce1;
        @StringRes
        public static final int exposed_dropdown_menu_content_description = 0x00000ce2;
        @StringRes
        public static final int fab_transformation_scrim_behavior = 0x00000ce3;
        @StringRes
        public static final int fab_transformation_sheet_behavior = 0x00000ce4;
        @StringRes
        public static final int group = 0x00000ce5;
        @StringRes
        public static final int hide_bottom_view_on_scroll_behavior = 0x00000ce6;
        /**
         * The http_connect_* strings (0xce7, 0xce8) and the org_connect_* strings (0xd39, 0xd3a)
         * are separate IDs with parallel names.
         */
        @StringRes
        public static final int http_connect_failed = 0x00000ce7;
        @StringRes
        public static final int http_connect_timeout = 0x00000ce8;
        @StringRes
        public static final int http_disconnected = 0x00000ce9;
        @StringRes
        public static final int icon_content_description = 0x00000cea;
        @StringRes
        public static final int item_view_role_description = 0x00000ceb;
        @StringRes
        public static final int material_clock_display_divider = 0x00000cec;
        @StringRes
        public static final int material_clock_toggle_content_description = 0x00000ced;
        @StringRes
        public static final int material_hour_selection = 0x00000cee;
        @StringRes
        public static final int material_hour_suffix = 0x00000cef;
        @StringRes
        public static final int material_minute_selection = 0x00000cf0;
        @StringRes
        public static final int material_minute_suffix = 0x00000cf1;
        @StringRes
        public static final int material_slider_range_end = 0x00000cf2;
        @StringRes
        public static final int material_slider_range_start = 0x00000cf3;
        @StringRes
        public static final int material_timepicker_am = 0x00000cf4;
        @StringRes
        public static final int material_timepicker_clock_mode_description = 0x00000cf5;
        @StringRes
        public static final int material_timepicker_hour = 0x00000cf6;
        @StringRes
        public static final int material_timepicker_minute = 0x00000cf7;
        @StringRes
        public static final int material_timepicker_pm = 0x00000cf8;
        @StringRes
        public static final int material_timepicker_select_time = 0x00000cf9;
        @StringRes
        public static final int material_timepicker_text_input_mode_description = 0x00000cfa;
        @StringRes
        public static final int mc_common_title_back = 0x00000cfb;
        @StringRes
        public static final int mc_crt_name = 0x00000cfc;
        @StringRes
        public static final int mc_dialog_loading = 0x00000cfd;
        @StringRes
        public static final int mc_dialog_submit_success = 0x00000cfe;
        @StringRes
        public static final int mc_loading = 0x00000cff;
        /**
         * The mc_org_* strings run from 0xd00 to 0xd11 in alphabetical order, so related pairs
         * such as mc_org_download_dept and mc_org_download_dept_fail are adjacent.
         */
        @StringRes
        public static final int mc_org_download_dept = 0x00000d00;
        @StringRes
        public static final int mc_org_download_dept_fail = 0x00000d01;
        @StringRes
        public static final int mc_org_download_tips = 0x00000d02;
        @StringRes
        public static final int mc_org_download_user = 0x00000d03;
        @StringRes
        public static final int mc_org_download_user_fail = 0x00000d04;
        @StringRes
        public static final int mc_org_is_update = 0x00000d05;
        @StringRes
        public static final int mc_org_is_updating = 0x00000d06;
        @StringRes
        public static final int mc_org_page_data_error_tips = 0x00000d07;
        @StringRes
        public static final int mc_org_sync_fail = 0x00000d08;
        @StringRes
        public static final int mc_org_sync_success = 0x00000d09;
        @StringRes
        public static final int mc_org_synchronous = 0x00000d0a;
        @StringRes
        public static final int mc_org_unzip_dept = 0x00000d0b;
        @StringRes
        public static final int mc_org_unzip_dept_fail = 0x00000d0c;
        @StringRes
        public static final int mc_org_unzip_user = 0x00000d0d;
        @StringRes
        public static final int mc_org_unzip_user_fail = 0x00000d0e;
        @StringRes
        public static final int mc_org_update_mobile_msg = 0x00000d0f;
        @StringRes
        public static final int mc_org_update_msg = 0x00000d10;
        @StringRes
        public static final int mc_org_update_wifi_msg = 0x00000d11;
        @StringRes
        public static final int mc_token_expired_tip = 0x00000d12;
        @StringRes
        public static final int message_most_web_page = 0x00000d13;
        @StringRes
        public static final int message_yesterday = 0x00000d14;
        @StringRes
        public static final int mtrl_badge_numberless_content_description = 0x00000d15;
        @StringRes
        public static final int mtrl_chip_close_icon_content_description = 0x00000d16;
        @StringRes
        public static final int mtrl_exceed_max_badge_number_content_description = 0x00000d17;
        @StringRes
        public static final int mtrl_exceed_max_badge_number_suffix = 0x00000d18;
        @StringRes
        public static final int mtrl_picker_a11y_next_month = 0x00000d19;
        @StringRes
        public static final int mtrl_picker_a11y_prev_month = 0x00000d1a;
        @StringRes
        public static final int mtrl_picker_announce_current_selection = 0x00000d1b;
        @StringRes
        public static final int mtrl_picker_cancel = 0x00000d1c;
        @StringRes
        public static final int mtrl_picker_confirm = 0x00000d1d;
        @StringRes
        public static final int mtrl_picker_date_header_selected = 0x00000d1e;
        @StringRes
        public static final int mtrl_picker_date_header_title = 0x00000d1f;
        @StringRes
        public static final int mtrl_picker_date_header_unselected = 0x00000d20;
        @StringRes
        public static final int mtrl_picker_day_of_week_column_header = 0x00000d21;
        @StringRes
        public static final int mtrl_picker_invalid_format = 0x00000d22;
        @StringRes
        public static final int mtrl_picker_invalid_format_example = 0x00000d23;
        @StringRes
        public static final int mtrl_picker_invalid_format_use = 0x00000d24;
        @StringRes
        public static final int mtrl_picker_invalid_range = 0x00000d25;
        @StringRes
        public static final int mtrl_picker_navigate_to_year_description = 0x00000d26;
        @StringRes
        public static final int mtrl_picker_out_of_range = 0x00000d27;
        @StringRes
        public static final int mtrl_picker_range_header_only_end_selected = 0x00000d28;
        @StringRes
        public static final int mtrl_picker_range_header_only_start_selected = 0x00000d29;
        @StringRes
        public static final int mtrl_picker_range_header_selected = 0x00000d2a;
        @StringRes
        public static final int mtrl_picker_range_header_title = 0x00000d2b;
        @StringRes
        public static final int mtrl_picker_range_header_unselected = 0x00000d2c;
        @StringRes
        public static final int mtrl_picker_save = 0x00000d2d;
        @StringRes
        public static final int mtrl_picker_text_input_date_hint = 0x00000d2e;
        @StringRes
        public static final int mtrl_picker_text_input_date_range_end_hint = 0x00000d2f;
        @StringRes
        public static final int mtrl_picker_text_input_date_range_start_hint = 0x00000d30;
        @StringRes
        public static final int mtrl_picker_text_input_day_abbr = 0x00000d31;
        @StringRes
        public static final int mtrl_picker_text_input_month_abbr = 0x00000d32;
        @StringRes
        public static final int mtrl_picker_text_input_year_abbr = 0x00000d33;
        @StringRes
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x00000d34;
        @StringRes
        public static final int mtrl_picker_toggle_to_day_selection = 0x00000d35;
        @StringRes
        public static final int mtrl_picker_toggle_to_text_input_mode = 0x00000d36;
        @StringRes
        public static final int mtrl_picker_toggle_to_year_selection = 0x00000d37;
        @StringRes
        public static final int no_data = 0x00000d38;
        @StringRes
        public static final int org_connect_failed = 0x00000d39;
        @StringRes
        public static final int org_connect_timeout = 0x00000d3a;
        @StringRes
        public static final int organization = 0x00000d3b;
        @StringRes
        public static final int password_toggle_content_description = 0x00000d3c;
        @StringRes
        public static final int path_password_eye = 0x00000d3d;
        @StringRes
        public static final int path_password_eye_mask_strike_through = 0x00000d3e;
        @StringRes
        public static final int path_password_eye_mask_visible = 0x00000d3f;
        @StringRes
        public static final int path_password_strike_through = 0x00000d40;
        @StringRes
        public static final int search_menu_title = 0x00000d41;
        @StringRes
        public static final int secret = 0x00000d42;
        @StringRes
        public static final int status_bar_notification_info_overflow = 0x00000d43;
        @StringRes
        public static final int syncing = 0x00000d44;
        @StringRes
        public static final int sys_key = 0x00000d45;
        @StringRes
        public static final int tips_initialize_fail = 0x00000d46;
    }

    public static final class style {

        @StyleRes
        public static final int AlertDialog_AppCompat = 0x00000d47;
        @StyleRes
        public static final int AlertDialog_AppCompat_Light = 0x00000d48;
        @StyleRes
        public static final int AndroidThemeColorAccentYellow = 0x00000d49;
        @StyleRes
        public static final int Animation_AppCompat_Dialog = 0x00000d4a;
        @StyleRes
        public static final int Animation_AppCompat_DropDownUp = 0x00000d4b;
        @StyleRes
        public static final int Animation_AppCompat_Tooltip = 0x00000d4c;
        @StyleRes
        public static final int Animation_Design_BottomSheetDialog = 0x00000d4d;
        @StyleRes
        public static final int Animation_MaterialComponents_BottomSheetDialog = 0x00000d4e;
        @StyleRes
        public static final int Base_AlertDialog_AppCompat = 0x00000d4f;
        @StyleRes
        public static final int Base_AlertDialog_AppCompat_Light = 0x00000d50;
        @StyleRes
        public static final int Base_Animation_AppCompat_Dialog = 0x00000d51;
        @StyleRes
        public static final int Base_Animation_AppCompat_DropDownUp = 0x00000d52;
        @StyleRes
        public static final int Base_Animation_AppCompat_Tooltip = 0x00000d53;
        @StyleRes
        public static final int Base_CardView = 0x00000d54;
        /**
         * Base_DialogWindowTitleBackground_AppCompat (0xd55) comes before
         * Base_DialogWindowTitle_AppCompat (0xd56) because the uppercase 'B' sorts before '_'.
         */
        @StyleRes
        public static final int Base_DialogWindowTitleBackground_AppCompat = 0x00000d55;
        @StyleRes
        public static final int Base_DialogWindowTitle_AppCompat = 0x00000d56;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 0x00000d57;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 0x00000d58;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 0x00000d59;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat = 0x00000d5a;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Body1 = 0x00000d5b;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Body2 = 0x00000d5c;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Button = 0x00000d5d;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Caption = 0x00000d5e;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display1 = 0x00000d5f;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display2 = 0x00000d60;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display3 = 0x00000d61;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display4 = 0x00000d62;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Headline = 0x00000d63;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Inverse = 0x00000d64;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Large = 0x00000d65;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x00000d66;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x00000d67;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x00000d68;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium = 0x00000d69;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x00000d6a;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Menu = 0x00000d6b;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult = 0x00000d6c;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x00000d6d;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x00000d6e;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Small = 0x00000d6f;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x00000d70;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead = 0x00000d71;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x00000d72;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Title = 0x00000d73;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x00000d74;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Tooltip = 0x00000d75;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x00000d76;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x00000d77;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x00000d78;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x00000d79;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x00000d7a;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x00000d7b;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x00000d7c;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x00000d7d;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x00000d7e;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x00000d7f;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x00000d80;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x00000d81;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x00000d82;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x00000d83;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x00000d84;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x00000d85;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x00000d86;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Badge = 0x00000d87;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Button = 0x00000d88;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 0x00000d89;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 0x00000d8a;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x00000d8b;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x00000d8c;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x00000d8d;
        /**
         * For the same reason the Base_ThemeOverlay_* styles (0xd8e to 0xd99) come before the
         * Base_Theme_* styles, which start at 0xd9a.
         */
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat = 0x00000d8e;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x00000d8f;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark = 0x00000d90;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x00000d91;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x00000d92;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x00000d93;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Light = 0x00000d94;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 0x00000d95;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x00000d96;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x00000d97;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x00000d98;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x00000d99;
        @StyleRes
        public static final int Base_Theme_AppCompat = 0x00000d9a;
        @StyleRes
        public static final int Base_Theme_AppCompat_CompactMenu = 0x00000d9b;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog = 0x00000d9c;
        @StyleRes
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x00000d9d;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_Alert = 0x00000d9e;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x00000d9f;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x00000da0;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light = 0x00000da1;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x00000da2;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog = 0x00000da3;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x00000da4;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x00000da5;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x00000da6;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x00000da7;
        @StyleRes
        public static final int Base_Theme_MaterialComponents = 0x00000da8;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Bridge = 0x00000da9;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_CompactMenu = 0x00000daa;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog = 0x00000dab;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 0x00000dac;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_Alert = 0x00000dad;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 0x00000dae;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 0x00000daf;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 0x00000db0;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light = 0x00000db1;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Bridge = 0x00000db2;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 0x00000db3;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x00000db4;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog = 0x00000db5;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 0x00000db6;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 0x00000db7;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 0x00000db8;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 0x00000db9;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 0x00000dba;
        /**
         * The Base_V…_ styles sort as text by their digit group (V11, V12, V14, V21, V22, V23,
         * V26) and run from 0xdbb to 0xdda.
         */
        @StyleRes
        public static final int Base_V11_Theme_AppCompat_Dialog = 0x00000dbb;
        @StyleRes
        public static final int Base_V11_Theme_AppCompat_Light_Dialog = 0x00000dbc;
        @StyleRes
        public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 0x00000dbd;
        @StyleRes
        public static final int Base_V12_Widget_AppCompat_EditText = 0x00000dbe;
        @StyleRes
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x00000dbf;
        @StyleRes
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x00000dc0;
        @StyleRes
        public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x00000dc1;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents = 0x00000dc2;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Bridge = 0x00000dc3;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Dialog = 0x00000dc4;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 0x00000dc5;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light = 0x00000dc6;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 0x00000dc7;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x00000dc8;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 0x00000dc9;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 0x00000dca;
        @StyleRes
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x00000dcb;
        @StyleRes
        public static final int Base_V21_Theme_AppCompat = 0x00000dcc;
        @StyleRes
        public static final int Base_V21_Theme_AppCompat_Dialog = 0x00000dcd;
        @StyleRes
        public static final int Base_V21_Theme_AppCompat_Light = 0x00000dce;
        @StyleRes
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x00000dcf;
        @StyleRes
        public static final int Base_V21_Theme_MaterialComponents = 0x00000dd0;
        @StyleRes
        public static final int Base_V21_Theme_MaterialComponents_Dialog = 0x00000dd1;
        @StyleRes
        public static final int Base_V21_Theme_MaterialComponents_Light = 0x00000dd2;
        @StyleRes
        public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 0x00000dd3;
        @StyleRes
        public static final int Base_V22_Theme_AppCompat = 0x00000dd4;
        @StyleRes
        public static final int Base_V22_Theme_AppCompat_Light = 0x00000dd5;
        @StyleRes
        public static final int Base_V23_Theme_AppCompat = 0x00000dd6;
        @StyleRes
        public static final int Base_V23_Theme_AppCompat_Light = 0x00000dd7;
        @StyleRes
        public static final int Base_V26_Theme_AppCompat = 0x00000dd8;
        @StyleRes
        public static final int Base_V26_Theme_AppCompat_Light = 0x00000dd9;
        /**
         * The last style and the last value outside styleable (0xdda).
         */
        @StyleRes
        public static final int Base_V26_Widget_AppCompat_Toolbar = 0x00000dda;
    }

}
