/*
 * A list of IMMessage whose toString turns every entry into JSON through IMMessage.getGson().
 */
package com.drarezo.im.api.model

class ElementMergeMsg : ArrayList<IMMessage>() {

    override fun toString(): String {
        return IMMessage.getGson().toJson(this)
    }
}
