/*
 * Serializable base for message elements; toString gives JSON from IMMessage.getGson().
 */
package com.drarezo.im.api.model

import java.io.Serializable

open class Element : Serializable {

    override fun toString(): String {
        return IMMessage.getGson().toJson(this)
    }
}
