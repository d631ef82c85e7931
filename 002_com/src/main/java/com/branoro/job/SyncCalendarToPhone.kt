/*
 * Runs as a periodic background job that pulls the signed-in user's calendar changes from a server
 * and mirrors them into a device calendar owned by this app. startSync schedules the job; doWork
 * checks login and calendar permissions, finds or creates the local calendar, then blocks while an
 * RxJava request runs on an IO thread and hands the parsed CalendarBean list to syncCalendarBeans.
 * Each bean's operateType chooses create, delete or modify, and device events are matched to
 * server events through CUSTOM_APP_URI. The exceptionDates field is shared between
 * syncCalendarBeans and saveEvent, collecting exdate entries during one modify. Whether the
 * consumer ran decides between success and retry.
 */
package com.branoro.job

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.provider.CalendarContract
import android.text.TextUtils

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarezo.biz.mip.MipClient
import com.drarezo.http.result.Result as HttpResult
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.plugin.CalendarPluginImpl
import com.drarezo.util.AppUtils
import com.drarezo.util.LocaleHelper
import com.branoro.ConnectApplication

import app.eventbus.rx.transformer.ResultTransformer
import com.drarezo.util.TimeUtil

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.time.Duration
import java.util.HashMap
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

class SyncCalendarToPhone(context: Context,
                          workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        const val TAG = "SyncCalendarToPhone"
        /**
         * Shared across all workers; the literal 'Z' is matched as text and not parsed as a zone,
         * so the result depends on the timezone that syncCalendarBeans sets to GMT before each
         * batch.
         */
        val isoDateTimeFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        /**
         * Date-only fallback, tried when a start or end value has no time part.
         */
        val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'Z'")

        @JvmStatic
        fun startSync(context: Context): LiveData<WorkInfo> {
            // The Duration overload of the builder is used only from API 26, where java.time
            // exists; both branches build the same one-hour (60 * 60 * 1000 = 3,600,000 ms)
            // request that needs a network connection.
            val request: PeriodicWorkRequest = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                PeriodicWorkRequest.Builder(SyncCalendarToPhone::class.java, 60, TimeUnit.MINUTES).setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).addTag(TAG).build()
            } else {
                PeriodicWorkRequest.Builder(SyncCalendarToPhone::class.java, Duration.ofMillis(60 * 60 * 1000)).setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).addTag(TAG).build()
            }
            // KEEP leaves an already scheduled job with this unique name in place instead of
            // replacing its schedule.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP, request)
            return WorkManager.getInstance(context).getWorkInfoByIdLiveData(request.id)
        }
    }

    // Comma-terminated list of excluded occurrence dates collected while saving exceptions
    private var exceptionDates: String = ""
    /**
     * Inserts a visible, owner-access calendar named after the app and returns its row id, or -1
     * when the provider returns no URI.
     */
    private fun createLocalCalendar(context: Context): Long {
        val appName = AppUtils.getAppName(context)
        val value = ContentValues()
        value.put(CalendarContract.Calendars.NAME, appName)
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, appName)
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, context.packageName)
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, appName)
        value.put(CalendarContract.Calendars.VISIBLE, 1)
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, appName)
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
        var calendarUri = CalendarContract.Calendars.CONTENT_URI
        // The Calendars table accepts inserts only from a sync adapter, so the URI carries
        // CALLER_IS_SYNCADAPTER plus the same account name and type as the row.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, appName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, context.packageName)
                .build()
        val result = context.contentResolver.insert(calendarUri, value)
        return if (result == null) -1 else ContentUris.parseId(result)
    }

    /**
     * Returns an existing calendar of this app's account type, otherwise creates one and reads its
     * id back; -1 means neither step worked and doWork then skips the sync.
     */
    private fun getOrCreateCalendarId(context: Context): Long {
        var calendarId = queryCalendarId(context)
        if (calendarId < 0) {
            calendarId = createLocalCalendar(context)
            if (calendarId >= 0) calendarId = queryCalendarId(context)
        }
        return calendarId
    }

    /**
     * Returns the _ID of the first matching calendar row; a null cursor, no rows or any thrown
     * error all yield -1.
     */
    private fun queryCalendarId(context: Context): Long {
        return runCatching {
            // Only calendars of this app's account type are considered, so an existing device
            // calendar doesn't stop a local one being created.
            context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, null, "${CalendarContract.Calendars.ACCOUNT_TYPE} = ?", arrayOf(context.packageName), null)?.use {
                if (it.count > 0) {
                    it.moveToFirst()
                    return@runCatching it.getLong(it.getColumnIndex(CalendarContract.Calendars._ID))
                }
                -1L
            } ?: -1L
        }.onFailure {
            MLog.e("CheckCalendarAccount error:${it.message}")
        }.getOrNull() ?: -1
    }

    /**
     * True when at least one event's CUSTOM_APP_URI equals eventId; a null cursor counts as no
     * event.
     */
    private fun hasEvent(context: Context, eventId: String): Boolean {
        val calendarUri = CalendarContract.Events.CONTENT_URI
        val selection = "(${CalendarContract.Events.CUSTOM_APP_URI.trim()} = ? )"
        val cursor = context.contentResolver.query(calendarUri, CalendarPluginImpl.EVENT_PROJECTION, selection, arrayOf(eventId), null)
        return cursor?.use { it.count > 0 } ?: false
    }

    /**
     * Turns each element of the response's syncCalendar list into a CalendarBean with Gson; a null
     * list throws, so the stream ends in error and SyncConsumer is not called.
     */
    object ResultMapper : Function<HttpResult<SyncCalendarResult>, List<CalendarBean>> {
        class CalendarBeanToken : TypeToken<CalendarBean>()

        override fun apply(res: HttpResult<SyncCalendarResult>): List<CalendarBean> {
            val eventList = ArrayList<CalendarBean>()
            res.data.syncCalendar!!.forEach {
                eventList.add(Gson().fromJson<CalendarBean>(it, CalendarBeanToken().type))
            }
            return eventList
        }
    }

    /**
     * Only logs; it is used both to observe errors and as the subscriber's error handler.
     */
    object ErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            MLog.e(t)
        }
    }

    /**
     * Runs on the subscription thread; finished is set before any writing, so an empty list still
     * counts as a finished sync and per-event failures do not change it.
     */
    class SyncConsumer(private val context: Context, private val calendarId: Long, private val syncCalendarToPhone: SyncCalendarToPhone, private val finished: Ref.BooleanRef) : Consumer<List<CalendarBean>> {
        override fun accept(it: List<CalendarBean>?) {
            finished.element = true
            if (it!!.size > 0) {
                MLog.e("SyncCalendar Data Size：${it.size}")
                syncCalendarToPhone.syncCalendarBeans(context, calendarId, it)
            }
        }
    }

    /**
     * Serialized per worker instance because exceptionDates is reset and read across the saveEvent
     * calls made for one modify.
     */
    @Synchronized
    private fun syncCalendarBeans(context: Context, calendarId: Long, it: List<CalendarBean>) {
        // Both shared formatters read their text as GMT, so a value such as ...T09:00:00Z becomes
        // the epoch millis for 09:00 UTC.
        val tz = TimeZone.getTimeZone("GMT")
        isoDateTimeFormat.timeZone = tz
        dateFormat.timeZone = tz
        it.forEach {
            runCatching {
                MLog.e("SyncCalendar calendarData Title：" + it.subject)
                val title: String? = it.subject
                val description: String? = it.body
                // A value without a time part makes the ISO parse throw, and the date-only format
                // is tried instead; a failure there aborts only this bean through runCatching.
                val eventStart = try {
                    isoDateTimeFormat.parse(it.start!!)?.time
                } catch (err: Throwable) {
                    dateFormat.parse(it.start!!)?.time
                }
                val eventEnd = try {
                    isoDateTimeFormat.parse(it.end!!)?.time
                } catch (err: Throwable) {
                    dateFormat.parse(it.end!!)?.time
                }
                // This key goes into CUSTOM_APP_URI and is what hasEvent, updateEvent and the
                // delete query match on, so it has to be built the same way in each place.
                val eventId = "url_scheme://schedule/eventid={" + it.eventId
                val timeZone: String? = it.hbmStartTimeZone
                val repeatRule = it.url
                val values = ContentValues().apply {
                    put(CalendarContract.Events.TITLE, title)
                    put(CalendarContract.Events.DESCRIPTION, description)
                    put(CalendarContract.Events.CALENDAR_ID, calendarId)
                    put(CalendarContract.Events.EVENT_LOCATION, it.location)
                    // Only the value "N" makes a timed event; any other value, including null,
                    // stores the event as all-day.
                    if (it.isAllDayEvent == "N") {
                        put(CalendarContract.Events.ALL_DAY, 0)
                        put(CalendarContract.Events.DTSTART, eventStart)
                        put(CalendarContract.Events.DTEND, eventEnd)
                    } else {
                        put(CalendarContract.Events.DTSTART, eventStart)
                        put(CalendarContract.Events.DTEND, eventEnd)
                        put(CalendarContract.Events.ALL_DAY, 1)
                    }
                    put(CalendarContract.Events.HAS_ALARM, 1)
                    put(CalendarContract.Events.EVENT_TIMEZONE, timeZone)
                    // The url field is passed straight through as the recurrence rule, and left
                    // out when null so the event is single.
                    if (repeatRule != null) put(CalendarContract.Events.RRULE, repeatRule)
                    put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.packageName)
                    put(CalendarContract.Events.CUSTOM_APP_URI, eventId)
                }

                // An existing event with the same key is only logged, so repeated syncs do not
                // insert duplicates.
                if (it.operateType == "CALENDAR_CREATE") {
                    if (!hasEvent(context, eventId))
                        saveEvent(context, calendarId, values, it.reminder?.beforeStart, null) else MLog.e("calendar eventId $eventId is exist")
                } else if (it.operateType == "CALENDAR_DELETE") {
                    // Builds one IN clause covering the main event and every exception event; with
                    // two exceptions it becomes "( CUSTOM_APP_URI IN (  ?,  ?, ?) )" with three
                    // arguments, the exception keys first and the main key last.
                    val sbSql = StringBuilder("( ").append(CalendarContract.Events.CUSTOM_APP_URI)
                            .append(" IN ( ")
                    val selectionArgs = ArrayList<String>()
                    it.exceptions?.let {
                        if (it.isNotEmpty()) it.forEach {
                            sbSql.append(" ?, ")
                            selectionArgs.add("url_scheme://schedule/eventid={" + it.exceptionCalendarId)
                        }
                    }
                    sbSql.append("?")
                            .append(") )")
                    selectionArgs.add(eventId)
                    if (context.contentResolver.delete(CalendarContract.Events.CONTENT_URI, sbSql.toString(), selectionArgs.toTypedArray()) == -1) {
                        MLog.e("Delete calendar event failed")
                    }
                } else if (it.operateType == "CALENDAR_MODIFY") {
                    // A missing event is created together with its exceptions; an existing one has
                    // its exceptions saved or updated first (values null, so only dates are
                    // collected), then is updated with the gathered exdate.
                    exceptionDates = ""
                    if (!hasEvent(context, eventId)) saveEvent(context, calendarId, values, it.reminder?.beforeStart, it.exceptions) else {
                        exceptionDates = ""
                        it.exceptions?.let {
                            if (it.size > 0) saveEvent(context, calendarId, null, null, it.toList())
                        }
                        // Drops the trailing comma that saveEvent adds after each date, so "A,B,"
                        // becomes "A,B".
                        if (!TextUtils.isEmpty(exceptionDates)) values.put("exdate", exceptionDates.substring(0, exceptionDates.length - 1))
                        updateEvent(context, eventId, values, it.reminder?.beforeStart)
                    }
                }
            }.onFailure {
                MLog.e(it)
            }
        }
    }

    /**
     * Looks up the device _ID for the key, updates that event's reminder rows to the new minutes,
     * then updates every event row carrying the key with values.
     */
    private fun updateEvent(context: Context, eventId: String, values: ContentValues, time: Int?) {
        val selection = "(${CalendarContract.Events.CUSTOM_APP_URI.trim()} = ? )"
        val cursor = context.contentResolver.query(CalendarContract.Events.CONTENT_URI, CalendarPluginImpl.EVENT_PROJECTION, selection, arrayOf(eventId), null)
        var id: String? = null
        // When several rows match, the loop leaves id holding the last one.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                val columnIndex = cursor.getColumnIndex(CalendarContract.Events._ID)
                id = cursor.getString(columnIndex)
            } while (cursor.moveToNext())
            cursor.close()
        }
        val selection1 = "(${CalendarContract.Reminders.EVENT_ID} = '$id' )"
        val eventValues = ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, id)
            put(CalendarContract.Reminders.MINUTES, time)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        if (context.contentResolver.update(CalendarContract.Reminders.CONTENT_URI, eventValues, selection1, null) == -1) {
            MLog.e("Update calendar event failed")
        }
        if (context.contentResolver.update(CalendarContract.Events.CONTENT_URI, values, selection, arrayOf(eventId)) == -1) {
            MLog.e("Update calendar event failed")
        }
    }

    /**
     * With exceptions, each non-deleted exception is saved or updated as its own event first. Then
     * the main event is written with the collected exdate, but only if values is given. Without
     * exceptions, values is inserted as a new event followed by one alert reminder.
     */
    private fun saveEvent(context: Context, calendarId: Long, values: ContentValues?, time: Int?, exceptions: List<Exception>?) {
        // With exceptions, each non-deleted exception is saved or updated as its own event first.
        // Then the main event is written with the collected exdate, but only if values
        // is given.
        if (exceptions != null && exceptions.isNotEmpty()) {
            val eventStart = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            // Both formatters use the default timezone, so parsing then formatting keeps the clock
            // fields and only changes the layout, e.g. ...T09:00:00Z becomes ...T090000Z.
            val exdateFormat = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'")
            exceptions.forEach {
                // Every exception, deleted or not, adds its original start so that occurrence is
                // excluded from the series; entries accumulate across the loop with a comma after
                // each.
                exceptionDates = "$exceptionDates${exdateFormat.format(eventStart.parse(it.exceptionStart))},"
                // Only exceptions not marked deleted become standalone events, keyed by their own
                // exceptionCalendarId with the same prefix as main events.
                if (it.exceptionDeleted == "N") {
                    val uri = "url_scheme://schedule/eventid={" + it.exceptionCalendarId
                    val baseEventStart = try {
                        isoDateTimeFormat.parse(it.start!!)?.time
                    } catch (err: Throwable) {
                        dateFormat.parse(it.start!!)?.time
                    }
                    val baseEventEnd = try {
                        isoDateTimeFormat.parse(it.end!!)?.time
                    } catch (err: Throwable) {
                        dateFormat.parse(it.end!!)?.time
                    }
                    val eventValues = ContentValues().apply {
                        put(CalendarContract.Events.TITLE, it.subject)
                        put(CalendarContract.Events.DESCRIPTION, it.body)
                        put(CalendarContract.Events.CALENDAR_ID, calendarId)
                        put(CalendarContract.Events.EVENT_LOCATION, it.location)
                        if (it.isAllDayEvent == "N") {
                            put(CalendarContract.Events.ALL_DAY, 0)
                            put(CalendarContract.Events.DTSTART, baseEventStart)
                            put(CalendarContract.Events.DTEND, baseEventEnd)
                        } else {
                            put(CalendarContract.Events.DTSTART, baseEventStart)
                            put(CalendarContract.Events.DTEND, baseEventEnd)
                            put(CalendarContract.Events.ALL_DAY, 1)
                        }
                        put(CalendarContract.Events.HAS_ALARM, 1)
                        put(CalendarContract.Events.EVENT_TIMEZONE, it.hbmStartTimeZone)
                        put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.packageName)
                        put(CalendarContract.Events.CUSTOM_APP_URI, uri)
                    }
                    // The recursive call passes null exceptions, so it takes the plain insert
                    // branch below.
                    if (!hasEvent(context, uri)) saveEvent(context, calendarId, eventValues, it.reminder?.beforeStart, null) else updateEvent(context, uri, eventValues, it.reminder?.beforeStart)
                }
            }
            if (values != null) {
                values.put("exdate", exceptionDates.substring(0, exceptionDates.length - 1))
                // "customAppUri" is the column behind CUSTOM_APP_URI; an event already stored
                // under that key is updated, otherwise the values are inserted through the
                // no-exceptions branch.
                if (!TextUtils.isEmpty(values.get("customAppUri").toString()) && hasEvent(context, values.get("customAppUri").toString())) updateEvent(context, values.get("customAppUri").toString(), values, time) else saveEvent(context, calendarId, values, time, null)
            }
        } else {
            // The reminder needs the new row id, so it can only be inserted after the event insert
            // returns its URI.
            val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
            if (uri == null) {
                MLog.e("Create calendar event failed")
                return
            }
            val eventId = ContentUris.parseId(uri)
            val eventValues = ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventId)
                // time comes from the bean's reminder beforeStart and may be null when the bean
                // has no reminder.
                put(CalendarContract.Reminders.MINUTES, time)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            if (context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, eventValues) == null) {
                MLog.e("Create remind event failed")
            }
        }
    }

    /**
     * Returns success only when SyncConsumer ran; no login, missing permissions, no calendar id or
     * a failed request all return retry.
     */
    override fun doWork(): Result {
        val finished = Ref.BooleanRef()
        finished.element = false
        MLog.e("SyncCalendarToPhone doWork")
        if (MucSdk.canLogin()
                && ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.READ_CALENDAR) == android.content.pm.PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.WRITE_CALENDAR) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            val context = applicationContext
            val calendarId = getOrCreateCalendarId(context)
            if (calendarId >= 0) {
                // Request parameters: the last logged-in uid, the current locale and today's date
                // formatted by TimeUtil.
                val map = HashMap<String, String>()
                map["loginName"] = ConnectApplication.getInstance().lastUid
                map["fdLangType"] = LocaleHelper.getLocale(ConnectApplication.getInstance()).toString()
                map["nowDate"] = TimeUtil.formatDateToYMD(System.currentTimeMillis())
                // doWork must not return before the asynchronous request ends; doFinally counts
                // down on both success and error, releasing the wait below.
                val latch = CountDownLatch(1)
                MipClient.MipClientHolder.client.getUserSync(map)
                        .subscribeOn(Schedulers.io())
                        .compose(ResultTransformer())
                        .doOnError(ErrorConsumer)
                        .map(ResultMapper)
                        .doFinally { latch.countDown() }
                        .subscribe(SyncConsumer(context, calendarId, this, finished), ErrorConsumer)
                latch.await()
            }
        } else {
            MLog.e("App未开启日历权限")
        }
        // finished is only written on the subscribing thread before the latch is released, so its
        // value is visible here after await returns.
        return if (finished.element) Result.success() else Result.retry()
    }


}
