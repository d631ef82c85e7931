package com.drarezo.session.bean

import android.content.Context
import com.drarezo.http.error.McHttpException
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.branoro.ConnectApplication
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.model.GroupAdminApps
import com.branoro.map.sdk.model.GroupAppInfo
import com.branoro.map.sdk.model.ModuleInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import org.greenrobot.eventbus.EventBus

// The steps of GroupAppBean's refreshes: the group's app lists go to the companion's caches, the
// modules they name and the cache lacks are fetched and cached, and a RefreshEvent tells every
// bound list to redraw from the caches, whatever the outcome.

/** The modules of the listed apps that cacheModules lacks, one by one; none when all are cached. */
internal fun fetchMissingModules(list: List<GroupAppInfo>?): Observable<ModuleInfo> {
    val ids = list.orEmpty().mapNotNull { it.widgetId }.filter { !GroupAppBean.cacheModules.containsKey(it) }.distinct()
    if (ids.isEmpty()) {
        return Observable.empty()
    }
    return MapSDK.provideGroupAppRestClient(ConnectApplication.getInstance())
            .getWidgetByIds(ids.toTypedArray())
            .flatMapIterable { it.data.orEmpty() }
}

private fun <T> checked(result: Result<T>): T? {
    if (!result.isSuccess) {
        throw McHttpException(result.code, result.msg, result.data)
    }
    return result.data
}

private object PostRefresh : Action {
    override fun run() {
        EventBus.getDefault().post(GroupAppBean.Companion.RefreshEvent())
    }
}

private object LogError : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MLog.e(t)
    }
}

object CacheModulesSuccess : Consumer<Result<MutableList<ModuleInfo>?>> {
    override fun accept(t: Result<MutableList<ModuleInfo>?>) {
        t.data?.forEach { CacheModuleConsumer.accept(it) }
        PostRefresh.run()
    }
}

object CacheModulesError : Consumer<Throwable> by LogError

/** Keeps a successful answer as the apps the group shows. */
class InChatAndSettingNext(private val sid: String) : Consumer<Result<MutableList<GroupAppInfo>?>> {
    override fun accept(t: Result<MutableList<GroupAppInfo>?>) {
        GroupAppBean.shownData[sid] = checked(t).orEmpty()
    }
}

object InChatAndSettingFlatMap : Function<Result<MutableList<GroupAppInfo>?>, ObservableSource<ModuleInfo>> {
    override fun apply(t: Result<MutableList<GroupAppInfo>?>): ObservableSource<ModuleInfo> = fetchMissingModules(t.data)
}

object InChatAndSettingFinally : Action by PostRefresh

object InChatAndSettingSuccess : Consumer<ModuleInfo> by CacheModuleConsumer

object InChatAndSettingError : Consumer<Throwable> by LogError

/**
 * Keeps the group's shown apps, the user's apps and the admin lists (an admin answer without data
 * keeps the cached lists), and hands on every app of the three for their modules.
 */
class RefreshInGroupAppPageZipper(private val sid: String) : Function3<Result<MutableList<GroupAppInfo>?>, Result<GroupAdminApps?>, Result<MutableList<GroupAppInfo>?>, List<GroupAppInfo>> {
    override fun apply(shown: Result<MutableList<GroupAppInfo>?>, admin: Result<GroupAdminApps?>, userApps: Result<MutableList<GroupAppInfo>?>): List<GroupAppInfo> {
        val shownApps = checked(shown).orEmpty()
        val userAppList = checked(userApps).orEmpty()
        GroupAppBean.shownData[sid] = shownApps
        GroupAppBean.userAppsData[sid] = userAppList
        admin.data?.let { GroupAppBean.cacheAdminData[sid] = it }
        val all = ArrayList<GroupAppInfo>(shownApps)
        all.addAll(userAppList)
        admin.data?.addedUserWidgets?.let { all.addAll(it) }
        admin.data?.notAddedUserWidgets?.let { all.addAll(it) }
        return all
    }
}

object RefreshInGroupAppPageFlatMap : Function<List<GroupAppInfo>, ObservableSource<ModuleInfo>> {
    override fun apply(t: List<GroupAppInfo>): ObservableSource<ModuleInfo> = fetchMissingModules(t)
}

object RefreshInGroupAppPageNext : Consumer<ModuleInfo> by CacheModuleConsumer

object RefreshInGroupAppPageFinally : Action by PostRefresh

/** Gives each of the group's apps of this widget its fetched module. */
class RefreshInGroupAppPageSuccess(private val sid: String) : Consumer<ModuleInfo> {
    override fun accept(t: ModuleInfo) {
        val widgetId = t.widgetId.toString()
        val lists = listOf(GroupAppBean.shownData[sid], GroupAppBean.userAppsData[sid],
                GroupAppBean.cacheAdminData[sid]?.addedUserWidgets, GroupAppBean.cacheAdminData[sid]?.notAddedUserWidgets)
        lists.forEach { list -> list?.filter { it.widgetId == widgetId }?.forEach { it.module = t } }
    }
}

object RefreshInGroupAppPageError : Consumer<Throwable> by LogError

/** After a successful save the chat and settings lists are fetched again. */
class SaveResultConsumer(private val context: Context, private val groupId: String) : Consumer<Result<Any?>> {
    override fun accept(t: Result<Any?>) {
        if (t.isSuccess) {
            GroupAppBean.refreshInChatAndSetting(context, groupId, true)
        }
    }
}
