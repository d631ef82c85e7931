/*
 * Defines the string keys under which preference entries are stored, plus the names of the
 * preference stores themselves. Most keys are built by joining a shared prefix (SYS_ or USER_) to
 * a suffix, while the others are bare literals. Every value is a compile-time constant expression,
 * so the Java compiler inlines it into any class that uses it. Changing a value therefore takes
 * effect only where the callers are recompiled, and it stops entries saved under the old string
 * from being found.
 */
package com.branoro.utils.constants;

/**
 * Preference keys.
 */
public class PrefConstant {

    /**
     * Fixed name of the default store, used where no per-value store name is built from
     * PRE_USER_NAME.
     */
    public static final String PRE_DEFAULT_NAME = "com.branoro.connect_preferences";
    public static final String PRE_DEFAULT_ACCESS = "user_app_access";
    /**
     * Format pattern with one %s placeholder: formatting it with "u1", for example through
     * String.format, gives "u1_preferences", so each distinct value yields its own store name.
     */
    public static final String PRE_USER_NAME = "%s_preferences";
    /**
     * Prefix for the keys below it: SYS_VERSION_CODE resolves to "sys_version_code". Changing this
     * one string renames every key derived from it at once.
     */
    public static final String SYS_                          = "sys_";
    public static final String SYS_VERSION_CODE            = SYS_ + "version_code"; //app版本号
    /**
     * Despite the same trailing comment as the line above, this is a separate entry,
     * "sys_app_version_identify", and does not alias "sys_version_code".
     */
    public static final String SYS_APP_VERSION_IDENTIFY    = SYS_ + "app_version_identify"; //app版本号
    /**
     * The pre-download time and update time keys differ only in their middle words, so each is its
     * own entry.
     */
    public static final String SYS_LAST_ORG_PRE_DOWNLOAD_TIME = SYS_+"last_org_pre_download_time";
    public static final String SYS_LAST_ORG_UPDATE_TIME = SYS_+"last_org_update_time";
    public static final String SYS_AFTER_INSTALL = SYS_+"after_install"; //是否为安装后首次运行
    public static final String SYS_AVATAR                    = SYS_ + "avatar"; //头像
    public static final String SYS_LANGUAGE = SYS_+ "language";//系统语言
    public static final String SYS_TRANSLATE_LANGUAGE = SYS_ + "translate_language";// 翻译语种
    public static final String SYS_TRANSLATE_SUPPORT_LANGUAGE = SYS_ + "translate_support_language";// 支持的翻译语种
    public static final String SYS_KEYBOARD_HEIGHT = SYS_ + "keyboard_height";
    /**
     * Deprecated keys still resolve to their strings, so values stored under them stay readable as
     * long as the constants remain.
     */
    @Deprecated
    public static final String SYS_LAST_LOGIN_UID            = SYS_ + "last_login_uid";
    @Deprecated
    public static final String SYS_LAST_LOGIN_NAME           = SYS_ + "last_login_name"; //用户帐号
    public static final String SYS_LAST_LOGIN_VERIFY_CODE    = SYS_ + "last_login_verify_code";
    public static final String SYS_LAST_LOGIN_PAGE_USERNAME    = SYS_ + "last_login_page_username";
    public static final String SYS_MUC_SERVERS    = SYS_ + "muc_servers";
    public static final String SYS_LOGIN_FROM_H5    = SYS_ + "login_from_h5";
    public static final String SYS_TEST_FOLLOWING = SYS_ + "test_following";
    public static final String SYS_LOGIN_HREF_CACHE = SYS_ + "login_href_cache";
    /**
     * Unprefixed guide flags. Their word order varies between "show_first_..." and
     * "first_show_...", and only the string is stored, so each value must stay exactly as written
     * even where it differs from the constant name.
     */
    public static final String FIRST_SHOW_LOGIN_GUIDE = "show_first_login_guide";
    public static final String FIRST_SHOW_APP_GUIDE = "show_first_app_guide";
    public static final String FIRST_SHOW_CONTACT_GUIDE = "show_first_contact_guide";
    public static final String FIRST_SHOW_SESSION_GUIDE = "first_show_session_guide";
    public static final String FIRST_SHOW_SEARCH_GUIDE = "show_first_search_guide";
    public static final String FIRST_SHOW_CHAT_GUIDE = "show_first_chat_guide";
    public static final String FIRST_SHOW_CHAT_VOICE_GUIDE = "show_first_chat_voice_guide";
    public static final String FIRST_SHOW_CHUOYICHUO_GUIDE = "first_show_chuoyichuo_guide";
    public static final String FIRST_SHOW_NON_TRACE_GUIDE = "first_show_non_trace_guide";
    public static final String FIRST_SHOW_LATER_ON_GUIDE = "first_show_later_on_guide";
    public static final String FIRST_SHOW_MESSAGE_GUIDE = "show_first_message_guide";
    /**
     * These keys carry no prefix, so they share the namespace with the other bare literals in this
     * class.
     */
    public static final String PREF_KEY_IAT_SHOW                  = "pref_key_iat_show";
    public static final String IAT_LANGUAGE_PREFERENCE            = "iat_language_preference"; // 语言
    public static final String IAT_VADBOS_PREFERENCE              = "iat_vadbos_preference"; // 前端点超时
    public static final String IAT_VADEOS_PREFERENCE              = "iat_vadeos_preference"; // 后端点超时
    public static final String IAT_PUNC_PREFERENCE                = "iat_punc_preference"; // 标点符号

    /**
     * Host and two separate port keys (file and message). Each port has its own entry rather than
     * one combined value.
     */
    public static final String POC_HOST = "poc_host";
    public static final String POC_IM_FILE_PORT = "poc_im_file_port";
    public static final String POC_IM_MSG_PORT = "poc_im_msg_port";

    /**
     * 是否展示快捷开启悬浮球功能未提示的提醒
     */
    public static final String SHORTCUT_SETTING_NOT_SHOW_TIP = "shortcut_setting_not_show_tip";

    /**
     * Prefix for the keys below it: USER_CONTACTS resolves to "user_contacts".
     */
    public static final String USER_               = "user_";
    /** 搜索记录 */
    public static final String USER_SEARCH_HISTORY = USER_ + "search_history";
    /** 应用搜索记录 */
    public static final String USER_SEARCH_APP_HISTORY = USER_ + "search_app_history";

    /**
     * The constant name is spelled SIGNATRUE, but the stored key is "user_signature". Callers must
     * use the name as spelled.
     */
    public static final String USER_SIGNATRUE      = USER_ + "signature";
    public static final String USER_HEAD_IMAGE_URL = USER_ + "head_image_url";
    /**
     * Deprecated, but still mapped to "user_cookie" like the other deprecated USER_ keys below it.
     */
    @Deprecated
    public static final String USER_COOKIE         = USER_ + "cookie"; //Cookie
    @Deprecated
    public static final String USER_SSOTOKEN       = USER_ + "ssotoken"; // t值
    @Deprecated
    public static final String USER_ACCESSTOKEN    = USER_ + "accesstoken"; // t值
    @Deprecated
    public static final String USER_SESSIONKEY     = USER_ + "sessionkey";
    @Deprecated
    public static final String USER_PASSWORD     = USER_ + "password";
    public static final String USER_CONTACTS = USER_ + "contacts"; //用户通讯录
    public static final String USER_CONTACTS_USER_ACCESS = USER_ + "contacts_user_access"; //用户通讯录中的userAccess
    public static final String USER_APP_FIRST_TIPS = USER_ + "app_first_tips"; //用户首次进入应用是否提示
    public static final String USER_FONT_SIZE = USER_ + "font_size"; //用户字体大小
    /**
     * Several constant names here do not match their strings: USER_SHOW_FOUND_TIPS is
     * "user_first_found" and USER_SHOW_APP_TIPS is "user_first_login". Go by the string when
     * finding the stored entry.
     */
    public static final String USER_SHOW_FOUND_TIPS = USER_+"first_found"; //用户第一次显示发现页面
    public static final String USER_SHOW_MESSAGE_TIPS = USER_+"first_message"; //用户第一次显示消息页面
    public static final String USER_SHOW_NOTIFICATION_DISABLE_TIPS = USER_+"show_notification_disable_tips"; // 用户第一次显示通知未打开提示
    public static final String USER_SHOW_CONTACT_TIPS = USER_+"first_contact"; //用户第一次显示联系页面
    public static final String USER_SHOW_APP_TIPS = USER_+"first_login"; //用户第一次显示应用页面
    public static final String USER_SHOW_ME_TIPS = USER_+"first_me"; //用户第一次显示个人页面
    public static final String USER_SHOW_HISTORY_TIPS = USER_+"show_history_tips"; // 用户第一次自动缓存消息文件的弹窗提示
    public static final String USER_HAS_VOICE_TRAIN = USER_+"has_voice_train";// 用户是否完成声纹注册
    public static final String USER_HAS_FACE_TRAIN = USER_+"has_face_train";// 用户是否完成人脸注册
    public static final String USER_NO_DISTURB_LIST = USER_+"no_disturb_list";//免打扰的session
    public static final String USER_DC_SIGE_USER_INFO = USER_+"dc_sige_user_info";//数采用户信息
    public static final String USER_TODO_COUNT = USER_ + "todo_count"; //待办数量
    public static final String USER_TODO_HANDLE_LATER_COUNT = USER_ + "todo_handle_later_count";//稍后处理待办
    public static final String USER_TODO_AT_ME_COUNT = USER_ + "todo_at_me_count";//@我待办
    public static final String USER_TODO_SHOWN_TAG = USER_ + "todo_shown_tag";//待办展示
    public static final String USER_FOUND_CACHE = USER_ + "found_cache"; //用户发现数据缓存
    // 迁移会话信息到消息数据库
    public static final String USER_MIGRATE_SESSION_DATA_TOIM = USER_ + "migrate_session_data_toim";
    /** 保存最后一次下载的app广告主图 */
    public static final String USER_APP_AD         =  USER_ + "app_ad";
    /**
     * Prefixed with USER_ like its neighbours, which gives "user_auto_repack".
     */
    public static final String USER_AUTO_REPACK    =  USER_ + "auto_repack";
    public static final String USER_REMINDER_VOICE_TIP    =  USER_ + "reminder_voice_tip";
    public static final String USER_REMINDER_VIBRATE_TIP    =  USER_ + "reminder_vibrate_tip";
    /**
     * The reminder keys each map to their own entry: voice, vibrate, harass time, accept message
     * and show message content are stored separately.
     */
    public static final String USER_REMINDER_HARASS_TIME    =  USER_ + "reminder_harass_time";
    public static final String USER_REMINDER_ACCEPT_MSG    =  USER_ + "reminder_accept_msg";
    public static final String USER_REMINDER_SHOW_MESSAGE_CONTENT    =  USER_ + "reminder_show_message_content";
    public static final String USER_AUDIO_PLAY_MODE = USER_ + "audio_play_mode"; // 播放模式
    /**
     * Pattern, face and fingerprint locks each get a plain key, an "_is_set" key and an "_enable"
     * key. These are separate entries, so checking one does not read the others.
     */
    public static final String USER_LOCK_PATTERN_TYPE = USER_ + "lock_pattern_type";
    public static final String USER_LOCK_PATTERN_SKIP = USER_ + "lock_pattern_skip";
    public static final String USER_LOCK_PATTERN = USER_ + "lock_pattern";
    public static final String USER_LOCK_PATTERN_ENABLE = USER_ + "lock_pattern_enable";
    public static final String USER_LOCK_PATTERN_IS_SET = USER_ + "lock_pattern_is_set";
    public static final String USER_LOCK_FACE_IS_SET = USER_ + "lock_face_is_set";
    public static final String USER_LOCK_FACE = USER_ + "lock_face";
    public static final String USER_LOCK_FACE_ENABLE = USER_ + "lock_face_enable";
    /**
     * Prefixed with USER_, which gives "user_verify_pwd_pattern".
     */
    public static final String USER_VERIFY_PWD_PATTERN = USER_ + "verify_pwd_pattern";
    public static final String USER_LOCK_FINGERPRINT_IS_SET = USER_ + "lock_fingerprint_is_set";
    public static final String USER_LOCK_FINGERPRINT = USER_ + "lock_fingerprint";
    public static final String USER_LOCK_FINGERPRINT_ENABLE = USER_ + "lock_fingerprint_enable";
    /**
     * Bare literal with no prefix, unlike the USER_ keys around it.
     */
    public static final String MIDEA_PRIVACY = "midea_privacy";
    /**
     * Resolves to "user_pattern_failed_time", which is separate from the lock pattern keys above.
     */
    public static final String USER_PATTERN_FAILED_TIME = USER_ + "pattern_failed_time";
    public static final String USER_HAS_CHOOSEN_LOCK = USER_ + "has_choosen_lock";

    /**
     * 浮球开关
     */
    public static final String FLOAT_BALL_SWITCH = "float_ball_switch";
    /**
     * The X and Y keys are separate, unprefixed entries, so each coordinate is saved and read on
     * its own.
     */
    public static final String FLOAT_BALL_POINT_X = "float_ball_point_x";
    public static final String FLOAT_BALL_POINT_Y = "float_ball_point_y";
}
