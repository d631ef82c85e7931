/*
 * Group bulletin element with all fields nullable; created_at is a Long while updated_at is a
 * String.
 */
package com.drarezo.im.api.model

class ElementGroupBulletin : Element() {

    var account: String? = null
    var bulletin_id: String? = null
    var content: String? = null
    var created_at: Long? = null
    var status: Int? = null
    var subject: String? = null
    var updated_at: String? = null
}
