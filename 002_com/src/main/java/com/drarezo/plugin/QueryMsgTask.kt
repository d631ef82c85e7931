/*
 * Searches stored messages with one content-provider query and turns each matching row into a JSON
 * object for the callback. The selection string and the selectionArgs array must stay aligned: the
 * timestamp placeholder comes first, then four keyword placeholders. Rows from chats that are
 * neither group nor file-transfer sessions queue their receiver ids. Those ids are resolved
 * through an asynchronous organization lookup, whose mapper and consumers take over reporting.
 * When no ids are queued, success is reported directly, and any exception goes to the error
 * callback.
 */
package com.drarezo.plugin

import android.net.Uri
import android.text.TextUtils
import com.gedc.waychat.R
import com.google.gson.Gson
import com.drarezo.im.api.model.IMMessage
import com.drarezo.im.provider.ImProvider
import com.drarezo.util.SqlUtils
import com.branoro.core.impl.Organization
import com.branoro.rest.OrgRequestHeaderBuilder
import app.eventbus.callback.JsCallbackAdapter
import app.eventbus.im.api.manager.ChatSessionManager
import org.json.JSONArray
import org.json.JSONObject

/**
 * Searches local messages by keyword and reports them to the plugin callback as JSON.
 * For single chats the receiver names are looked up in the organization before reporting.
 */
internal class QueryMsgTask(
	private val plugin: ImPluginImpl,
	private val args: JSONObject,
	val pluginCallback: JsCallbackAdapter
) : () -> Unit {

    override operator fun invoke() {
        runQuery()
    }

    private fun runQuery() {
        // The table segment carries extra FROM-clause text: json_each(content) plus a left join to
        // TeamInfo on the session id. A message can therefore appear once per content element,
        // which is why the projection uses DISTINCT.
        val uri =
            Uri.parse("content://${ImProvider.getAuthority(plugin.requireContext())}/table/message,json_each(content) LEFT JOIN TeamInfo ON Message.sId = TeamInfo.team_id ")
        val key = args.optString("keyword")
        val subTypeJsonArray = args.optJSONArray("subType") ?: JSONArray()

        // Wraps the escaped keyword for a substring LIKE and pairs with the ESCAPE '/' clauses
        // below. For example, "hi" becomes "%hi%", and an empty keyword gives "%%", which matches
        // any non-null text.
        val mKeyword = "%${SqlUtils.sqliteEscape(key)}%"
        // name prefers the team name over the sender name. content is normalised to a JSON array
        // of {text} objects: subTypes 1 and 334 use the raw body, 7/71 use body.fName and 2 uses
        // body.title. Other valid JSON arrays pass through, other valid JSON is wrapped, and
        // invalid JSON gives an empty array.
        val select = "DISTINCT Message.* ," +
                "IFNull(TeamInfo.name,Message.fName) AS name," +
                "CASE " +
                "WHEN message.subType = 1 THEN json_array(json_object('text',message.body)) " +
                "WHEN message.subType = 7 OR message.subType = 71 THEN json_array(json_object('text',json_extract(message.body,'$.fName'))) " +
                "WHEN message.subType = 334 THEN json_array(json_object('text',message.body)) " +

                "WHEN message.subType = 2 THEN json_array(json_object('text',json_extract(message.body,'$.title'))) " +
                "WHEN json_valid(message.body) = 1 AND json_array_length(message.body) > 0 THEN message.body " +
                "WHEN json_valid(message.body) = 1 THEN json_array(message.body) " +
                "ELSE json_array() END AS content "
        val query = arrayOf(select)


        val selection = StringBuilder()
        // An empty subType list yields the always-true "(1 = 1) ". Otherwise the code builds an OR
        // chain closed by ")", so [1,2] gives "(message.subType = 1 OR message.subType = 2 )".
        selection.append(if (subTypeJsonArray.length() == 0) "(1 = 1) " else "(")
        for (i in 0 until subTypeJsonArray.length()) {
            if (i != subTypeJsonArray.length() - 1) {
                selection.append("message.subType = ${subTypeJsonArray.optLong(i)} OR ")
            } else {
                selection.append("message.subType = ${subTypeJsonArray.optLong(i)} )")
            }
        }
        selection.append("AND message.type = 1 ")
        if (!TextUtils.isEmpty(args.optString("sid"))) {
            // The sid is inlined, not bound, so each single quote is doubled to keep it inside the
            // SQL string literal.
            selection.append("AND message.sid = '${args.optString("sid").replace("'", "''")}' ")
        }
        selection.append("AND message.visible = 1 ")
        selection.append("AND message.timestamp <= ? ")
        selection.append("AND message.msgDeliveryState <> 3 ")
        selection.append("AND message.msgIsDeleted = 0 ")
        // With two paths, json_extract returns a JSON array text holding both text and title, and
        // LIKE searches inside that text. SubType 26 rows are matched on the element's body
        // instead.
        val descLikeCondition =
            "message.subType <> 26 AND json_extract(json_each.value,'$.text','$.title') LIKE ? ESCAPE '/' "
        val nameCondition = "OR name LIKE ? ESCAPE '/' "
        val notify26Condition = "OR message.subType = 26 AND " +
                "json_extract(json_each.value,'$.body') LIKE ? ESCAPE '/' "
        // This closing parenthesis ends the group that the "AND (" opens below.
        val fNameCondition = "OR message.fName LIKE ? ESCAPE '/')"
        selection.append("AND (")
            .append(descLikeCondition)
            .append(nameCondition)
            .append(notify26Condition)
            .append(fNameCondition)
        // The order follows the placeholders: the timestamp bound first, then the keyword for the
        // desc, name, notify26 and fName conditions. A missing beginTimestamp becomes "".
        val selectionArgs = arrayOf(
            args.optString("beginTimestamp"),
            mKeyword,
            mKeyword,
            mKeyword,
            mKeyword
        )

        val order = run {
            val value = args.optString("sort").trim()
            // Only "asc", after trimming and ignoring case, sorts ascending. Anything else,
            // including a missing value, sorts descending.
            if (value.equals("asc", ignoreCase = true)) "asc" else "desc"
        }
        // The limit rides on the sort clause, and a missing pageSize makes optInt return 0, giving
        // "limit 0".
        val sortOrder =
            "message.timestamp $order limit ${args.optInt("pageSize")}"
        kotlin.runCatching {
            plugin.requireContext()
                .contentResolver
                ?.query(uri, query, selection.toString(), selectionArgs, sortOrder)
                ?.use { cursor ->
                    val rets: ArrayList<JSONObject> = arrayListOf()
                    val toIds: ArrayList<String> = arrayListOf()
                    if (cursor.moveToFirst()) {
                        do {
                            val message = ImProvider.parseCursor(cursor, IMMessage())
                            // The row is converted to a Gson string and back to a JSONObject so
                            // that extra keys can be added.
                            val json = Gson().toJson(message)
                            val result = JSONObject(json).apply {
                                put(
                                    "fGroupName",
                                    cursor.getString(cursor.getColumnIndex("name"))
                                )
                                put("timestamp", message.getMillisTimestamp())
                                put("fromName", message.getFName())
                                put("fromId", message.getFId())
                            }
                            // Group sessions take toName from the joined name column and
                            // file-transfer sessions use a localized string. Other sessions queue
                            // their receiver id and get no toName here.
                            if (ChatSessionManager.getInstance().isGroupChat(message.getSId())) {
                                result.put("toName", cursor.getString(cursor.getColumnIndex("name")))
                            } else if (ChatSessionManager.getInstance().isFileTransfer(message.getSId())) {
                                result.put(
                                    "toName",
                                    plugin.context?.getString(R.string.p_contacts_file_transfer)
                                )
                            } else {
                                toIds.add(message.getToId())
                            }
                            rets.add(result)
                        } while (cursor.moveToNext())
                    }
                    // Because the lookup is asynchronous, the consumers receive rets, this task
                    // and every query part, and the success callback at the end is skipped on this
                    // path.
                    if (toIds.isNotEmpty()) {
                        Organization.getInstance(plugin.context)
                            .getUsers(
                                OrgRequestHeaderBuilder.max(),
                                toIds.distinct().toTypedArray()
                            )
                            .map(ShowNameMapper<Any, Unit>(rets))
                            .subscribe(
                                QueryResultConsumer<Any>(
                                    rets,
                                    this,
                                    uri,
                                    query,
                                    selection,
                                    selectionArgs,
                                    sortOrder
                                ),
                                QueryErrorConsumer<Any>(
                                    this, uri, query, selection, selectionArgs, sortOrder
                                )
                            )
                    } else {
                        pluginCallback.success(rets.toString())
                    }
                }
        }.onFailure {
                // runCatching forwards any exception from the query or parsing, and its message
                // may be null.
                pluginCallback.error(it.message)
            }
    }
}
