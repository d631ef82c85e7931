/*
 * Element of seven nullable strings: split and recipient names and ids, plus sid, uid and rid.
 */
package com.drarezo.im.api.model

class ElementSplitLucyMoney : Element() {
    var splitName: String? = null
    var sendToName: String? = null
    var sendToId: String? = null
    var splitId: String? = null
    var sid: String? = null
    var uid: String? = null
    var rid: String? = null
}
