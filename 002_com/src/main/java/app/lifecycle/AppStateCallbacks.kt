/*
 * Listener contract for app startup and foreground or background transitions.
 */
package app.lifecycle

interface AppStateCallbacks {

    fun onAppBackground(timestamp: Long)

    fun onAppStartup()

    fun onAppForeground(activity: String, timestamp: Long)

}
