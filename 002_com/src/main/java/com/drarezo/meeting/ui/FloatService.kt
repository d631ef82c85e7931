/*
 * Keeps a floating button for a minimized meeting on screen, driven by intents that the companion
 * helpers start. Each helper sends one kind of extra: a hide flag, a class name to check, or a
 * meeting id. On Android O and later the helpers start the service in the foreground, so onCreate
 * posts the foreground notification that this requires. onHandleIntent forwards the extras to a
 * main-thread Handler, where handleExtra creates, resumes or releases the FloatWindow. As an
 * AppStateCallbacks it also reacts when the app moves to the background or foreground, and uses
 * filterClass to skip pages where no float is shown and no meeting is resumed.
 */
package com.drarezo.meeting.ui

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import app.lifecycle.AppStateCallbacks
import com.gedc.waychat.R
import com.drarezo.appbrand.AppBrandUI
import com.drarezo.appbrand.AppBrandUI1
import com.drarezo.appbrand.AppBrandUI2
import com.drarezo.appbrand.AppBrandUI3
import com.drarezo.appbrand.AppBrandUI4
import com.drarezo.appbrand.AppBrandUI5
import com.drarezo.contacts.choose.ChooseActivity
import com.drarezo.log.MLog
import com.drarezo.meeting.MeetingSdk
import com.drarezo.meeting.MeetingTool
import com.drarezo.notification.V5NotificationHelper
import com.drarezo.start.activity.LoginActivity
import com.drarezo.start.activity.McLaunchActivity
import com.drarezo.start.activity.SplashActivity
import com.branoro.ConnectApplication
import com.branoro.commonui.widget.floatwindow.FloatWindow

class FloatService : IntentService("FloatService"), AppStateCallbacks {
    companion object {
        const val BIZ_MEETING_CLASS_NAME =
            "meeting.confcloud.cn.bizaudiosdk.activity.CustomMeetingActivity"
        const val NE_MEETING_CLASS_NAME = "com.netease.meetinglib.ui.NEMeetingActivity"
        //不显示悬浮窗、回到前台时不返回会议的页面
        val filterClass = listOf(
            NE_MEETING_CLASS_NAME,
            BIZ_MEETING_CLASS_NAME,
            McLaunchActivity::class.java.name,
            SplashActivity::class.java.name,
            LoginActivity::class.java.name,
            ChooseActivity::class.java.name,
            AppBrandUI::class.java.name,

            AppBrandUI1::class.java.name,
            AppBrandUI2::class.java.name,
            AppBrandUI3::class.java.name,
            AppBrandUI4::class.java.name,
            AppBrandUI5::class.java.name,
        )

        /**
         * Does nothing when context or meetingId is null. Otherwise the meeting id and sdkReturn
         * reach handleExtra, which calls the instance showFloat; sdkReturn later decides how a tap
         * returns to the meeting.
         */
        fun showFloat(context: Context?, meetingId: String?, sdkReturn: Boolean) {
            if(context==null||meetingId==null){
                return
            }
            val intent = Intent(context, FloatService::class.java)
            intent.putExtra(EXTRA_MEETING_ID, meetingId)
            intent.putExtra(EXTRA_SDK_RETURN, sdkReturn)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        const val EXTRA_MEETING_ID = "extra_meeting_id"
        const val EXTRA_CHECK_CLASS_NAME = "extra_check_class_name"

        const val EXTRA_SDK_RETURN = "extra_sdk_return"

        /**
         * Sends no extras, so handleExtra gets an empty bundle, matches none of its keys and does
         * nothing; the call only brings the service up.
         */
        fun start(context: Context?) {
            val intent = Intent(context, FloatService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.startForegroundService(intent)
            } else {
                context?.startService(intent)
            }
        }

        /**
         * Asks the service to re-evaluate the float for the page named className, which the
         * EXTRA_CHECK_CLASS_NAME branch of handleExtra handles.
         */
        fun check(context: Context?,className:String) {
            val intent = Intent(context, FloatService::class.java)
            intent.putExtra(EXTRA_CHECK_CLASS_NAME, className)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.startForegroundService(intent)
            } else {
                context?.startService(intent)
            }
        }

        const val EXTRA_HIDE_FLOAT = "extra_hide_float"
        /**
         * handleExtra only tests whether this key is present and checks it before any other extra,
         * so the true value itself is never read.
         */
        fun hideFloat(context: Context?){
            context?.let {
                val intent = Intent(context, FloatService::class.java)
                intent.putExtra(EXTRA_HIDE_FLOAT,true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            }
        }

    }

    /**
     * Assigned in onCreate before any intent is handled. It is bound to the main looper so that
     * all FloatWindow and view work runs on the UI thread.
     */
    private lateinit var handler: Handler

    @Synchronized
    private fun showFloat(meetingId: String, sdkReturn: Boolean) {
        val floatWindow = FloatWindow.get(meetingId)
        if (floatWindow != null) {
            floatWindow.setLock(false)
            return
        }
        val applicationContext = baseContext.applicationContext
        val floatView = LayoutInflater.from(applicationContext).inflate(
            R.layout.meeting_view_minimize,
            null
        )
        // A tap first destroys and releases the float. It then returns to the meeting through
        // MeetingSdk when sdkReturn is true, or through the H5 meeting page otherwise.
        floatView.setOnClickListener {
            FloatWindow.destroy(meetingId)
            FloatWindow.release()
            if (sdkReturn) {
                MeetingSdk.returnMeeting()
            } else {
                McMeetingActivity.returnMeetingH5(applicationContext, meetingId)
            }
        }
        FloatWindow
            .with(applicationContext)
            .setView(floatView)
            .setWidth(0, 0.18f) //设置悬浮控件宽高
            .setHeight(0, 0.18f)
            .setX(0, 0.8f)
            .setY(1, 0.3f)
            .setMoveType(3)
            .setMoveStyle(500, AccelerateInterpolator())
            .setLock(false)
            .interceptor(object : FloatWindow.FloatInterceptor {
                // Returns true when classname equals an entry of filterClass. TextUtils.equals
                // lets a null classname match nothing, because no entry is null.
                override fun filter(classname: String?): Boolean {
                    val any = filterClass.find { TextUtils.equals(classname, it) }
                    return any != null
                }

            })
            .setDesktopShow(false)
            .setTag(meetingId)
            .build()
    }

    override fun onCreate() {
        super.onCreate()
        val connectApplication = ConnectApplication.getInstance()
        MLog.d("FloatService ${connectApplication.process.name}")
        handler = object :Handler(Looper.getMainLooper()){
            override fun handleMessage(msg: Message) {
                handleExtra(msg.data)
            }
        }
        // On O and later, intents reach this service through startForegroundService, which
        // requires a startForeground call, so one version check guards both. The channel is low
        // importance, with sound, vibration and lights off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val id: String =
                V5NotificationHelper.getVideoConferenceChannelId2(baseContext)
            val name: CharSequence =
                V5NotificationHelper.getVideoConferenceChannelName2(baseContext)
            val notificationChannel = NotificationChannel(
                id,
                name,
                NotificationManager.IMPORTANCE_LOW
            )
            notificationChannel.setSound(null, null)
            notificationChannel.enableVibration(false)
            notificationChannel.enableLights(false)
            notificationChannel.vibrationPattern = LongArray(0)
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
            val notification = Notification.Builder(this, id).build()
            startForeground(20001, notification)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // onHandleIntent runs on the IntentService worker thread, so the extras travel to the
        // main-looper handler as a Message.
        val msg = Message()
        // A null intent leaves the data null. Message.getData then supplies an empty Bundle, so
        // handleExtra receives a bundle with no keys.
        msg.data = intent?.extras
        handler.sendMessage(msg)
    }

    /**
     * Checks keys in a fixed order: the hide flag, then the class-name check, then the meeting id.
     * Each earlier branch returns, so later extras in the same bundle are ignored.
     */
    fun handleExtra( bundle: Bundle?) {
            if (bundle != null) {
                if ( bundle.containsKey(EXTRA_HIDE_FLOAT)) {
                    FloatWindow.release()
                    return
                }
                if ( bundle.containsKey(EXTRA_CHECK_CLASS_NAME)) {
                    val className = bundle.getString(EXTRA_CHECK_CLASS_NAME)
                    if (className != null) {
                        // While the meeting is MINIMIZED and a float for the current meeting
                        // exists, the float is unlocked and told which page is now showing. Any
                        // other status releases the float.
                        if ( MeetingSdk.currentMeetingStatus() == MeetingSdk.MeetingStatus.MINIMIZED
                    ){
                            val currentMeetingId = MeetingSdk.currentMeetingId()
                            currentMeetingId?.let {
                                val floatWindow = FloatWindow.get(it)
                                if (floatWindow != null) {
                                    floatWindow.setLock(false)
                                    floatWindow.onResume(className)
                                    return
                                }
                            }
                    }else{
                            FloatWindow.release()
                        }
                        // Reached when the status is not MINIMIZED or no float was found. Landing
                        // on either meeting activity also releases the float. Example: status
                        // MINIMIZED, no window, and className equal to NE_MEETING_CLASS_NAME, so
                        // release is called here.
                        if (className ==  NE_MEETING_CLASS_NAME || className == BIZ_MEETING_CLASS_NAME) {
                            FloatWindow.release()
                        }
                    }
                    return
                }
                // A missing EXTRA_SDK_RETURN defaults to false, so a tap on the float returns
                // through the H5 page.
                val meetingId = bundle.getString(EXTRA_MEETING_ID)
                if (meetingId != null) {
                    val sdkReturn = bundle.getBoolean(EXTRA_SDK_RETURN, false)
                    showFloat(meetingId, sdkReturn)
                }
            }
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }


    override fun onAppStartup() {
    }

    /**
     * Only announces the change with the action_app_background broadcast; the float is left as it
     * is.
     */
    override fun onAppBackground(activeDuration: Long) {
        baseContext.sendBroadcast(Intent("action_app_background"))

    }

    override fun onAppForeground(className: String, duration: Long) {
        // fromPush suppresses one automatic return: the flag is cleared and this foreground event
        // is skipped.
        if (MeetingTool.fromPush) {
            MeetingTool.fromPush = false
            return
        }
        // Pages in filterClass never trigger checkAndReturnMeeting; for example, the app coming
        // back on SplashActivity stays there.
        if (!filterClass.contains(className)){
            McMeetingActivity.checkAndReturnMeeting(ConnectApplication.getInstance())

        }
    }

}
