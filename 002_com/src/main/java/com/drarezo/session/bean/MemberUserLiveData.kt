/*
 * Loads a group's members, looks up their organization profiles in batches, and turns them into
 * sorted selectable items. A public fetch call delegates to createMultiUsersObservable. That
 * method first reads the members on whatever thread subscribes, records the signed-in member,
 * drops members excluded by the flags, and gathers the accounts whose profiles are not yet cached.
 * Those accounts are queried in batches on the io scheduler, the results are merged into
 * cacheUserMap, and sortMembers builds the final list from that cache. cacheUserMap, currentMember
 * and cacheMembers are shared by every call until destroy clears the first two.
 */
package com.drarezo.session.bean

import android.content.Context
import android.text.TextUtils
import com.gedc.waychat.R
import com.drarezo.base.BaseApplication
import com.drarezo.contacts.choose.item.MemberSelectedItem
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.model.Member
import com.drarezo.im.api.type.DataFetchType
import com.drarezo.util.StringUtils
import com.branoro.core.impl.Organization
import com.branoro.map.sdk.util.pinyin.PinyinFormat
import com.branoro.map.sdk.util.pinyin.PinyinHelper
import com.branoro.model.OrganizationUser
import com.drarezo.im.api.manager.GroupManager
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import kotlin.jvm.JvmStatic

object MemberUserLiveData {
    /**
     * Profiles keyed as "account@appKey". Entries are only ever added, never replaced, and are
     * removed only by destroy.
     */
    private val cacheUserMap = HashMap<String, OrganizationUser>()
    @JvmStatic
    var currentMember: Member? = null
        private set
    @JvmStatic
    var cacheMembers = listOf<Member>()
        private set

    /**
     * Splits [source] into [n] consecutive chunks of nearly equal size;
     * the first (size % n) chunks hold one extra element.
     */
    fun <T> averageAssign(source: List<T>, n: Int): List<List<T>> {
        val result = ArrayList<List<T>>()
        var remaider = source.size % n
        val number = source.size / n
        var offset = 0
        for (i in 0 until n) {
            val value: List<T>
            if (remaider > 0) {
                // offset counts the extra elements already handed out, which shifts every later
                // chunk's start by that many.
                value = source.subList(i * number + offset, (i + 1) * number + offset + 1)
                remaider--
                offset++
            } else {
                value = source.subList(i * number + offset, (i + 1) * number + offset)
            }
            result.add(value)
        }
        return result
    }


    /**
     * Each subscription reloads the members and queries only the profiles missing from the cache.
     * onlyManager keeps only managers, and hasGroupAssistant false drops members of the
     * group-assistant app key.
     */
    private fun createMultiUsersObservable(context: Context, sid: String, remoteData: Boolean, onlyManager: Boolean, hasGroupAssistant: Boolean): Observable<List<MemberSelectedItem>> {
        return Observable.fromCallable(object : Callable<Triple<List<Member>, ArrayList<String>, ArrayList<String>>> {
                override fun call(): Triple<List<Member>, ArrayList<String>, ArrayList<String>> {
                    // remoteData forces a REMOTE fetch; otherwise LOCAL_REMOTE is used.
                    val members = if (remoteData) GroupManager.get().getMembers(sid, DataFetchType.REMOTE)
                    else GroupManager.get().getMembers(sid, DataFetchType.LOCAL_REMOTE)
                    val accounts = ArrayList<String>()
                    val appKeys = ArrayList<String>()
                    val iterator = members.iterator()
                    val groupAssistantAppKey = StringUtils.getStringByName(context, "group_assistant_app_key")
                    while (iterator.hasNext()) {
                        val member = iterator.next()
                        // Recognizes the signed-in member, treating an empty accountApp as the
                        // local app key. This runs before filtering, so currentMember is set even
                        // when that member is removed just below.
                        if (TextUtils.equals(member.account, MIMClient.getUsername()) && (TextUtils.isEmpty(member.accountApp) || TextUtils.equals(member.accountApp, MIMClient.getAppKey()))) {
                            currentMember = member
                        }
                        // Members removed here are also left out of cacheMembers and of the sorted
                        // result.
                        if ((onlyManager && !member.isManager) || (!hasGroupAssistant && TextUtils.equals(member.accountApp, groupAssistantAppKey))) {
                            iterator.remove()
                            continue
                        }
                        // Uses the same normalization as sortMembers, so both build identical
                        // cache keys.
                        val accountAppKey = if (TextUtils.isEmpty(member.accountApp)) MIMClient.getAppKey() else member.accountApp
                        val key = "${member.account}@$accountAppKey"
                        // accounts and appKeys grow together, so index i of one always pairs with
                        // index i of the other.
                        if (!cacheUserMap.containsKey(key)) {
                            accounts.add(member.account)
                            appKeys.add(accountAppKey)
                        }
                    }
                    cacheMembers = members.toList()
                    return Triple(members, accounts, appKeys)
                }
            })
                .flatMap { triple ->
                    // Query the uncached users in batches of at most 200
                    val observables = ArrayList<Observable<List<OrganizationUser>>>(((triple.second.size - 1) / 200) + 1)
                    // With nothing to query, one empty source keeps zip emitting once, so
                    // sortMembers still runs.
                    if (triple.second.isEmpty()) {
                        observables.add(Observable.just<List<OrganizationUser>>(emptyList()))
                    } else {
                        // The batch count is (size - 1) / 200 + 1. For example, 450 accounts give
                        // 3 batches of 150, and 200 accounts give 1. Both lists have the same
                        // size, so their chunks line up.
                        val accountList = averageAssign(triple.second, ((triple.second.size - 1) / 200) + 1)
                        val appKeyList = averageAssign(triple.third, ((triple.third.size - 1) / 200) + 1)
                        for (i in 0 until accountList.size) {
                            observables.add(Organization.getInstance(context).getUsers(accountList[i].toTypedArray(), appKeyList[i].toTypedArray(),
                                    arrayOf()).subscribeOn(Schedulers.io()))

                        }
                    }
                    // zip waits for every batch and emits once, and an error from any batch fails
                    // the whole fetch. Batch results arrive untyped, hence the type checks.
                    Observable.zip(observables) {
                        val result = ArrayList<OrganizationUser>()
                        for (batch in it) {
                            if (batch is Collection<*>) {
                                for (item in batch) {
                                    if (item is OrganizationUser) {
                                        result.add(item)
                                    }
                                }
                            }
                        }
                        return@zip result
                    }.map {
                        val iterator = it.iterator()
                        while (iterator.hasNext()) {
                            val user = iterator.next()
                            val key = "${user.uid}@${user.appkey}"
                            // Existing entries win, so a profile that is already cached is not
                            // refreshed.
                            if (!cacheUserMap.containsKey(key)) {
                                cacheUserMap[key] = user
                            }
                        }
                        // Sorts all filtered members, not only those just fetched, and looks their
                        // profiles up in the now-updated cache.
                        return@map sortMembers(triple.first)
                    }

                }
    }

    @JvmStatic
    fun fetch(context: Context, sid: String, remoteData: Boolean): Observable<List<MemberSelectedItem>> {
        return fetch(context, sid, remoteData, false, false)
    }

    /**
     * Clears the profile cache and currentMember; cacheMembers keeps its last value.
     */
    fun destroy() {
        cacheUserMap.clear()
        currentMember = null
    }

    /**
     * Builds one item per member. Group-assistant members get the assistant label as alphaIndex
     * and are kept apart. Other members take alphaIndex from the profile's py, else the pinyin of
     * nick_in_team, else the raw account. These are sorted by MemberSelectedItem's natural order,
     * and the assistants are then inserted at managerIndex.
     */
    fun sortMembers(members: List<Member>): List<MemberSelectedItem> {
        val list = ArrayList<MemberSelectedItem>()
        val listAssistant = ArrayList<MemberSelectedItem>();
        var managerIndex = 0
        for (member in members) {
            val accountAppKey = if (TextUtils.isEmpty(member.accountApp)) MIMClient.getAppKey() else member.accountApp
            val key = "${member.account}@$accountAppKey"
            val user = cacheUserMap[key]
            if ((member.isOwner || member.isManager) && !TextUtils.equals(StringUtils.getStringByName(BaseApplication.getInstance(), "group_assistant_app_key"), member.accountApp)) {
                // Assistants who are owners or managers are not counted: they are not in list,
                // where the insert position points.
                managerIndex++
            }
            if (TextUtils.equals(StringUtils.getStringByName(BaseApplication.getInstance(), "group_assistant_app_key"), member.accountApp)) {
                val memberSelectedItem = MemberSelectedItem(member, user)
                memberSelectedItem.alphaIndex = BaseApplication.getInstance().getString(R.string.p_session_group_setting_assistant)
                listAssistant.add(memberSelectedItem)
                continue
            }

            val item = MemberSelectedItem(member, user)
            if (user != null) {
                item.alphaIndex = user.py
            } else {
                val nickInTeam = member.nick_in_team
                if (nickInTeam == null || nickInTeam.isEmpty()) {
                    item.alphaIndex = member.account
                } else {
                    item.alphaIndex = PinyinHelper.convertToPinyinString(member.nick_in_team, "", PinyinFormat.WITHOUT_TONE)
                }
            }
            list.add(item)
        }
        list.sort()
        // Group assistants are placed right after the owner and managers
        if (listAssistant.size > 0) {
            // Example: one owner and two managers give managerIndex 3, so the assistants start at
            // index 3.
            list.addAll(managerIndex, listAssistant)
        }
        return list
    }

    @JvmStatic
    fun fetch(context: Context, sid: String, remoteData: Boolean, onlyManager: Boolean, hasGroupAssistant: Boolean): Observable<List<MemberSelectedItem>> {
        return createMultiUsersObservable(context, sid, remoteData, onlyManager, hasGroupAssistant)
    }

}
