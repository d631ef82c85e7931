/*
 * RxJava consumer for a finished message query: when the stream emits Unit, it serializes the
 * shared list of message JSONObjects and resolves it to JavaScript as a string.
 */
package com.drarezo.plugin

import android.net.Uri
import io.reactivex.functions.Consumer
import org.json.JSONObject

internal class QueryResultConsumer<T>(
    private val messageList: java.util.ArrayList<JSONObject>,
    private val queryAction: QueryMsgTask,
    private val uri: Uri,
    private val projection: Array<String>,
    private val selection: StringBuilder,
    private val selectionArgs: Array<String>,
    private val sortOrder: String
) :
    Consumer<Unit> {
    override fun accept(t: Unit) {
        // ArrayList.toString wraps the items in brackets and separates them with ", ", e.g.
        // [{"a":1}, {"b":2}].
        val toJSONString = messageList.toString()
        queryAction.pluginCallback.resolveString(toJSONString)
    }
}
