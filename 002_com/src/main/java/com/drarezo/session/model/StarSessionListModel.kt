/*
 * Builds the starred list by turning starred groups and the contacts in contact groups into
 * IMSession entries on an IO thread. Each group or contact first becomes a placeholder session
 * keyed by sid. Stored sessions that match those sids then replace the placeholders and move to
 * the front. Remote data is preferred, and both sources have local fallbacks. Progress is
 * published through LiveData as LOAD_DATA_START, SUCCESS or FAILED, so getLiveData must be called
 * before refreshData.
 */
package com.drarezo.session.model

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.eventbus.im.api.manager.ChatSessionManager
import app.eventbus.im.api.manager.GroupManagerProvider
import app.eventbus.im.api.manager.SessionManager2
import com.branoro.ConnectApplication
import com.drarezo.http.result.Result
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.model.IMSession
import com.drarezo.im.api.model.TeamInfo
import com.branoro.glide.McUri
import com.branoro.core.impl.Organization
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.model.ContactGroup
import com.branoro.rest.OrgRequestHeaderBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class StarSessionListModel : ViewModel() {

    private lateinit var liveData: MutableLiveData<ModelReturnInfo<List<IMSession>>>

    fun getLiveData(): LiveData<ModelReturnInfo<List<IMSession>>> {
        if (!::liveData.isInitialized) {
            liveData = MutableLiveData()
        }
        return liveData
    }

    override fun onCleared() {
        super.onCleared()
    }

    fun refreshData() {
        val instance = ConnectApplication.getInstance()
        // zip waits for one item from each source before combining them. Errors on either source
        // become fallback values, so one failing request does not fail the whole load, but an
        // exception thrown inside the combiner still does.
        Observable.zip(
            GroupManagerProvider.get().remoteCategoryGroupList
                .onErrorReturn {
                    // 获取本地收藏群
                    ArrayList(GroupManagerProvider.get().localCategoryGroupList)
                },
            Organization.getInstance(instance).getListContactsGroup(OrgRequestHeaderBuilder.max())
                .onErrorReturn { Result() },
            BiFunction<List<TeamInfo>, Result<List<ContactGroup>>, List<IMSession>> { groups, contactGroupResult ->
                val myUid: String = instance.lastUid
                // sids collects the sid of every session added to list, in the same order, so one
                // query below can find the stored sessions for all placeholders.
                val sids: MutableList<String?> = ArrayList()
                val list: MutableList<IMSession> = ArrayList()

                // 收藏群
                if (!groups.isNullOrEmpty()) {
                    for (group in groups) {
                        sids.add(group.team_id)
                        val session = IMSession()
                        session.sid = group.team_id
                        val team = GroupManagerProvider.get().getTeam(group.team_id)
                        // If getTeam returns null, the !! throws, the combiner fails and the
                        // subscriber receives LOAD_DATA_FAILED.
                        session.icon = McUri.toGroupUri(team!!).toString()
                        // business_type 10 gives flags 1, and any other value gives 0.
                        session.flags = if (group.business_type == 10) 1 else 0
                        session.last = 0
                        session.serviceNo = ""
                        session.groupId = group.team_id
                        session.isShown = true
                        session.uid = group.team_id
                        session.name = group.name
                        session.extra = "create"
                        session.unread = 0

                        list.add(session)
                    }
                }

                // When the remote contact groups failed or came back empty, rebuild from the local
                // database. data holds every local group with members.
                if (!(contactGroupResult.isSuccess && !contactGroupResult.data.isNullOrEmpty())) {
                    // Contact groups are read from the local database, and each group's user maps
                    // are queried by its group id.
                    val groupList = OrgDaoFactory.getContactGroupDao(instance)
                        .queryForAll()
                    if (groupList != null) {
                        val groups1: MutableList<ContactGroup> = ArrayList()
                        for (contactGroup in groupList) {
                            if (contactGroup != null) {
                                val contactUserMap =
                                    OrgDaoFactory.getContactUserMapDao(instance).query(contactGroup.id)
                                contactGroup.contactUserMaps = contactUserMap
                                if (!contactGroup.contactUserMaps.isNullOrEmpty()) {
                                    groups1.add(contactGroup)
                                    // data and code are set again for each group kept. If no local
                                    // group has members, the result is left untouched and the
                                    // block below is skipped.
                                    contactGroupResult.data = groups1
                                    contactGroupResult.code = 0
                                }
                            }
                        }
                    }
                }

                // 个人名片
                if (contactGroupResult.isSuccess && !contactGroupResult.data.isNullOrEmpty()) {
                    val fullGroupList = contactGroupResult.data
                    if (fullGroupList != null) {
                        for (fullGroup in fullGroupList) {
                            //只取联系人组中的联系人数据，不请求userInfo接口
                            if (!fullGroup.contactUserMaps.isNullOrEmpty()) {
                                fullGroup.contactUserMaps?.forEach { user ->
                                    val tmpId = ChatSessionManager.getInstance()
                                        .getChatSid(user.uid, myUid)
                                    // The sid is derived from the contact's uid and the current
                                    // uid, then made unique with this app's key and the contact's
                                    // app key.
                                    val sid = ChatSessionManager.getInstance().createUniqueSid(
                                            tmpId,
                                            MIMClient.getAppKey(),
                                            user.appKey
                                        )
                                    sids.add(sid)
                                    val session = IMSession()
                                    session.sid = sid
                                    session.uid = user.uid
                                    session.appkey = user.appKey
                                    list.add(session)
                                }
                            }
                        }
                    }
                }

                // Placeholders are swapped for stored sessions with the same sid. For example,
                // placeholders [g1, g2, u1] and a stored u1 give [u1 (stored), g1, g2]. Every
                // placeholder that matches a stored sid is removed, including repeats from a
                // contact listed in several groups.
                if (sids.size > 0) {
                    val sessionList: MutableList<IMSession>? = SessionManager2.getInstance().queryBySids(sids)
                    if (sessionList != null) {
                        for (session2 in sessionList) {
                            val iterator: MutableIterator<IMSession> = list.iterator()
                            while (iterator.hasNext()) {
                                val session = iterator.next()
                                if (TextUtils.equals(session2.sid, session.sid)) {
                                    iterator.remove()
                                }
                            }
                        }
                        // Stored sessions go first, in the order queryBySids returned them.
                        list.addAll(0, sessionList)
                    }
                }
                list
            }
        )
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // doOnSubscribe sits below subscribeOn, so this runs on the thread that calls
                // refreshData. Setting value there requires that thread to be the main thread.
                liveData.value = ModelReturnInfo(ModelReturnInfo.LOAD_DATA_START)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                liveData.value  = ModelReturnInfo(ModelReturnInfo.LOAD_DATA_SUCCESS, it)
            }, {
                liveData.value = ModelReturnInfo(ModelReturnInfo.LOAD_DATA_FAILED)
            })
    }
}
