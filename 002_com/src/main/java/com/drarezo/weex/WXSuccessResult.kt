/*
 * Builds a success result (code 0, msg "success") whose data is converted to fastjson form at
 * construction.
 */
package com.drarezo.weex

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

class WXSuccessResult(data: Any?) : WeexResult(0, "success") {
    /**
     * Leaves data null.
     */
    constructor() : this(null)


    var data: Any? = data

    /**
     * fastjson objects are kept, org.json values are reparsed from their text, and anything else
     * goes through JSON.toJSON.
     */
    init {
        when (data) {
            is JSONObject, is JSONArray -> {
            }
            is org.json.JSONObject, is org.json.JSONArray -> this.data = JSON.parse(this.data.toString())
            else -> this.data = JSON.toJSON(data)
        }
    }
}
