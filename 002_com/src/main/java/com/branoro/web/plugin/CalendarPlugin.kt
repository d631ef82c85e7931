/*
 * Forwards calendar and local-notification requests from JavaScript to CalendarPluginImpl. For
 * each action, execute gets a fragment through obtainFragment on the activity's
 * supportFragmentManager. It hands that fragment the first argument and a JsCallbackAdapter that
 * wraps the Cordova callback, so the reply to JavaScript comes from the fragment rather than from
 * execute. Known actions return true and anything else returns false, which Cordova reports to
 * JavaScript as an invalid action.
 */
package com.branoro.web.plugin

import app.eventbus.callback.JsCallbackAdapter
import com.drarezo.plugin.CalendarPluginImpl
import org.apache.cordova.CallbackContext
import org.json.JSONArray

/**
 * Calendar plugin (Android part) to share the Android Calendar and AlarmManager to JS world.
 */
class CalendarPlugin : PermissionPlugin() {

    /**
     * These values are the action strings JavaScript sends, and several differ from the constant
     * names; for example, ACTION_ADD_ALARM_EVENT matches "addLocalNotification".
     */
    companion object {
        // Alarm manager actions
        const val ACTION_ADD_ALARM_EVENT = "addLocalNotification"
        const val ACTION_DEL_ALARM_EVENT = "deleteLocalNotification"
        const val ACTION_DEL_ALARM_EVENT_BY_TAG = "deleteLocalNotificationWithTag"

        // Calendar domain actions
        const val ACTION_ADD_CAL_EVENT = "addCalendarEvent"
        const val ACTION_DEL_CAL_EVENT = "deleteEventWithEventId"
        const val ACTION_DEL_CAL_EVENT_BY_TAG = "deleteEventWithTag"

        // Sync out-of-app calendar events
        const val ACTION_SYNC_CALENDAR_EVENT = "syncCalendar"
    }

    /**
     * Returning true only means the action was accepted; the outcome reaches JavaScript through
     * the JsCallbackAdapter built for each call.
     */
    override fun execute(action: String?, args: JSONArray?, callbackContext: CallbackContext): Boolean {
        when (action) {
            // optJSONObject(0) gives null when the first argument is missing or is not an object,
            // and null args also gives null; that null is passed unchanged to CalendarPluginImpl.
            ACTION_ADD_ALARM_EVENT -> {
                // Schedule a LocalNotification
                CalendarPluginImpl.obtainFragment(cordova.activity.supportFragmentManager)
                        .addAlarmNotification(args?.optJSONObject(0), JsCallbackAdapter(callbackContext))
                return true
            }
            ACTION_DEL_ALARM_EVENT -> {
                // Cancel a LocalNotification
                CalendarPluginImpl.obtainFragment(cordova.activity.supportFragmentManager)
                        .deleteLocalNotification(args?.optJSONObject(0), JsCallbackAdapter(callbackContext))
                return true
            }
            ACTION_DEL_ALARM_EVENT_BY_TAG -> {
                // Cancel a LocalNotification by tag
                CalendarPluginImpl.obtainFragment(cordova.activity.supportFragmentManager)
                        .deleteLocalNotificationByTag(args?.optJSONObject(0), JsCallbackAdapter(callbackContext))
                return true
            }
            ACTION_ADD_CAL_EVENT -> {
                // Add a calendar event to system calendar
                CalendarPluginImpl.obtainFragment(cordova.activity.supportFragmentManager)
                        .addCalendarEvent(args?.optJSONObject(0), JsCallbackAdapter(callbackContext))
                return true
            }
            // The id is read with optLong, so a missing or non-numeric first argument, or null
            // args, passes 0L to deleteCalendarEventById.
            ACTION_DEL_CAL_EVENT -> {
                // Delete a calendar event from system calendar by id
                CalendarPluginImpl.obtainFragment(cordova.activity.supportFragmentManager)
                        .deleteCalendarEventById(args?.optLong(0) ?: 0L, JsCallbackAdapter(callbackContext))
                return true
            }
            ACTION_DEL_CAL_EVENT_BY_TAG -> {
                // Delete a calendar event from system by external identifier
                val identifier = args?.optString(0)
                // This check covers both null args and the empty string that optString returns for
                // a missing element, and it smart-casts identifier to a non-null String for the
                // call below.
                if (identifier.isNullOrEmpty()) {
                    callbackContext.error("identifier can not be null")
                    return true
                }
                CalendarPluginImpl.obtainFragment(cordova.activity.supportFragmentManager)
                        .deleteCalendarEventByIdentifier(identifier, JsCallbackAdapter(callbackContext))
                return true
            }
            ACTION_SYNC_CALENDAR_EVENT -> {
                // Sync system calendar events
                CalendarPluginImpl.obtainFragment(cordova.activity.supportFragmentManager)
                        .syncCalendar(args?.optJSONObject(0), JsCallbackAdapter(callbackContext))
                return true
            }
            else -> return false
        }
    }
}
