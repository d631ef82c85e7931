/*
 * RxJava mapper that writes display names into message JSON: for each message whose toId equals an
 * OrganizationUser's uid, it sets toName to that user's OrgUtils show name, mutating the given
 * list in place.
 */
package com.drarezo.plugin

import com.branoro.model.OrganizationUser
import com.branoro.utils.OrgUtils
import io.reactivex.functions.Function
import org.json.JSONException
import org.json.JSONObject

internal class ShowNameMapper<T, R>(private val messages: ArrayList<JSONObject>) : Function<T, R> {

    @Throws(JSONException::class)
    fun applyShowNames(it: List<OrganizationUser>){
        val messageList = messages
        messageList.forEach { messageBean ->
            it.forEach { organizationUser ->
                if (messageBean.get("toId") == organizationUser.uid) {
                    messageBean.put("toName", OrgUtils.getShowName(organizationUser))
                }
            }
        }
    }

    @Throws(JSONException::class)
    override fun apply(t: T & Any): R = applyShowNames(t as List<OrganizationUser>) as R
}
