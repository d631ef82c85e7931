/*
 * Stores each non-null emitted module in GroupAppBean's shared cacheModules map, keyed by its
 * widget id string.
 */
package com.drarezo.session.bean

import com.branoro.map.sdk.model.ModuleInfo
import io.reactivex.functions.Consumer

object CacheModuleConsumer : Consumer<ModuleInfo> {
    override fun accept(t: ModuleInfo?) {
        if(t!=null){
            GroupAppBean.cacheModules[t.widgetId.toString()] = t
        }
    }

}
