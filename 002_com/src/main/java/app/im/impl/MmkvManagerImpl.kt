/*
 * Supplies McPreferences stores by name: one shared store, a separate non-trace store, and one per
 * employee id. importSharedPreferences copies the SharedPreferences file named after the package
 * into the shared store.
 */
package app.im.impl

import android.content.Context
import android.content.SharedPreferences
import app.eventbus.im.core.util.AppConfig
import com.drarezo.im.api.MIMClient
import com.drarezo.im.api.manager.MmkvManager
import com.drarezo.util.McPreferences

class MmkvManagerImpl : MmkvManager {
    companion object {
        private var mmkvName = "IM_SDK"
        private var nonTraceMmkvName = "IM_SDK_NON_TRACE"
        /**
         * Read once, when the companion object is first used.
         */
        private var packageName = AppConfig.getInstance().packageName()
    }

    override fun importSharedPreferences() {
        val mmkv = mmkv()
        val originalPreferences: SharedPreferences =
                MIMClient.getContext().getSharedPreferences(packageName, Context.MODE_PRIVATE)
        mmkv.importFromSharedPreferences(originalPreferences)
    }

    override fun mmkv(): McPreferences {
        // Each call goes through newInstance again with the fixed shared name and the package
        // name.
        return McPreferences.newInstance(mmkvName, 2, packageName)
    }

    override fun mmkv4NonTrace(): McPreferences {
        return McPreferences.newInstance(nonTraceMmkvName, 2, packageName)
    }

    override fun myMmkv(): McPreferences {
        // The name ends with the current employee id, such as "IM_SDK_" plus the id, and unlike
        // the other two stores no package name is passed.
        return McPreferences.newInstance("${mmkvName}_${MIMClient.getEmpId()}", 2)
    }
}
