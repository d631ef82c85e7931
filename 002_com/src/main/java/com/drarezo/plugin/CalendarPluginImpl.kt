/*
 * Serves JavaScript bridge requests for device calendar events and scheduled local notifications
 * from a fragment with no view. Each public method queues its work with post and reports through
 * JsCallbackAdapter's success, fail or complete. Calendar operations first ask for READ_CALENDAR
 * and WRITE_CALENDAR through requestPermissions and then run inside that Observable's
 * subscription. Adding an event first makes sure an app-owned calendar exists (look up, then
 * insert as a sync adapter, then look up again), then inserts the event and then a reminder.
 * Notification requests go to NotificationJob, and calendar sync is started by SyncCalendarToPhone
 * and stopped by cancelling WorkManager work tagged "SyncCalendarToPhone".
 */
package com.drarezo.plugin

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.provider.CalendarContract
import androidx.annotation.UiThread
import androidx.fragment.app.FragmentManager
import androidx.work.WorkManager
import app.eventbus.callback.JsCallbackAdapter
import app.eventbus.support.RRuleBuilder
import com.drarezo.log.MLog
import com.drarezo.util.AppUtils
import com.branoro.job.NotificationJob
import com.branoro.job.SyncCalendarToPhone
import io.reactivex.Observable
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar
import java.util.TimeZone

/**
 * Lint's missing-permission check is turned off for the whole class; the calendar provider calls
 * in the public methods run only inside the branch where the permission Observable emitted true.
 */
@SuppressLint("MissingPermission")
class CalendarPluginImpl : PluginFragment() {
    companion object {
        const val TAG = "CalendarPluginImpl"

        @JvmStatic
        @UiThread
        fun obtainFragment(manager: FragmentManager): CalendarPluginImpl {
            // Reuses the fragment already registered under TAG so repeated calls share one
            // instance; otherwise a new one is added with no container and no view.
            var fragment = manager.findFragmentByTag(TAG)
            if (fragment == null) {
                fragment = CalendarPluginImpl()
                // commitAllowingStateLoss does not throw when the activity state has already been
                // saved, which a plain commit would.
                manager.beginTransaction()
                    .add(fragment, TAG)
                    .commitAllowingStateLoss()
            }
            // Whatever fragment is registered under TAG must be a CalendarPluginImpl, or this cast
            // throws ClassCastException.
            return fragment as CalendarPluginImpl
        }

        /**
         * The order of these columns fixes the cursor index of each column in any query that
         * passes this projection.
         */
        val EVENT_PROJECTION: Array<String> = arrayOf(
                CalendarContract.Events.CALENDAR_ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.DESCRIPTION,
                CalendarContract.Events.EVENT_LOCATION,
                CalendarContract.Events.DISPLAY_COLOR,
                CalendarContract.Events.STATUS,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND,
                CalendarContract.Events.DURATION,
                CalendarContract.Events.EVENT_TIMEZONE,
                CalendarContract.Events.EVENT_END_TIMEZONE,
                CalendarContract.Events.ALL_DAY,
                CalendarContract.Events.ACCESS_LEVEL,
                CalendarContract.Events.AVAILABILITY,
                CalendarContract.Events.HAS_ALARM,
                CalendarContract.Events.RRULE,
                CalendarContract.Events.RDATE,
                CalendarContract.Events.HAS_ATTENDEE_DATA,
                CalendarContract.Events.LAST_DATE,
                CalendarContract.Events.ORGANIZER,
                CalendarContract.Events.IS_ORGANIZER,
                CalendarContract.Events._ID,
                CalendarContract.Events.CUSTOM_APP_URI,
        )
    }

    /**
     * 添加日历账户
     * @return 添加的账户id
     */
    private fun addCalendarAccount(context: Context): Long {
        // The package name becomes ACCOUNT_TYPE, and checkCalendarAccount finds this calendar
        // later by matching ACCOUNT_TYPE against it.
        val packageName = context.packageName
        val appName = AppUtils.getAppName(context)
        val values = ContentValues()
        //日历名
        values.put(CalendarContract.Calendars.NAME, appName)
        //显示在账户里的名字
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, appName)
        //账户类型为应用包名
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, packageName)
        //日历显示的名字
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, appName)
        //日历可见
        values.put(CalendarContract.Calendars.VISIBLE, 1)
        //日历颜色
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
        //用户级别
        values.put(
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER
        )
        //是否同步日历事件
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        //日历时区
        values.put(
                CalendarContract.Calendars.CALENDAR_TIME_ZONE,
                TimeZone.getDefault().id
        )
        //拥有者账户
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, appName)
        //是否允许拥有者
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
        // The calendar provider accepts inserts into Calendars only from a sync adapter, named by
        // CALLER_IS_SYNCADAPTER together with the account name and type added below.
        var uri = CalendarContract.Calendars.CONTENT_URI
        //因为是同步，所以要修改URI
        uri = uri.buildUpon()
                .appendQueryParameter(
                        CalendarContract.CALLER_IS_SYNCADAPTER,
                        "true"
                )
                .appendQueryParameter(
                        CalendarContract.Calendars.ACCOUNT_NAME,
                        appName
                )
                .appendQueryParameter(
                        CalendarContract.Calendars.ACCOUNT_TYPE,
                        packageName
                )
                .build()
        //添加账户
        val result = context.contentResolver.insert(uri, values)
        // A null insert result becomes -1; otherwise parseId reads the new row id from the last
        // path segment of the returned Uri.
        return if (result == null) -1 else ContentUris.parseId(result)
    }

    /**
     * 检查并添加日历账户
     */
    private fun checkAndAddCalendarAccount(context: Context): Long {
        // Every id is a Long, and any value of 0 or above counts as an existing calendar.
        var oldId = checkCalendarAccount(context)
        if (oldId >= 0) {
            //有账户，直接返回
            return oldId
        } else {
            //没账户，添加一个账户
            val addId = addCalendarAccount(context)
            // After a successful insert the id comes from a fresh checkCalendarAccount query, not
            // from addId, so the result is the first calendar of this account type the provider
            // returns.
            oldId = if (addId >= 0) {
                //添加账户成功
                checkCalendarAccount(context)
            } else {
                //添加账户失败
                -1
            }
            return oldId
        }
    }

    /**
     * 检查是否已经添加了日历账户
     * @return 查询到的账户Id
     */
    private fun checkCalendarAccount(context: Context): Long = runCatching {
        // Returns the _ID of the first calendar of this app's account type. It returns -1 when
        // there is none, for a null cursor, or any exception.
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            null,
            "${CalendarContract.Calendars.ACCOUNT_TYPE} = ?",
            arrayOf(context.packageName),
            null
        )?.let { cursor ->
            cursor.use {
                // An empty cursor gives -1, and moveToFirst puts the cursor on the first matching
                // row.
                if (it.count > 0) {
                    it.moveToFirst()
                    // The query passes a null projection, so every column, _ID included, is in the
                    // cursor.
                    val columnIndex = cursor.getColumnIndex(CalendarContract.Calendars._ID)
                    val id = cursor.getLong(columnIndex)
                    id
                } else -1L
            }
        } ?: -1L
    }.getOrElse {
        // Any exception from the query or the cursor is logged and turned into -1, so callers see
        // it the same way as finding no calendar.
        MLog.e("CheckCalendarAccount error:" + it.message)
        -1L
    }

    private fun escapeLikePattern(value: String): String {
        // The backslash is escaped first so the backslashes added for % and _ are not doubled. For
        // example, a_b% becomes a\_b\%.
        return value.replace("\\", "\\\\")
                .replace("%", "\\%")
                .replace("_", "\\_")
    }

    /**
     * A null array gives an empty IntArray; entries that are not numbers become 0 through optInt,
     * so [1,"x",3] gives [1,0,3].
     */
    private fun toIntArray(array: JSONArray?): IntArray {
        return if (array == null) {
            kotlin.IntArray(0)
        } else {
            kotlin.IntArray(array.length()).apply {
                for (i in 0 until array.length()) {
                    this[i] = array.optInt(i)
                }
            }
        }
    }

    /**
     * Needs no calendar permission; when the fragment has no context the block returns without
     * calling the callback.
     */
    fun addAlarmNotification(args: JSONObject?, pluginCallback: JsCallbackAdapter) {
        post {
            val context = context ?: return@post
            if (args == null) {
                pluginCallback.fail("Args can not be null")
                return@post
            }
            val alertBody = args.optString("alertBody")
            val url = args.optString("url")
            // A missing fireDate reads as 0.
            var fireDate = args.optLong("fireDate")
            // Values below 11,000,000,000 are taken as seconds: 1700000000 / 1000000000 = 1, so it
            // becomes 1700000000000 ms, while 1700000000000 / 1000000000 = 1700 leaves a
            // millisecond value as it is.
            if (fireDate / 1000000000 <= 10) {
                //10位时间戳
                fireDate *= 1000
            }
            // When freq or alertMediaType is absent, optInt passes 0 to NotificationJob.
            var freq = args.optInt("freq")
            var alertMediaType = args.optInt("alertMediaType")
            val origin = args.optString("from")
            val uuid = NotificationJob.enqueueNotification(
                    context,
                    alertBody,
                    url,
                    fireDate,
                    freq,
                    alertMediaType,
                    origin
            )
            val result = JSONObject().apply {
                put("result", true)
                // This id string is what deleteLocalNotification expects back as
                // localNotificationId.
                put("localNotificationId", uuid.toString())
            }
            pluginCallback.success(result)
        }
    }

    /**
     * 添加日历事件
     * @param info json
     * @param pluginCallback 回调
     */
    fun addCalendarEvent(info: JSONObject?, pluginCallback: JsCallbackAdapter) {
        post {
            // When requestPermissions returns null nothing runs and the callback is never called.
            val permission: Observable<Boolean> = requestPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR) ?: return@post
            permission.subscribe { granted ->
                if (granted) {
                    // The context is read again inside the subscription because the permission
                    // result can arrive after the fragment has lost its context.
                    val context = context ?: return@subscribe
                    // The calendar account is found or created before info is checked, so a null
                    // info can still leave a new app calendar behind.
                    val calId = checkAndAddCalendarAccount(context)
                    if (calId < 0) {
                        pluginCallback.fail("Get CALENDAR_ID failed")
                        return@subscribe
                    }
                    if (info == null) {
                        pluginCallback.fail("Args can not be null")
                        return@subscribe
                    }
                    val title = info.optString("title")
                    val notes = info.optString("notes")
                    val appUri = info.optString("url")
                    var startDate = info.optLong("startDate")
                    // Same seconds-or-milliseconds rule as fireDate: values below 11,000,000,000
                    // are multiplied by 1000, and a missing value stays 0.
                    startDate = if (startDate / 1000000000 <= 10) {
                        //10位时间戳
                        startDate * 1000
                    } else {
                        startDate
                    }
                    var endDate = info.optLong("endDate")
                    endDate = if (endDate / 1000000000 <= 10) {
                        //10位时间戳
                        endDate * 1000
                    } else {
                        endDate
                    }
                    val freq: JSONObject? = info.optJSONObject("freq")
                    val origin: String = info.optString("from")
                    // Equal start and end times pass this check and give a duration of P0S.
                    if (startDate > endDate) {
                        pluginCallback.fail("endDate can not be less than startDate")
                        return@subscribe
                    }
                    // freq must be an object even for a single event, because RRuleBuilder reads
                    // its fields below.
                    if (freq == null) {
                        pluginCallback.fail("param freq can not be null")
                        return@subscribe
                    }
                    // The event length is stored as an RFC 5545 duration in whole seconds instead
                    // of DTEND; for example, start 1000000 ms and end 4600000 ms give "P3600S".
                    val duration = "P${((endDate - startDate) / 1000)}S"
                    val mCalendar = Calendar.getInstance()
                    val tz: TimeZone = mCalendar.timeZone
                    // The device's default time zone is used for both the RRULE calendar and
                    // EVENT_TIMEZONE, so the two always agree.
                    val eventTimezone: String? = tz.id
                    //开始时间
                    mCalendar.timeInMillis = startDate
                    // The builder gets the calendar set to the start time plus the type, weekDays,
                    // monthDays and months from freq; absent arrays arrive as empty IntArrays.
                    val rrule = RRuleBuilder(
                            mCalendar,
                            freq.optInt("type"),
                            toIntArray(freq.optJSONArray("weekDays")),
                            toIntArray(freq.optJSONArray("monthDays")),
                            toIntArray(freq.optJSONArray("months"))
                    ).build()
                    // DTSTART is read from mCalendar after build(), so it is whatever time the
                    // calendar holds once the builder has run.
                    val dtStart = mCalendar.timeInMillis//记住返回的是毫秒
                    //结束时间
                    mCalendar.timeInMillis = endDate
                    // duration 和 endDate 都表示事件的结束时间，设置其中一个就可以了
                    val eventVal = ContentValues()
                    eventVal.put(CalendarContract.Events.TITLE, title)//标题
                    eventVal.put(CalendarContract.Events.DESCRIPTION, notes)
                    eventVal.put(CalendarContract.Events.CALENDAR_ID, calId)//日历帐户id
                    eventVal.put(CalendarContract.Events.DTSTART, dtStart)//起始时间
                    eventVal.put(CalendarContract.Events.DURATION, duration)
                    eventVal.put(CalendarContract.Events.HAS_ALARM, 1)//设置有闹钟提醒,0 代表没有提醒，1 代表有提醒
                    //这个很重要，这个rrule的timezone和dtstart一定要一致，并且都要设置
                    eventVal.put(CalendarContract.Events.EVENT_TIMEZONE, eventTimezone)
                    // When build() returns null the event is stored with no RRULE.
                    if (rrule != null) {
                        eventVal.put(CalendarContract.Events.RRULE, rrule)
                    }

                    //自定义字段
                    eventVal.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.packageName)
                    // This url is the identifier that deleteCalendarEventByIdentifier later
                    // matches on to delete the event.
                    eventVal.put(CalendarContract.Events.CUSTOM_APP_URI, appUri)
                    //android6.0之后需要动态申请日历权限，否则会崩溃，异常描述为：read calendar permission required
                    val insertedUri =
                            context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, eventVal)
                    // A null insert result means the provider did not create the row, so no
                    // reminder is attempted.
                    if (insertedUri == null) {
                        pluginCallback.fail("Create calendar event failed")
                        return@subscribe
                    }
                    val eventId = ContentUris.parseId(insertedUri)
                    // 事件提醒的设定
                    val values = ContentValues()
                    values.put(CalendarContract.Reminders.EVENT_ID, eventId)
                    // The reminder fires as an alert 15 minutes before each occurrence starts.
                    values.put(CalendarContract.Reminders.MINUTES, 15)
                    values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                    val reminderUri =
                            context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, values)
                    // If the reminder insert fails, the event inserted above stays in the calendar
                    // while the callback reports failure.
                    if (reminderUri == null) {
                        pluginCallback.fail("Create remind event failed")
                        return@subscribe
                    }
                    val result = JSONObject().apply {
                        put("result", true)
                        // eventId is the provider's row id, which deleteCalendarEventById takes
                        // back to remove the event.
                        put("eventId", eventId)
                    }
                    pluginCallback.success(result)
                } else {
                    pluginCallback.fail("permission denied")
                }
            }
        }
    }

    /**
     * Deletes one event by appending eventId to Events.CONTENT_URI after the calendar permissions
     * are granted.
     */
    fun deleteCalendarEventById(eventId: Long, pluginCallback: JsCallbackAdapter) {
        post {
            val permission: Observable<Boolean> = requestPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR) ?: return@post
            permission.subscribe { granted->
                if (granted) {
                    val context = context ?: return@subscribe
                    // Provider exceptions such as SecurityException are caught and sent to the
                    // callback as the same failure message.
                    runCatching {
                        val uri = ContentUris.withAppendedId(
                            CalendarContract.Events.CONTENT_URI,
                            eventId
                        )
                        val rows = context.contentResolver.delete(uri, null, null)
                        if (rows == -1) {
                            //没有删除数据
                            pluginCallback.fail("Delete calendar event failed")
                        } else {
                            val result = JSONObject().apply {
                                put("result", true)
                                put("eventId", eventId)
                            }
                            pluginCallback.success(result)
                        }
                    }.onFailure {
                        pluginCallback.fail("Delete calendar event failed")
                    }
                } else {
                    pluginCallback.fail("permission denied")
                }
            }
        }
    }

    /**
     * Deletes every event whose CUSTOM_APP_URI equals identifier, so events added with the same
     * url are removed together.
     */
    fun deleteCalendarEventByIdentifier(identifier: String, pluginCallback: JsCallbackAdapter) {
        post {
            val permission: Observable<Boolean> = requestPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR) ?: return@post
            permission.subscribe { granted->
                if (granted) {
                    val context = context ?: return@subscribe
                    // An empty identifier would match every event added without a url, so it is
                    // rejected.
                    if (identifier.isEmpty()) {
                        pluginCallback.fail("identifier can not be null")
                        return@subscribe
                    }
                    // The selection argument is bound through "?", so the identifier is compared
                    // as a literal value.
                    runCatching {
                        // Deletes the events whose CUSTOM_APP_URI is identifier, the url that
                        // addCalendarEvent stored on them.
                        val rows = context.contentResolver.delete(
                            CalendarContract.Events.CONTENT_URI,
                            "${CalendarContract.Events.CUSTOM_APP_URI} = ?",
                            arrayOf(identifier)
                        )
                        if (rows == -1) {
                            //没有删除数据
                            pluginCallback.fail("Delete calendar event failed")
                        } else {
                            val result = JSONObject().apply {
                                put("result", true)
                            }
                            pluginCallback.success(result)
                        }
                    }.onFailure {
                        pluginCallback.fail("Delete calendar event failed")
                    }
                } else {
                    pluginCallback.fail("permission denied")
                }
            }
        }
    }

    /**
     * The args object may be null; both a null object and a missing key reach the isNullOrEmpty
     * check, since optString returns an empty string for an absent key.
     */
    fun deleteLocalNotification(args: JSONObject?, pluginCallback: JsCallbackAdapter) {
        post {
            val context = context ?: return@post
            val localNotificationId = args?.optString("localNotificationId")
            if (localNotificationId.isNullOrEmpty()) {
                pluginCallback.fail("localNotificationId can not be null")
                return@post
            }
            // The id is the uuid string that addAlarmNotification returned as localNotificationId.
            NotificationJob.cancelWorkById2(context, localNotificationId)
            val result = JSONObject().apply {
                put("result", true)
                put("localNotificationId", localNotificationId)
            }
            pluginCallback.success(result)
        }
    }

    /**
     * Takes the "from" value that addAlarmNotification passed to NotificationJob as origin, and
     * hands it to the same cancelWorkById2 call used for a single notification.
     */
    fun deleteLocalNotificationByTag(args: JSONObject?, pluginCallback: JsCallbackAdapter) {
        post {
            val context = context ?: return@post
            val origin = args?.optString("from")
            if (origin.isNullOrEmpty()) {
                pluginCallback.fail("from can not be null")
                return@post
            }
            NotificationJob.cancelWorkById2(context, origin)
            val result = JSONObject().apply {
                put("result", true)
                put("from", origin)
            }
            pluginCallback.success(result)
        }

    }

    /**
     * isSync true asks for the calendar permissions and starts the sync; false or absent cancels
     * the sync work.
     */
    fun syncCalendar(args: JSONObject?, pluginCallback: JsCallbackAdapter) {
        post {
            // Comparing with true treats null args, a missing key and false the same way, so all
            // of them take the cancel branch.
            val isOpen = args?.optBoolean("isSync") == true
            if (isOpen) {
                val requestPermissions: Observable<Boolean> = requestPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                        ?: return@post
                requestPermissions.subscribe { granted ->
                    if (granted) {
                        // requireContext throws IllegalStateException if the fragment has been
                        // detached by the time the permission result arrives.
                        SyncCalendarToPhone.startSync(requireContext())
                        pluginCallback.complete()
                    } else {
                        pluginCallback.fail("permission error")
                    }
                }
            } else {
                // This branch cancels every WorkManager job tagged "SyncCalendarToPhone" and does
                // not call the callback.
                WorkManager.getInstance(requireContext())
                        .cancelAllWorkByTag("SyncCalendarToPhone")
            }
        }
    }

}
