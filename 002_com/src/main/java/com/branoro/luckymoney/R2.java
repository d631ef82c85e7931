package com.branoro.luckymoney;

/**
 * The red-packet screens' resource ids for ButterKnife's annotations, which need constants.
 * Only the annotations read them: the *_ViewBinding classes look the views up by R.
 */
public final class R2 {

    public static final class array {
        public static final int lm_greeting_arr = 1001;
        public static final int lm_greeting_type_arr = 1002;
    }

    public static final class id {
        public static final int change_layout = 4300;
        public static final int error_tv = 4301;
        public static final int greeting_choose_tv = 4370;
        public static final int greeting_et = 4302;
        public static final int iv_choose = 4303;
        public static final int iv_cover = 4304;
        public static final int iv_receive_isping = 4305;
        public static final int layout_choose = 4306;
        public static final int layout_cover = 4307;
        public static final int layout_error = 4308;
        public static final int layout_quantity_edit = 4309;
        public static final int layout_root = 4310;
        public static final int lm_create_ge_tv = 4311;
        public static final int lm_create_sv = 4312;
        public static final int lm_create_yuan_tv = 4313;
        public static final int lm_listitem_recdi = 4314;
        public static final int lm_listitem_recdir_money = 4315;
        public static final int lm_listitem_recdir_name = 4316;
        public static final int lm_listitem_recdir_time = 4317;
        public static final int quantity_et = 4318;
        public static final int quantity_layout = 4319;
        public static final int quantity_tips_tv = 4320;
        public static final int quantity_tv = 4321;
        public static final int sum_tv = 4322;
        public static final int summit_btn = 4323;
        public static final int total_et = 4324;
        public static final int total_iv = 4325;
        public static final int total_tips_tv = 4326;
        public static final int total_tv = 4327;
        public static final int tv_choose_tip = 4328;
        public static final int tv_cover_tip = 4329;
        public static final int tv_send_redpackage_type = 4330;
        public static final int tv_sendredpackage_count = 4331;
        public static final int tv_sendredpackage_result = 4332;
        public static final int tv_sendredpackage_time = 4333;
        public static final int type1_tv = 4334;
        public static final int type2_tv = 4335;
        public static final int type3_tv = 4336;
        public static final int view_indicator = 4337;
    }
}
