package com.drarezo.util

import com.drarezo.base.BaseApplication

/**
 * The build's settings (hosts, keys, feature switches), read by name from the resources in
 * res/values/config.xml, so that a flavour or a run overrides them there.
 */
class BuildConfigHelper {
    companion object {
        private fun id(name: String, type: String): Int {
            val app = BaseApplication.getInstance()
            return app.resources.getIdentifier(name, type, app.packageName)
        }

        @JvmStatic
        @JvmOverloads
        fun string(name: String, default: String = ""): String {
            val id = id(name, "string")
            return if (id == 0) default else BaseApplication.getInstance().getString(id)
        }

        private fun flag(name: String): Boolean {
            val id = id(name, "bool")
            return id != 0 && BaseApplication.getInstance().resources.getBoolean(id)
        }

        private fun number(name: String): Int {
            val id = id(name, "integer")
            return if (id == 0) 0 else BaseApplication.getInstance().resources.getInteger(id)
        }
        @JvmStatic fun api(): String = string("api")
        @JvmStatic fun appKey(): String = string("app_key")
        @JvmStatic fun baseHost(): String = string("base_host")
        @JvmStatic fun buglyKey(): String = string("bugly_key")
        @JvmStatic fun contactsApi(): String = string("contacts_api")
        @JvmStatic fun copyRight(): Boolean = flag("copy_right")
        @JvmStatic fun imFileHost(): String = string("im_file_host")
        @JvmStatic fun imFileV5Host(): String = string("im_file_v5_host")
        @JvmStatic fun imMsgHost(): String = string("im_msg_host")
        @JvmStatic fun immApi(): String = string("imm_api")
        @JvmStatic fun lmApi(): String = string("lm_api")
        @JvmStatic fun mamApi(): String = string("mam_api")
        @JvmStatic fun masApi(): String = string("mas_api")
        @JvmStatic fun mdmApi(): String = string("mdm_api")
        @JvmStatic fun meetingApi(): String = string("meeting_api")
        @JvmStatic fun mopApi(): String = string("mop_api")
        @JvmStatic fun mpmApi(): String = string("mpm_api")
        @JvmStatic fun mucApi(): String = string("muc_api")
        @JvmStatic fun onOnlineFileEditUrl(): String = string("on_online_file_edit_url")
        @JvmStatic fun pushApi(): String = string("push_api")
        @JvmStatic fun pushSecret(): String = string("push_secret")
        @JvmStatic fun qqAppId(): String = string("qq_app_id")
        @JvmStatic fun qqAppSecret(): String = string("qq_app_secret")
        @JvmStatic fun serviceImgtextDetailApi(): String = string("service_imgtext_detail_api")
        @JvmStatic fun sidDelimiter(): String = string("sid_delimiter")
        @JvmStatic fun speechApi(): String = string("speech_api")
        @JvmStatic fun translateApi(): String = string("translate_api")
        @JvmStatic fun walletNewUrl(): String = string("wallet_new_url")
        @JvmStatic fun walletPartner(): String = string("wallet_partner")
        @JvmStatic fun walletUrl(): String = string("wallet_url")
        @JvmStatic fun vpnHost(): String = string("vpn_host")
        @JvmStatic fun walletWss(): String = string("wallet_wss")
        @JvmStatic fun weixinAppId(): String = string("weixin_app_id")
        @JvmStatic fun weixinAppSecret(): String = string("weixin_app_secret")
        @JvmStatic fun fAppBrand(): Boolean = flag("f_app_brand")
        @JvmStatic fun fAudioProgress(): Boolean = flag("f_audio_progress")
        @JvmStatic fun fCallerInfo(): Boolean = flag("f_caller_info")
        @JvmStatic fun fCoco(): Boolean = flag("f_coco")
        @JvmStatic fun fDefaultHideAppBanner(): Boolean = flag("f_default_hide_app_banner")
        @JvmStatic fun fDisableCocoGroup(): Boolean = flag("f_disable_coco_group")
        @JvmStatic fun fDisableForwardVoice(): Boolean = flag("f_disable_forward_voice")
        @JvmStatic fun fEditImage(): Boolean = flag("f_edit_image")
        @JvmStatic fun fGroupApp(): Boolean = flag("f_group_app")
        @JvmStatic fun fGroupMail(): Boolean = flag("f_group_mail")
        @JvmStatic fun fGroupType(): Boolean = flag("f_group_type")
        @JvmStatic fun fH5QuickEnter(): Boolean = flag("f_h5_quick_enter")
        @JvmStatic fun fIdmToken(): Boolean = flag("f_idm_token")
        @JvmStatic fun fManagerRecall(): Boolean = flag("f_manager_recall")
        @JvmStatic fun fMessageTodo(): Boolean = flag("f_message_todo")
        @JvmStatic fun fSearchFileByCategory(): Boolean = flag("f_search_file_by_category")
        @JvmStatic fun fShortCut(): Boolean = flag("f_short_cut")
        @JvmStatic fun fShowNonTrace(): Boolean = flag("f_show_non_trace")
        @JvmStatic fun fSpeechToText(): Boolean = flag("f_speech_to_text")
        @JvmStatic fun fTranslate(): Boolean = flag("f_translate")
        @JvmStatic fun fZoom(): Boolean = flag("f_zoom")
        @JvmStatic fun needVPN(): Boolean = flag("need_vpn")
        @JvmStatic fun groupNameLength(): Int = number("group_name_length")
        @JvmStatic fun imFilePort(): Int = number("im_file_port")
        @JvmStatic fun imFileV5Port(): Int = number("im_file_v5_port")
        @JvmStatic fun imMsgPort(): Int = number("im_msg_port")
        @JvmStatic fun maxLater(): Int = number("max_later")
        @JvmStatic fun vpnPort(): Int = number("vpn_port")
        @JvmStatic fun onLineEditFileSizeLimit(): Int = number("on_line_edit_file_size_limit")
        @JvmStatic fun atMsgExpiry(): Long = number("at_msg_expiry").toLong()
    }
}
