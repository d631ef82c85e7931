/*
 * Holds nullable SDK user fields, all passed through the constructor.
 */
package com.drarezo.meeting.model

class ZMSdkUserInfo(
    var accounttype: String?,
    var usertype: String?,
    var id: String?,
    var code: Int?,
    var token: String?,
    var zcode: String?
) {
}
