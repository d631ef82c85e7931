/*
 * RxJava error consumer for a message query: given a Throwable, it sends only the exception
 * message as an error to the QueryMsgTask's plugin callback.
 */
package com.drarezo.plugin

import android.net.Uri
import io.reactivex.functions.Consumer

internal class QueryErrorConsumer<T>(
    private val queryAction: QueryMsgTask,
    private val uri: Uri,
    private val projection: Array<String>,
    private val selection: StringBuilder,
    private val selectionArgs: Array<String>,
    private val sortOrder: String
) :
    Consumer<Throwable> {
    override fun accept(it: Throwable) {
        queryAction.pluginCallback.error(it.message)
    }
}
