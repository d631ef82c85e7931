@file:Suppress("DEPRECATION_ERROR") // @JvmDefault is kept; -Xjvm-default=all-compatibility (pom.xml) makes the defaults JVM defaults
package app.share

import android.content.Intent
import com.branoro.model.MenuInfo

/**
 * Every method has an empty default body, so implementers override only the events they need.
 */
interface ShareCallback {
    @JvmDefault
    fun onLoading(loading: Boolean) {
    }

    @JvmDefault
    fun onShow() {
    }

    @JvmDefault
    fun onMenuChosen(menu: MenuInfo?) {
    }

    @JvmDefault
    fun onHide() {
    }

    @JvmDefault
    fun onReload() {
    }

    /**
     * 分享到会话后返回的intent
     */
    @JvmDefault
    fun onShareResult(intent: Intent) {
    }
}
