package com.drarezo.session.bean

import android.content.Context
import com.drarezo.http.result.Result
import com.branoro.map.sdk.MapSDK
import com.branoro.map.sdk.model.ModuleInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * The module of one widget: the cached one when there is one, else the first module the server
 * gives for the id, which is then cached.
 */
class GetModuleFlatMapper(private val widgetId: String?, private val context: Context) : Function<String?, ObservableSource<ModuleInfo>> {
    override fun apply(t: String): ObservableSource<ModuleInfo> {
        val cached = GroupAppBean.cacheModules[widgetId]
        if (cached != null) {
            return Observable.just(cached)
        }
        @Suppress("UNCHECKED_CAST")
        val answer = MapSDK.provideGroupAppRestClient(context).getWidgetByIds(arrayOf(widgetId)) as Observable<Result<List<ModuleInfo>>>
        return answer.map(FirstModuleMapper).doOnNext(CacheModuleConsumer)
    }
}
