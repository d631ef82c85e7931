/*
 * Builds the plain-text body for a Mika answer message: the answer's "text" field, plus, for type
 * "TL", one "- title" line per list entry followed by one per button, e.g. "Pick\n- A\n- B\n- OK".
 */
package com.branoro.serviceno.adapter.helper

import serviceno.chat.item.TextMessageHolder
import app.core.serviceno.json.forEachObject
import com.branoro.serviceno.info.ServicePushInfo
import org.json.JSONObject

class MiKaTextHolder : TextMessageHolder() {
    override fun pickContent(message: ServicePushInfo): String? {
        var content: String? = ""
        // A missing Mika info or answer object leaves the result empty.
        message.serviceMikaInfo?.answerData?.let {
            content = it.optString("text")
            when (it.optString("type")) {
                "TL" -> {
                    it.optJSONArray("list")?.forEachObject(JSONObject::class.java) { obj -> content += "\n- ${obj.optString("title")}" }
                    it.optJSONArray("buttons")?.forEachObject(JSONObject::class.java) { obj -> content += "\n- ${obj.optString("title")}" }
                }
                else -> Unit
            }
        }
        return content ?: ""
    }
}
