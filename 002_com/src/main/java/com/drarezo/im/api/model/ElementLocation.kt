/*
 * Location element whose latitude, longitude and description are all nullable strings.
 */
package com.drarezo.im.api.model

class ElementLocation : Element() {

    var latitude: String? = null
    var longitude: String?=null
    var desc: String? = null
}
