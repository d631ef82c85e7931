/*
 * Maps a module-list result to its first module; an empty list throws, ending the stream with an
 * error.
 */
package com.drarezo.session.bean

import com.drarezo.http.result.Result
import com.branoro.map.sdk.model.ModuleInfo
import io.reactivex.functions.Function

object FirstModuleMapper : Function<Result<List<ModuleInfo>>, ModuleInfo>{
    override fun apply(t: Result<List<ModuleInfo>>): ModuleInfo {
        return t.data[0]
    }
}
