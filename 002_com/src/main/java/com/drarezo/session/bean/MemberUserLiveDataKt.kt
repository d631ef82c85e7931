/*
 * Removes group-assistant members, matched by app key, from a mutable member list in place and
 * returns that same list.
 */
@file:JvmName("MemberUserLiveDataKt")

package com.drarezo.session.bean

import com.drarezo.base.BaseApplication
import com.drarezo.im.api.model.Member
import com.drarezo.util.StringUtils

fun MutableList<Member>.excludeGroupAssistant(): MutableList<Member> {
    val iterator = iterator()
    while (iterator.hasNext()) {
        if (iterator.next().accountApp == StringUtils.getStringByName(BaseApplication.getInstance(), "group_assistant_app_key")) {
            iterator.remove()
        }
    }
    return this
}
