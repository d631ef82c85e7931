/*
 * Contract for a source of app-state listeners; its default isAppBackground queries
 * McLifecycleProvider through the content resolver.
 */
package app.lifecycle

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.drarezo.lifecycle.McLifecycleProvider

interface McAppStateSource{
    val bundle: Bundle?
    val applicationContext: Context

    fun registerMcAppCallbacks(c:AppStateCallbacks)
    fun unregisterMcAppCallbacks(c:AppStateCallbacks)

    val isAppBackground:Boolean
        get() {
            val uri = Uri.parse("content://" + applicationContext.packageName + "." + McLifecycleProvider::class.java.simpleName)
            // Any non-null Bundle reply means background, whatever it holds; a null reply or null
            // resolver reads as foreground.
            return applicationContext.contentResolver?.call(uri, "isAppBackground", null, null) != null
        }
}
