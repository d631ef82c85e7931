/*
 * Exposes createMeeting and joinMeeting to Cordova pages. execute keeps the caller's callback and
 * starts the meeting activity, and a broadcast receiver registered on the host activity reports
 * meeting events back through those callbacks. Each stored callback is answered once, with error,
 * and then cleared. The receiver lives from initialize until onDestroy.
 */
package com.drarezo.aop

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.gson.Gson
import com.drarezo.meeting.callback.MeetingEvent
import com.drarezo.meeting.ui.McMeetingActivity
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaInterface
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.CordovaWebView
import org.json.JSONArray
import org.json.JSONObject

class McMeetingPlugin : CordovaPlugin() {
    /**
     * Pending createMeeting callback; a new createMeeting call replaces it without answering the
     * previous one.
     */
    var createContext: CallbackContext? = null
    var joinContext: CallbackContext? = null
    lateinit var meetingReceiver: BroadcastReceiver


    override fun initialize(cordova: CordovaInterface?, webView: CordovaWebView?) {
        super.initialize(cordova, webView)
        val filter = IntentFilter()
        filter.addAction("action_meeting_event")
        meetingReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null) {
                    return
                }
                when (intent.action) {
                    "action_meeting_event" -> {
                        // The event is serialized to JSON by Gson and sent as an error to both
                        // pending callbacks, if present.
                        val msg = intent.getParcelableExtra<MeetingEvent>("extra_meeting_event")
                        createContext?.run {
                            error(JSONObject(Gson().toJson(msg)))
                            createContext = null
                        }
                        joinContext?.run {
                            error(JSONObject(Gson().toJson(msg)))
                            joinContext = null
                        }


                    }
                }
            }
        }
        // From API 33 the not-exported flag keeps broadcasts from other apps from reaching this
        // receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            cordova?.activity?.registerReceiver(meetingReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            cordova?.activity?.registerReceiver(meetingReceiver, filter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cordova?.activity?.unregisterReceiver(meetingReceiver)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
    }

    override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {
        when (action) {
            "createMeeting" -> {
                createContext = callbackContext
                // A missing or non-object first argument leaves both media flags true.
                val argObj = args.optJSONObject(0)
                var noAudio = true
                var noVideo = true
                if (argObj != null) {
                    noVideo = argObj.optBoolean("noVideo", true)
                    noAudio = argObj.optBoolean("noAudio", true)
                }
                McMeetingActivity.createMeetingH5(
                    cordova.activity,
                    noAudio,
                    noVideo
                )
            }

            "joinMeeting" -> {
                joinContext = callbackContext
                // Without an argument object, meetingId and password stay null; with one, absent
                // keys give empty strings.
                var meetingId: String? = null
                var password: String? = null
                var noVideo = true
                var noAudio = true
                var isScanOrLink = true
                val argObj = args.optJSONObject(0)
                if (argObj != null) {
                    noVideo = argObj.optBoolean("noVideo", true)
                    noAudio = argObj.optBoolean("noAudio", true)
                    meetingId = argObj.optString("meetingId", "")
                    password = argObj.optString("password", "")
                    // Example: {"from":"joinPage"} gives false, while {} or any other from value
                    // gives true.
                    isScanOrLink = !(argObj.optString("from", "") == "joinPage")
                }
                McMeetingActivity.joinMeetingH5(
                    cordova.activity,
                    meetingId,
                    password,
                    noAudio,
                    noVideo,
                    isScanOrLink
                )
            }
            else -> return false
        }

        // Returning false for unknown actions tells Cordova the action is not handled. True means
        // the request was accepted, and any result arrives later through the stored callback.
        return true
    }
}
