/*
 * Element in which every field is a nullable string, including addJidArray, callJidArray and
 * sendTime, covering group, conference, jid and sender details.
 */
package com.drarezo.im.api.model

class ElementMideaCall : Element() {


    var groupCall: String? = null
    var conferenceId: String? = null
    var groupName: String? = null
    var addJidArray: String? = null
    var callJidArray: String? = null
    var toJid: String? = null
    var peerJid: String? = null
    var groupJid: String? = null
    var describe: String? = null
    var messageType: String? = null
    var sendId: String? = null
    var sendTime: String? = null
}
