package com.drarezo.contacts;

/**
 * R2 holds only int constants grouped by resource type, with no state and no behaviour. Each field
 * is a static final primitive with a literal initializer, so the Java compiler copies its value
 * into every class that reads it. Changing a number here therefore changes nothing in callers that
 * are already compiled until they are rebuilt too. Reading one of these fields also never triggers
 * initialization of R2 or of the nested class.
 */
public final class R2 {
    /**
     * The nested class name is lower case and groups the dimension entries. Fields are listed in
     * ascending string order of their names. Their values rise by exactly one per field, from 2085
     * at the top to 2397 at the bottom, so no two fields here share a value.
     */
    public static final class dimen {
        @androidx.annotation.DimenRes
        public static final int mc_px_57=2085;

        @androidx.annotation.DimenRes
        public static final int mc_px_570=2086;

        @androidx.annotation.DimenRes
        public static final int mc_px_571=2087;

        @androidx.annotation.DimenRes
        public static final int mc_px_572=2088;

        @androidx.annotation.DimenRes
        public static final int mc_px_573=2089;

        @androidx.annotation.DimenRes
        public static final int mc_px_574=2090;

        @androidx.annotation.DimenRes
        public static final int mc_px_575=2091;

        @androidx.annotation.DimenRes
        public static final int mc_px_576=2092;

        @androidx.annotation.DimenRes
        public static final int mc_px_577=2093;

        @androidx.annotation.DimenRes
        public static final int mc_px_578=2094;

        @androidx.annotation.DimenRes
        public static final int mc_px_579=2095;

        /**
         * Names sort as strings, not as numbers, so mc_px_58 (2096) directly follows mc_px_579
         * (2095) rather than mc_px_57.
         */
        @androidx.annotation.DimenRes
        public static final int mc_px_58=2096;

        @androidx.annotation.DimenRes
        public static final int mc_px_580=2097;

        @androidx.annotation.DimenRes
        public static final int mc_px_581=2098;

        @androidx.annotation.DimenRes
        public static final int mc_px_582=2099;

        @androidx.annotation.DimenRes
        public static final int mc_px_583=2100;

        @androidx.annotation.DimenRes
        public static final int mc_px_584=2101;

        @androidx.annotation.DimenRes
        public static final int mc_px_585=2102;

        @androidx.annotation.DimenRes
        public static final int mc_px_586=2103;

        @androidx.annotation.DimenRes
        public static final int mc_px_587=2104;

        @androidx.annotation.DimenRes
        public static final int mc_px_588=2105;

        @androidx.annotation.DimenRes
        public static final int mc_px_589=2106;

        @androidx.annotation.DimenRes
        public static final int mc_px_59=2107;

        @androidx.annotation.DimenRes
        public static final int mc_px_590=2108;

        @androidx.annotation.DimenRes
        public static final int mc_px_591=2109;

        @androidx.annotation.DimenRes
        public static final int mc_px_592=2110;

        @androidx.annotation.DimenRes
        public static final int mc_px_593=2111;

        @androidx.annotation.DimenRes
        public static final int mc_px_594=2112;

        @androidx.annotation.DimenRes
        public static final int mc_px_595=2113;

        @androidx.annotation.DimenRes
        public static final int mc_px_596=2114;

        @androidx.annotation.DimenRes
        public static final int mc_px_597=2115;

        @androidx.annotation.DimenRes
        public static final int mc_px_598=2116;

        @androidx.annotation.DimenRes
        public static final int mc_px_599=2117;

        /**
         * mc_px_6 = 2118 sits between mc_px_599 = 2117 and mc_px_60 = 2119, because "599" < "6" <
         * "60" when compared character by character. A field added so that it keeps the one-step
         * sequence has to be placed by this string order, and every value after it moves up by
         * one.
         */
        @androidx.annotation.DimenRes
        public static final int mc_px_6=2118;

        @androidx.annotation.DimenRes
        public static final int mc_px_60=2119;

        @androidx.annotation.DimenRes
        public static final int mc_px_600=2120;

        @androidx.annotation.DimenRes
        public static final int mc_px_601=2121;

        @androidx.annotation.DimenRes
        public static final int mc_px_602=2122;

        @androidx.annotation.DimenRes
        public static final int mc_px_603=2123;

        @androidx.annotation.DimenRes
        public static final int mc_px_604=2124;

        @androidx.annotation.DimenRes
        public static final int mc_px_605=2125;

        @androidx.annotation.DimenRes
        public static final int mc_px_606=2126;

        @androidx.annotation.DimenRes
        public static final int mc_px_607=2127;

        @androidx.annotation.DimenRes
        public static final int mc_px_608=2128;

        @androidx.annotation.DimenRes
        public static final int mc_px_609=2129;

        @androidx.annotation.DimenRes
        public static final int mc_px_61=2130;

        @androidx.annotation.DimenRes
        public static final int mc_px_610=2131;

        @androidx.annotation.DimenRes
        public static final int mc_px_611=2132;

        @androidx.annotation.DimenRes
        public static final int mc_px_612=2133;

        @androidx.annotation.DimenRes
        public static final int mc_px_613=2134;

        @androidx.annotation.DimenRes
        public static final int mc_px_614=2135;

        @androidx.annotation.DimenRes
        public static final int mc_px_615=2136;

        @androidx.annotation.DimenRes
        public static final int mc_px_616=2137;

        @androidx.annotation.DimenRes
        public static final int mc_px_617=2138;

        @androidx.annotation.DimenRes
        public static final int mc_px_618=2139;

        @androidx.annotation.DimenRes
        public static final int mc_px_619=2140;

        @androidx.annotation.DimenRes
        public static final int mc_px_62=2141;

        @androidx.annotation.DimenRes
        public static final int mc_px_620=2142;

        @androidx.annotation.DimenRes
        public static final int mc_px_621=2143;

        @androidx.annotation.DimenRes
        public static final int mc_px_622=2144;

        @androidx.annotation.DimenRes
        public static final int mc_px_623=2145;

        @androidx.annotation.DimenRes
        public static final int mc_px_624=2146;

        @androidx.annotation.DimenRes
        public static final int mc_px_625=2147;

        @androidx.annotation.DimenRes
        public static final int mc_px_626=2148;

        @androidx.annotation.DimenRes
        public static final int mc_px_627=2149;

        @androidx.annotation.DimenRes
        public static final int mc_px_628=2150;

        @androidx.annotation.DimenRes
        public static final int mc_px_629=2151;

        @androidx.annotation.DimenRes
        public static final int mc_px_63=2152;

        @androidx.annotation.DimenRes
        public static final int mc_px_630=2153;

        @androidx.annotation.DimenRes
        public static final int mc_px_631=2154;

        @androidx.annotation.DimenRes
        public static final int mc_px_632=2155;

        @androidx.annotation.DimenRes
        public static final int mc_px_633=2156;

        @androidx.annotation.DimenRes
        public static final int mc_px_634=2157;

        @androidx.annotation.DimenRes
        public static final int mc_px_635=2158;

        @androidx.annotation.DimenRes
        public static final int mc_px_636=2159;

        @androidx.annotation.DimenRes
        public static final int mc_px_637=2160;

        @androidx.annotation.DimenRes
        public static final int mc_px_638=2161;

        @androidx.annotation.DimenRes
        public static final int mc_px_639=2162;

        @androidx.annotation.DimenRes
        public static final int mc_px_64=2163;

        @androidx.annotation.DimenRes
        public static final int mc_px_640=2164;

        @androidx.annotation.DimenRes
        public static final int mc_px_641=2165;

        @androidx.annotation.DimenRes
        public static final int mc_px_642=2166;

        @androidx.annotation.DimenRes
        public static final int mc_px_643=2167;

        @androidx.annotation.DimenRes
        public static final int mc_px_644=2168;

        @androidx.annotation.DimenRes
        public static final int mc_px_645=2169;

        @androidx.annotation.DimenRes
        public static final int mc_px_646=2170;

        @androidx.annotation.DimenRes
        public static final int mc_px_647=2171;

        @androidx.annotation.DimenRes
        public static final int mc_px_648=2172;

        @androidx.annotation.DimenRes
        public static final int mc_px_649=2173;

        @androidx.annotation.DimenRes
        public static final int mc_px_65=2174;

        @androidx.annotation.DimenRes
        public static final int mc_px_650=2175;

        @androidx.annotation.DimenRes
        public static final int mc_px_651=2176;

        @androidx.annotation.DimenRes
        public static final int mc_px_652=2177;

        @androidx.annotation.DimenRes
        public static final int mc_px_653=2178;

        @androidx.annotation.DimenRes
        public static final int mc_px_654=2179;

        @androidx.annotation.DimenRes
        public static final int mc_px_655=2180;

        @androidx.annotation.DimenRes
        public static final int mc_px_656=2181;

        @androidx.annotation.DimenRes
        public static final int mc_px_657=2182;

        @androidx.annotation.DimenRes
        public static final int mc_px_658=2183;

        @androidx.annotation.DimenRes
        public static final int mc_px_659=2184;

        @androidx.annotation.DimenRes
        public static final int mc_px_66=2185;

        @androidx.annotation.DimenRes
        public static final int mc_px_660=2186;

        @androidx.annotation.DimenRes
        public static final int mc_px_661=2187;

        @androidx.annotation.DimenRes
        public static final int mc_px_662=2188;

        @androidx.annotation.DimenRes
        public static final int mc_px_663=2189;

        @androidx.annotation.DimenRes
        public static final int mc_px_664=2190;

        @androidx.annotation.DimenRes
        public static final int mc_px_665=2191;

        @androidx.annotation.DimenRes
        public static final int mc_px_666=2192;

        @androidx.annotation.DimenRes
        public static final int mc_px_667=2193;

        @androidx.annotation.DimenRes
        public static final int mc_px_668=2194;

        @androidx.annotation.DimenRes
        public static final int mc_px_669=2195;

        @androidx.annotation.DimenRes
        public static final int mc_px_67=2196;

        @androidx.annotation.DimenRes
        public static final int mc_px_670=2197;

        @androidx.annotation.DimenRes
        public static final int mc_px_671=2198;

        @androidx.annotation.DimenRes
        public static final int mc_px_672=2199;

        @androidx.annotation.DimenRes
        public static final int mc_px_673=2200;

        @androidx.annotation.DimenRes
        public static final int mc_px_674=2201;

        @androidx.annotation.DimenRes
        public static final int mc_px_675=2202;

        @androidx.annotation.DimenRes
        public static final int mc_px_676=2203;

        @androidx.annotation.DimenRes
        public static final int mc_px_677=2204;

        @androidx.annotation.DimenRes
        public static final int mc_px_678=2205;

        @androidx.annotation.DimenRes
        public static final int mc_px_679=2206;

        @androidx.annotation.DimenRes
        public static final int mc_px_68=2207;

        @androidx.annotation.DimenRes
        public static final int mc_px_680=2208;

        @androidx.annotation.DimenRes
        public static final int mc_px_681=2209;

        @androidx.annotation.DimenRes
        public static final int mc_px_682=2210;

        @androidx.annotation.DimenRes
        public static final int mc_px_683=2211;

        @androidx.annotation.DimenRes
        public static final int mc_px_684=2212;

        @androidx.annotation.DimenRes
        public static final int mc_px_685=2213;

        @androidx.annotation.DimenRes
        public static final int mc_px_686=2214;

        @androidx.annotation.DimenRes
        public static final int mc_px_687=2215;

        @androidx.annotation.DimenRes
        public static final int mc_px_688=2216;

        @androidx.annotation.DimenRes
        public static final int mc_px_689=2217;

        @androidx.annotation.DimenRes
        public static final int mc_px_69=2218;

        @androidx.annotation.DimenRes
        public static final int mc_px_690=2219;

        @androidx.annotation.DimenRes
        public static final int mc_px_691=2220;

        @androidx.annotation.DimenRes
        public static final int mc_px_692=2221;

        @androidx.annotation.DimenRes
        public static final int mc_px_693=2222;

        @androidx.annotation.DimenRes
        public static final int mc_px_694=2223;

        @androidx.annotation.DimenRes
        public static final int mc_px_695=2224;

        @androidx.annotation.DimenRes
        public static final int mc_px_696=2225;

        @androidx.annotation.DimenRes
        public static final int mc_px_697=2226;

        @androidx.annotation.DimenRes
        public static final int mc_px_698=2227;

        @androidx.annotation.DimenRes
        public static final int mc_px_699=2228;

        @androidx.annotation.DimenRes
        public static final int mc_px_7=2229;

        /**
         * mc_px_70 = 2230 follows mc_px_7 = 2229 because a name that is a prefix of another sorts
         * first.
         */
        @androidx.annotation.DimenRes
        public static final int mc_px_70=2230;

        @androidx.annotation.DimenRes
        public static final int mc_px_700=2231;

        @androidx.annotation.DimenRes
        public static final int mc_px_701=2232;

        @androidx.annotation.DimenRes
        public static final int mc_px_702=2233;

        @androidx.annotation.DimenRes
        public static final int mc_px_703=2234;

        @androidx.annotation.DimenRes
        public static final int mc_px_704=2235;

        @androidx.annotation.DimenRes
        public static final int mc_px_705=2236;

        @androidx.annotation.DimenRes
        public static final int mc_px_706=2237;

        @androidx.annotation.DimenRes
        public static final int mc_px_707=2238;

        @androidx.annotation.DimenRes
        public static final int mc_px_708=2239;

        @androidx.annotation.DimenRes
        public static final int mc_px_709=2240;

        @androidx.annotation.DimenRes
        public static final int mc_px_71=2241;

        @androidx.annotation.DimenRes
        public static final int mc_px_710=2242;

        @androidx.annotation.DimenRes
        public static final int mc_px_711=2243;

        @androidx.annotation.DimenRes
        public static final int mc_px_712=2244;

        @androidx.annotation.DimenRes
        public static final int mc_px_713=2245;

        @androidx.annotation.DimenRes
        public static final int mc_px_714=2246;

        @androidx.annotation.DimenRes
        public static final int mc_px_715=2247;

        @androidx.annotation.DimenRes
        public static final int mc_px_716=2248;

        @androidx.annotation.DimenRes
        public static final int mc_px_717=2249;

        @androidx.annotation.DimenRes
        public static final int mc_px_718=2250;

        @androidx.annotation.DimenRes
        public static final int mc_px_719=2251;

        /**
         * mc_px_72 = 2252 comes right after mc_px_719 = 2251, and mc_px_720 = 2253 is the highest
         * numeric suffix in this run. After it the shorter names resume: mc_px_73 = 2254.
         */
        @androidx.annotation.DimenRes
        public static final int mc_px_72=2252;

        @androidx.annotation.DimenRes
        public static final int mc_px_720=2253;

        @androidx.annotation.DimenRes
        public static final int mc_px_73=2254;

        @androidx.annotation.DimenRes
        public static final int mc_px_74=2255;

        @androidx.annotation.DimenRes
        public static final int mc_px_75=2256;

        @androidx.annotation.DimenRes
        public static final int mc_px_76=2257;

        @androidx.annotation.DimenRes
        public static final int mc_px_77=2258;

        @androidx.annotation.DimenRes
        public static final int mc_px_78=2259;

        @androidx.annotation.DimenRes
        public static final int mc_px_79=2260;

        @androidx.annotation.DimenRes
        public static final int mc_px_8=2261;

        @androidx.annotation.DimenRes
        public static final int mc_px_80=2262;

        @androidx.annotation.DimenRes
        public static final int mc_px_81=2263;

        @androidx.annotation.DimenRes
        public static final int mc_px_82=2264;

        @androidx.annotation.DimenRes
        public static final int mc_px_83=2265;

        @androidx.annotation.DimenRes
        public static final int mc_px_84=2266;

        @androidx.annotation.DimenRes
        public static final int mc_px_85=2267;

        @androidx.annotation.DimenRes
        public static final int mc_px_86=2268;

        @androidx.annotation.DimenRes
        public static final int mc_px_87=2269;

        @androidx.annotation.DimenRes
        public static final int mc_px_88=2270;

        @androidx.annotation.DimenRes
        public static final int mc_px_89=2271;

        @androidx.annotation.DimenRes
        public static final int mc_px_9=2272;

        @androidx.annotation.DimenRes
        public static final int mc_px_90=2273;

        @androidx.annotation.DimenRes
        public static final int mc_px_91=2274;

        @androidx.annotation.DimenRes
        public static final int mc_px_92=2275;

        @androidx.annotation.DimenRes
        public static final int mc_px_93=2276;

        @androidx.annotation.DimenRes
        public static final int mc_px_94=2277;

        @androidx.annotation.DimenRes
        public static final int mc_px_95=2278;

        @androidx.annotation.DimenRes
        public static final int mc_px_96=2279;

        @androidx.annotation.DimenRes
        public static final int mc_px_97=2280;

        @androidx.annotation.DimenRes
        public static final int mc_px_98=2281;

        @androidx.annotation.DimenRes
        public static final int mc_px_99=2282;

        /**
         * Names without the mc_px_ prefix continue the same run with no gap. mc_subtitle_size =
         * 2283 follows mc_px_99 = 2282 because 'p' sorts before 's'.
         */
        @androidx.annotation.DimenRes
        public static final int mc_subtitle_size=2283;

        @androidx.annotation.DimenRes
        public static final int mc_title_size=2284;

        /**
         * The mtrl_ names continue the numbering straight on from the mc_ names: mc_title_size is
         * 2284 and this one is 2285. Both groups therefore share one value space, so a value taken
         * by one group cannot be reused by the other.
         */
        @androidx.annotation.DimenRes
        public static final int mtrl_alert_dialog_background_inset_bottom=2285;

        @androidx.annotation.DimenRes
        public static final int mtrl_alert_dialog_background_inset_end=2286;

        @androidx.annotation.DimenRes
        public static final int mtrl_alert_dialog_background_inset_start=2287;

        @androidx.annotation.DimenRes
        public static final int mtrl_alert_dialog_background_inset_top=2288;

        @androidx.annotation.DimenRes
        public static final int mtrl_alert_dialog_picker_background_inset=2289;

        @androidx.annotation.DimenRes
        public static final int mtrl_badge_horizontal_edge_offset=2290;

        @androidx.annotation.DimenRes
        public static final int mtrl_badge_long_text_horizontal_padding=2291;

        @androidx.annotation.DimenRes
        public static final int mtrl_badge_radius=2292;

        @androidx.annotation.DimenRes
        public static final int mtrl_badge_text_horizontal_edge_offset=2293;

        @androidx.annotation.DimenRes
        public static final int mtrl_badge_text_size=2294;

        @androidx.annotation.DimenRes
        public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset=2295;

        @androidx.annotation.DimenRes
        public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset=2296;

        @androidx.annotation.DimenRes
        public static final int mtrl_badge_with_text_radius=2297;

        @androidx.annotation.DimenRes
        public static final int mtrl_bottomappbar_fabOffsetEndMode=2298;

        @androidx.annotation.DimenRes
        public static final int mtrl_bottomappbar_fab_bottom_margin=2299;

        @androidx.annotation.DimenRes
        public static final int mtrl_bottomappbar_fab_cradle_margin=2300;

        @androidx.annotation.DimenRes
        public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius=2301;

        @androidx.annotation.DimenRes
        public static final int mtrl_bottomappbar_fab_cradle_vertical_offset=2302;

        @androidx.annotation.DimenRes
        public static final int mtrl_bottomappbar_height=2303;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_corner_radius=2304;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_dialog_btn_min_width=2305;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_disabled_elevation=2306;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_disabled_z=2307;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_elevation=2308;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_focused_z=2309;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_hovered_z=2310;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_icon_btn_padding_left=2311;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_icon_padding=2312;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_inset=2313;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_letter_spacing=2314;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_padding_bottom=2315;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_padding_left=2316;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_padding_right=2317;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_padding_top=2318;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_pressed_z=2319;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_snackbar_margin_horizontal=2320;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_stroke_size=2321;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_text_btn_icon_padding=2322;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_text_btn_padding_left=2323;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_text_btn_padding_right=2324;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_text_size=2325;

        @androidx.annotation.DimenRes
        public static final int mtrl_btn_z=2326;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_action_confirm_button_min_width=2327;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_action_height=2328;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_action_padding=2329;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_bottom_padding=2330;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_content_padding=2331;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_day_corner=2332;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_day_height=2333;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_day_horizontal_padding=2334;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_day_today_stroke=2335;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_day_vertical_padding=2336;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_day_width=2337;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_days_of_week_height=2338;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_dialog_background_inset=2339;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_header_content_padding=2340;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_header_content_padding_fullscreen=2341;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_header_divider_thickness=2342;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_header_height=2343;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_header_height_fullscreen=2344;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_header_selection_line_height=2345;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_header_text_padding=2346;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_header_toggle_margin_bottom=2347;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_header_toggle_margin_top=2348;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_landscape_header_width=2349;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis=2350;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_month_horizontal_padding=2351;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_month_vertical_padding=2352;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_navigation_bottom_padding=2353;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_navigation_height=2354;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_navigation_top_padding=2355;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_pre_l_text_clip_padding=2356;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_selection_baseline_to_top_fullscreen=2357;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_selection_text_baseline_to_bottom=2358;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen=2359;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_selection_text_baseline_to_top=2360;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_text_input_padding_top=2361;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_title_baseline_to_top=2362;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_title_baseline_to_top_fullscreen=2363;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_year_corner=2364;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_year_height=2365;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_year_horizontal_padding=2366;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_year_vertical_padding=2367;

        @androidx.annotation.DimenRes
        public static final int mtrl_calendar_year_width=2368;

        @androidx.annotation.DimenRes
        public static final int mtrl_card_checked_icon_margin=2369;

        @androidx.annotation.DimenRes
        public static final int mtrl_card_checked_icon_size=2370;

        @androidx.annotation.DimenRes
        public static final int mtrl_card_corner_radius=2371;

        @androidx.annotation.DimenRes
        public static final int mtrl_card_dragged_z=2372;

        @androidx.annotation.DimenRes
        public static final int mtrl_card_elevation=2373;

        @androidx.annotation.DimenRes
        public static final int mtrl_card_spacing=2374;

        @androidx.annotation.DimenRes
        public static final int mtrl_chip_pressed_translation_z=2375;

        @androidx.annotation.DimenRes
        public static final int mtrl_chip_text_size=2376;

        @androidx.annotation.DimenRes
        public static final int mtrl_edittext_rectangle_top_offset=2377;

        @androidx.annotation.DimenRes
        public static final int mtrl_exposed_dropdown_menu_popup_elevation=2378;

        @androidx.annotation.DimenRes
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset=2379;

        @androidx.annotation.DimenRes
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding=2380;

        @androidx.annotation.DimenRes
        public static final int mtrl_extended_fab_bottom_padding=2381;

        @androidx.annotation.DimenRes
        public static final int mtrl_extended_fab_corner_radius=2382;

        @androidx.annotation.DimenRes
        public static final int mtrl_extended_fab_disabled_elevation=2383;

        @androidx.annotation.DimenRes
        public static final int mtrl_extended_fab_disabled_translation_z=2384;

        @androidx.annotation.DimenRes
        public static final int mtrl_extended_fab_elevation=2385;

        @androidx.annotation.DimenRes
        public static final int mtrl_extended_fab_end_padding=2386;

        @androidx.annotation.DimenRes
        public static final int mtrl_extended_fab_end_padding_icon=2387;

        @androidx.annotation.DimenRes
        public static final int mtrl_extended_fab_icon_size=2388;

        @androidx.annotation.DimenRes
        public static final int mtrl_extended_fab_icon_text_spacing=2389;

        @androidx.annotation.DimenRes
        public static final int mtrl_extended_fab_min_height=2390;

        @androidx.annotation.DimenRes
        public static final int mtrl_extended_fab_min_width=2391;

        @androidx.annotation.DimenRes
        public static final int mtrl_extended_fab_start_padding=2392;

        @androidx.annotation.DimenRes
        public static final int mtrl_extended_fab_start_padding_icon=2393;

        @androidx.annotation.DimenRes
        public static final int mtrl_extended_fab_top_padding=2394;

        @androidx.annotation.DimenRes
        public static final int mtrl_extended_fab_translation_z_base=2395;

        @androidx.annotation.DimenRes
        public static final int mtrl_extended_fab_translation_z_hovered_focused=2396;

        /**
         * This is the last and highest value in the class. 2397 - 2085 + 1 = 313 fields, one per
         * value, with none skipped. A value below 2398 is already taken by exactly one name here.
         */
        @androidx.annotation.DimenRes
        public static final int mtrl_extended_fab_translation_z_pressed=2397;
    }
}
