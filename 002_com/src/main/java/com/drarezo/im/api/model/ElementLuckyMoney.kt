/*
 * Lucky money element: the four Int ids, state and type start at zero, and the strings for
 * message, sender, receivers and URLs are nullable.
 */
package com.drarezo.im.api.model

class ElementLuckyMoney : Element() {
    var sendRecordId: Int = 0
    var state: Int = 0
    var rid: Int = 0
    var lmType: Int = 0
    var bubbleUrl: String? = null
    var message: String? = null
    var sendId: String? = null
    var receiveId: String? = null
    var coverUrl: String? = null
    var reveiveIds: String? = null
}
