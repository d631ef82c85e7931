package com.drarezo.contacts;

import androidx.annotation.StyleableRes;

/**
 * Every field in this class is a static final int with a literal initializer, so each is a
 * constant expression. That makes it usable as a switch case label or an annotation element value.
 * The same rule means the compiler copies the number into every class that reads it. If a value
 * here changes, every class using it must be recompiled, or it keeps the old number.
 */
public final class R2 {

    /**
     * Each name is the styleable group, an underscore, then the attribute. Attributes from the
     * android namespace keep an android_ infix. The value belongs to the pair, not to the
     * attribute alone. For example, elevation is 0x0000131f under ExtendedFloatingActionButton but
     * 0x0000132a under FloatingActionButton. Code must pick the constant from the group it reads.
     */
    public static final class styleable {

        /**
         * StyleableRes lets lint flag a value from another resource kind passed where a styleable
         * entry is expected. It does not change the int value or how it is compiled.
         */
        @StyleableRes
        public static final int ExtendTabLayout_extendTabSelectTextColor = 0x0000131b;
        @StyleableRes
        public static final int ExtendTabLayout_extendTabSelectTextSize = 0x0000131c;
        @StyleableRes
        public static final int ExtendTabLayout_extendTabTextSize = 0x0000131d;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_collapsedSize = 0x0000131e;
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
         * This group has only autoHide and autoShrink, at 0x00001324 and 0x00001325. It sits
         * directly after the parent group's last entry, shrinkMotionSpec at 0x00001323.
         */
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 0x00001324;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 0x00001325;
        @StyleableRes
        public static final int FloatingActionButton_android_enabled = 0x00001326;
        @StyleableRes
        public static final int FloatingActionButton_backgroundTint = 0x00001327;
        @StyleableRes
        public static final int FloatingActionButton_backgroundTintMode = 0x00001328;
        @StyleableRes
        public static final int FloatingActionButton_borderWidth = 0x00001329;
        /**
         * This elevation entry and ExtendedFloatingActionButton_elevation share an attribute name
         * but not a value. Passing one in place of the other compiles without error, because both
         * are plain ints.
         */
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
        /**
         * This group continues after FloatingActionButton and ends at 0x00001337. FlowLayout then
         * starts at 0x00001338, so a nested Behavior_Layout group takes the next value after its
         * parent group.
         */
        @StyleableRes
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 0x00001337;
        @StyleableRes
        public static final int FlowLayout_itemSpacing = 0x00001338;
        @StyleableRes
        public static final int FlowLayout_lineSpacing = 0x00001339;
        /**
         * FontFamilyFont is declared before FontFamily but holds higher values (0x00001340 to
         * 0x00001349). FontFamily holds 0x0000133a to 0x0000133f. Values follow group name with
         * the shorter prefix first, not the order of declaration. Do not infer one group's range
         * from its neighbour in the text.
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
         * This range ends at 0x0000133f, and FontFamilyFont starts at 0x00001340, so the two
         * groups are contiguous with no shared value.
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
        @StyleableRes
        public static final int ForegroundLinearLayout_android_foreground = 0x0000134a;
        @StyleableRes
        public static final int ForegroundLinearLayout_android_foregroundGravity = 0x0000134b;
        @StyleableRes
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 0x0000134c;
        @StyleableRes
        public static final int Fragment_android_id = 0x0000134d;
        @StyleableRes
        public static final int Fragment_android_name = 0x0000134e;
        @StyleableRes
        public static final int Fragment_android_tag = 0x0000134f;
        /**
         * The values run on from the Fragment group, which ends at 0x0000134f. The longer name
         * FragmentContainerView therefore sorts after Fragment.
         */
        @StyleableRes
        public static final int FragmentContainerView_android_name = 0x00001350;
        @StyleableRes
        public static final int FragmentContainerView_android_tag = 0x00001351;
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
        /**
         * GradientColorItem follows GradientColor without a gap. The shorter group name again
         * takes the lower range, 0x00001352 to 0x0000135d, before this one at 0x0000135e.
         */
        @StyleableRes
        public static final int GradientColorItem_android_color = 0x0000135e;
        @StyleableRes
        public static final int GradientColorItem_android_offset = 0x0000135f;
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
         * The GridLayout_Layout entries start at 0x00001367, after GridLayout's own attributes end
         * at 0x00001366. The android_ layout attributes come first, then the layout_ ones.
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
         * This group has two android_ entries, then dividerWidthHorizontal, which follows at
         * 0x00001377.
         */
        @StyleableRes
        public static final int HorizontalListView_android_fadingEdgeLength = 0x00001375;
        @StyleableRes
        public static final int HorizontalListView_android_requiresFadingEdge = 0x00001376;
        @StyleableRes
        public static final int HorizontalListView_dividerWidthHorizontal = 0x00001377;
        /**
         * This group has a single entry. Its name contains an extra underscore after dy. Keep that
         * form as written, because any reference must match it exactly.
         */
        @StyleableRes
        public static final int IconButtonStyle_dy_centerAnchor = 0x00001378;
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
         * This group has bottom, left and right padding entries only. There is no top entry in
         * this class, so code reading a top value cannot use a constant from here.
         */
        @StyleableRes
        public static final int Insets_paddingBottomSystemWindowInsets = 0x00001382;
        @StyleableRes
        public static final int Insets_paddingLeftSystemWindowInsets = 0x00001383;
        @StyleableRes
        public static final int Insets_paddingRightSystemWindowInsets = 0x00001384;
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
         * KeyCycle repeats many attribute names from KeyAttribute, such as android_alpha and
         * curveFit, each with its own value. The same holds for KeyTimeCycle. Reading a KeyCycle
         * attribute with the KeyAttribute constant gets a different value.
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
        @StyleableRes
        public static final int KeyCycle_waveOffset = 0x000013a7;
        @StyleableRes
        public static final int KeyCycle_wavePeriod = 0x000013a8;
        @StyleableRes
        public static final int KeyCycle_waveShape = 0x000013a9;
        @StyleableRes
        public static final int KeyCycle_waveVariesBy = 0x000013aa;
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
         * Unlike KeyCycle, this group has waveDecay and lacks waveVariesBy. The two groups do not
         * line up entry for entry, so an offset between them cannot be used to map one to the
         * other.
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
         * These names mix motion_ and plain forms, such as motion_triggerOnCollision next to
         * onCross. Values still follow the alphabetical order of the full attribute name.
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
         * Declaration order and value order disagree in this group. Sorted by value, the android_
         * entries run height (0x000013d5), marginBottom, marginEnd, marginLeft, marginRight,
         * marginStart, marginTop, width, and orientation (0x000013dd). That is alphabetical by
         * attribute name. Reordering these lines changes nothing, and no code may rely on the
         * declared order.
         */
        @StyleableRes
        public static final int Layout_android_orientation = 0x000013dd;
        @StyleableRes
        public static final int Layout_android_layout_width = 0x000013dc;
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
         * The group's own attributes continue from 0x000013de, right after the last android_ entry
         * at 0x000013dd. Within a group, android_ entries take the lowest values.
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
        @StyleableRes
        public static final int Layout_maxHeight = 0x00001415;
        @StyleableRes
        public static final int Layout_maxWidth = 0x00001416;
        @StyleableRes
        public static final int Layout_minHeight = 0x00001417;
        @StyleableRes
        public static final int Layout_minWidth = 0x00001418;
        /**
         * The android_ entries run from 0x00001419 to 0x0000141d. The group's own divider comes
         * after them at 0x0000141e.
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
        /**
         * No constant in this class uses 0x0000141f to 0x00001421. Values are unique here but are
         * not consecutive across every group boundary. Code that steps from one constant to the
         * next by adding one can land on a value no field holds.
         */
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 0x00001422;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_height = 0x00001423;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 0x00001424;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_width = 0x00001425;
    }

}
