/*
 * Bridges JavaScript selector requests to a native chooser screen and reports the picks back as
 * JSON. orgSelector and conversationSelector turn request parameters into Intent extras, store the
 * caller's callback in mSelectorCallback, and start the chooser with a request code.
 * onActivityResult routes the returned Intent by that code to one handler, which builds a JSON
 * object and calls success or error on the stored callback. Both selectors go through post, so
 * they run only once the fragment is added and the web service is connected. obtain returns the
 * one fragment kept under TAG in a FragmentManager, adding it if absent.
 */
package com.drarezo.plugin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.eventbus.callback.JsCallbackAdapter
import com.google.gson.Gson
import com.drarezo.contacts.choose.item.GroupSelectedItem
import com.drarezo.contacts.choose.item.SessionSelectedItem
import com.drarezo.im.api.model.TeamInfo
import com.branoro.model.BaseOrganizationUser
import com.branoro.model.OrganizationDepart
import com.branoro.model.OrganizationUser
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

class OrganizationPluginImpl : PluginFragment() {
    /**
     * Shared between the selectors and the result handlers. Each selector call overwrites it, so
     * only the callback of the most recent request receives the result of whichever chooser
     * returns next.
     */
    var mSelectorCallback: JsCallbackAdapter? = null

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Cancelled picks, and picks with no result data, are answered with an error.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A RESULT_OK with a request code not listed here sends nothing to the callback.
            when (requestCode) {
                REQUEST_CHOOSE_USER -> data?.run {
                    onChooseUserResult(this)
                }
                REQUEST_CHOOSE_DEPT -> data?.run {
                    onChooseDeptResult(this)
                }
                REQUEST_CHOOSE_CONVERSATION -> data?.run {
                    onChooseConversationResult(this)
                }
                REQUEST_CHOOSE_GROUP -> data?.run {
                    onChooseGroupResult(this)
                }
            }
        } else {
            // The error message is empty, so the caller cannot tell a cancel from a result with no
            // data.
            mSelectorCallback?.error("")
        }
    }

    /**
     * Answers with the chooser's own result flag and the user list as it was sent. A missing or
     * empty list becomes an empty array, and malformed JSON throws, which turns into an error
     * callback carrying the parse message.
     */
    private fun onChooseUserResult(intent: Intent) {
        try {
            val chooseResult =
                intent.getBooleanExtra("EXTRA_CHOOSE_RESULT", false);
            val chosedListJson = intent.getStringExtra("EXTRA_CHOOSE_USER");
            val result = JSONObject();
            result.put("result", chooseResult);
            result.put("users", if (chosedListJson.isNullOrEmpty()) JSONArray() else JSONArray(chosedListJson));
            mSelectorCallback?.success(result);
        } catch (e: Throwable) {
            mSelectorCallback?.error(e.message);
        }

    }

    /**
     * Maps each returned department to {orgId, orgName}. A missing or empty list still succeeds,
     * with an empty departs array and result true, unlike the user handler, which passes on the
     * chooser's flag.
     */
    private fun onChooseDeptResult(intent: Intent) {
        try {
            val departs: ArrayList<OrganizationDepart>? =
                intent.getSerializableExtra("chooseDepart") as ArrayList<OrganizationDepart>?;
            val departArray = JSONArray()
            if (!departs.isNullOrEmpty()) {
                for (d in departs) {
                    val depart = JSONObject()
                    depart.put("orgId", d.orgId)
                    depart.put("orgName", d.name)
                    departArray.put(depart)
                }
            }
            val result = JSONObject()
            result.put("departs", departArray)
            result.put("result", true)
            mSelectorCallback?.success(result)

        } catch (e: Throwable) {
            mSelectorCallback?.error(e.message);
        }
    }

    /**
     * Builds {groupId, groupName} from each item's uniqueKey and name. As with departments, result
     * is always true, and no selection gives an empty groups array.
     */
    private fun onChooseGroupResult(intent: Intent) {
        try {
            val chosedGroups: ArrayList<GroupSelectedItem>? =
                intent.getSerializableExtra("chooseGroup") as ArrayList<GroupSelectedItem>?;

            val groupArray = JSONArray()
            if (!chosedGroups.isNullOrEmpty()) {
                for (group in chosedGroups) {
                    val jsonObject = JSONObject()
                    jsonObject.put("groupId", group.uniqueKey())
                    jsonObject.put("groupName", group.name())
                    groupArray.put(jsonObject)
                }
            }

            val result = JSONObject()
            result.put("groups", groupArray)
            result.put("result", true)
            mSelectorCallback?.success(result)
        } catch (e: Throwable) {
            mSelectorCallback?.error(e.message);
        }
    }

    /**
     * Combines two optional extras: the user list JSON and a serialized list of chosen items. The
     * groups and sessions keys appear only when that list is present and non-empty; otherwise the
     * result carries just result and users.
     */
    private fun onChooseConversationResult(intent: Intent) {
        try {
            val result = JSONObject();
            val chooseResult =
                intent.getBooleanExtra("EXTRA_CHOOSE_RESULT", false);
            if (intent.hasExtra("EXTRA_CHOOSE_USER")) {
                val chosedListJson = intent.getStringExtra("EXTRA_CHOOSE_USER");
                result.put("result", chooseResult);
                result.put("users", JSONArray(chosedListJson));
            } else {
                result.put("result", chooseResult);
                result.put("users", JSONArray());
            }
            if (null != intent.getSerializableExtra("EXTRA_CHOOSE_LIST")) {
                val chosedList =
                    intent.getSerializableExtra("EXTRA_CHOOSE_LIST") as ArrayList<*>?
                if (chosedList != null && !chosedList.isEmpty()) {
                    val groups: JSONArray = JSONArray()
                    val sessions: JSONArray = JSONArray()

                    // Items of other types are skipped. A SessionSelectedItem whose tag is a
                    // TeamInfo is counted twice: once in groups, as the Gson form of the tag, and
                    // once in sessions, by its sid.
                    for (o in chosedList) {
                        if (o is GroupSelectedItem) {
                            // Each group is the full Gson serialization of its TeamInfo, so its
                            // keys follow that class's fields rather than the groupId/groupName
                            // shape used by onChooseGroupResult.
                            groups.put(JSONObject(Gson().toJson(o.teamInfo)))
                        }
                        if (o is SessionSelectedItem) {
                            if (o.tag is TeamInfo) {
                                groups.put(JSONObject(Gson().toJson(o.tag)))
                            }
                            val session = JSONObject()
                            session.put("sessionid", o.session.sid)
                            sessions.put(session)
                        }
                    }

                    result.put("groups", groups)
                    result.put("sessions", sessions)
                }
            }
            mSelectorCallback?.success(result);
        } catch (e: Throwable) {
            mSelectorCallback?.error(e.message);
        }
    }

    /**
     * Opens the chooser for users, departments or groups, depending on params.type. An unknown
     * type errors the callback and starts nothing, though mSelectorCallback has already been
     * replaced by then.
     */
    fun orgSelector(params: JSONObject, pluginCallback: JsCallbackAdapter) {
        post {
            mSelectorCallback = pluginCallback
            val min = params.optInt("min", 0)
            val max = params.optInt("max", 1)
            val type = params.optString("type")// user, depart, group
            val title = params.optString("indexTitle")
            var jsonArray = params.optJSONArray("chooseList")
            val jsonArrayNotDel = params.optJSONArray("chooseListNotDel")
            // Preselection comes from chooseList when it has entries, and those picks may then be
            // removed (cancelAble true). Otherwise chooseListNotDel is used and cancelAble is
            // false. Example: a chooseList of 2 users gives cancelAble true; an absent chooseList
            // with a chooseListNotDel of 1 user preselects that user with cancelAble false.
            val supportCancel = if (jsonArray?.length() ?: 0 > 0) {
                true
            } else {
                jsonArray = jsonArrayNotDel
                false
            }
            val navDeptId = params.optString("navDeptId")
            val contactsType = params.optInt("contactsType")
            // The Intent targets the action built from the app's own package name plus ".choose".
            val intent = Intent("${context!!.packageName}.choose")
            intent.putExtra("actionType", 9)
            intent.putExtra("mimSelectedCount", min)
            intent.putExtra("maxSelectedCount", max)
            intent.putExtra("forceMulti", true)
            intent.putExtra("cancelAble", supportCancel)
            intent.putExtra("navDeptId", navDeptId)
            intent.putExtra("title", title)
            intent.putExtra("contactsType", contactsType)
            if (params.has("shownItem")) {
                var shownItemJson = params.optJSONObject("shownItem")
                if (shownItemJson != null) {
                    val shownItem = Bundle()
                    val keyIterator = shownItemJson.keys()
                    while (keyIterator.hasNext()) {
                        var key = keyIterator.next()
                        // optBoolean turns the strings "true" and "false" into booleans and any
                        // other value into false, so every key in shownItem reaches the Bundle.
                        shownItem.putBoolean(key, shownItemJson.optBoolean(key))
                    }
                    intent.putExtra("shownItem", shownItem)
                }
            }
            when (type) {
                TYPE_USER -> {
                    intent.putExtra("canChooseOwn", params.optBoolean("chooseMe"))
                    if (jsonArray != null) {
                        val empList = ArrayList<BaseOrganizationUser>()
                        for (i in 0 until jsonArray.length()) {
                            val obj = jsonArray.getJSONObject(i)
                            if (obj != null) {
                                // optString yields an empty string for a missing key. Only the uid
                                // decides whether an entry is kept, so appkey and empId may be
                                // empty.
                                var uid = obj.optString("uid")
                                var appkey = obj.optString("appkey")
                                var empId = obj.optString("empid")
                                if (!uid.isNullOrEmpty()) {
                                    var builder = OrganizationUser()
                                    builder.uid = uid
                                    builder.appkey = appkey
                                    builder.empId = empId
                                    empList.add(builder)
                                }
                            }
                        }
                        // The uids extra is left out when no entry had a uid, so the chooser then
                        // gets no preselection.
                        if (!empList.isEmpty()) {
                            intent.putExtra("uids", empList)
                        }
                    }
                    startActivityForResult(intent, REQUEST_CHOOSE_USER)
                }
                TYPE_DEPT -> {
                    intent.putExtra("chooseDepart", true)
                    if (jsonArray != null) {
                        val departIds: ArrayList<String> = ArrayList<String>()
                        val departNames: ArrayList<String> = ArrayList<String>()
                        for (i in 0 until jsonArray.length()) {
                            val obj = jsonArray.getJSONObject(i)
                            if (obj != null) {
                                val departId = obj.optString("departId")
                                val orgName = obj.optString("orgName")
                                // Ids and names are appended together, so the two lists stay
                                // parallel by index. A missing orgName adds an empty string at
                                // that index.
                                if (!departId.isNullOrEmpty()) {
                                    departIds.add(departId)
                                    departNames.add(orgName)
                                }
                            }
                        }
                        if (!departIds.isNullOrEmpty()) {
                            intent.putStringArrayListExtra("departIds", departIds)
                        }
                        if (!departNames.isNullOrEmpty()) {
                            intent.putStringArrayListExtra("departNames", departNames)
                        }
                    }
                    startActivityForResult(intent, REQUEST_CHOOSE_DEPT)
                }
                TYPE_GROUP -> {
                    // Single mode is set only when max is exactly 1. Neither chooseList nor
                    // chooseListNotDel is passed for groups.
                    if (max == 1) {
                        intent.putExtra("isSingle", true);
                    }
                    intent.putExtra("canChooseGroup", true)
                    intent.putExtra("chooseGroup", true)
                    startActivityForResult(intent, REQUEST_CHOOSE_GROUP)
                }
                else -> {
                    pluginCallback.error("Unknown type:$type");
                    // Leaves the post block before any startActivityForResult, so no result will
                    // arrive for this request.
                    return@post
                }
            }
        }
    }

    /**
     * Unlike orgSelector, min defaults to 1 and chooseMe to true, and isSingle always follows max
     * == 1. Results come back through onChooseConversationResult.
     */
    fun conversationSelector(params: JSONObject, pluginCallback: JsCallbackAdapter) {
        post {
            mSelectorCallback = pluginCallback
            val mim = params.optInt("min", 1)
            val max = params.optInt("max", 1)
            val canChooseOwn = params.optBoolean("chooseMe", true)
            val title = params.optString("indexTitle")
            val withMessageBox = max == 1
            val contactsType = params.optInt("contactsType")

            val intent = Intent("${context!!.packageName}.choose")
            intent.putExtra("actionType", 9)
            intent.putExtra("mimSelectedCount", mim)
            intent.putExtra("maxSelectedCount", max)
            intent.putExtra("isSingle", withMessageBox);
            intent.putExtra("forceMulti", true)
            intent.putExtra("canChooseOwn", canChooseOwn)
            intent.putExtra("title", title)
            intent.putExtra("supportFileTransfer", true)
            intent.putExtra("canChooseGroup", true)
            intent.putExtra("contactsType", contactsType)
            startActivityForResult(intent, REQUEST_CHOOSE_CONVERSATION)
        }
    }

    companion object {
        const val TAG = "OrganizationPluginImpl";
        const val TYPE_USER = "user";
        const val TYPE_DEPT = "depart";
        const val TYPE_GROUP = "group";
        /**
         * These codes let onActivityResult tell which chooser returned, so they must stay
         * distinct.
         */
        const val REQUEST_CHOOSE_USER: Int = 100;
        const val REQUEST_CHOOSE_DEPT = 101;
        const val REQUEST_CHOOSE_CONVERSATION: Int = 102;
        const val REQUEST_CHOOSE_GROUP: Int = 103;

        @JvmStatic
        fun obtain(manager: FragmentManager): OrganizationPluginImpl {
            // Reuses the fragment already tagged TAG, or adds a new one with no view. The add
            // commit is scheduled rather than run at once, so isAdded is still false right after
            // obtain returns, and a selector called then is queued by post. A fragment of another
            // class under TAG would make the cast throw.
            return (manager.findFragmentByTag(TAG) ?: OrganizationPluginImpl().apply {
                manager.beginTransaction().add(this, TAG).commitAllowingStateLoss()
            }) as OrganizationPluginImpl
        }
    }
}
