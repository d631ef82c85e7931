/*
 * Holds four nullable start and join URLs, each null until set.
 */
package com.drarezo.meeting.model

class BizStartInfo {
    var protocolHostStartUrl: String? = null
    var protocolJoinUrl: String? = null
    var hostStartUrl: String? = null
    var joinUrl: String? = null
}
