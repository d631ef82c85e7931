/*
 * Shows a caller card when a ringing number matches a contact. On RINGING, if login is possible
 * and the reminder setting is on, showCallFloatWindow looks the number up in the local user table
 * and then through a remote search. It takes the first hit and, on the main thread, posts a
 * notification and adds a draggable overlay card. OFFHOOK and all other states remove the card and
 * dispose the lookup; OFFHOOK also cancels the notification whose id is the number's hash code.
 * The card view and the last call state live in the companion object, so every receiver instance
 * shares them.
 */
package com.drarezo.contacts.call

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.NotificationCompat

import com.gedc.waychat.R
import com.drarezo.log.MLog
import com.drarezo.muc.api.MucSdk
import com.drarezo.notification.V5NotificationHelper
import com.branoro.core.impl.Organization
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.glide.GlideUtil
import com.branoro.model.OrganizationUser
import com.branoro.rest.OrgRequestHeaderBuilder
import com.branoro.utils.OrgUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class IncomingCallReceiver : BroadcastReceiver() {

    /**
     * Set while a lookup runs and left set after it completes, so this instance starts no second
     * lookup until dismissCallFloatWindow clears it.
     */
    private var disposable: Disposable? = null

    /**
     * The drag listener changes x and y on this same object and passes it back to
     * updateViewLayout.
     */
    private var layoutParams: WindowManager.LayoutParams? = null


    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            "android.intent.action.NEW_OUTGOING_CALL" // 去电
            -> {
                val outgoingNumber = intent?.getStringExtra("android.intent.extra.PHONE_NUMBER")
                MLog.v(outgoingNumber)

            }
            TelephonyManager.ACTION_PHONE_STATE_CHANGED -> {
                // Kept in the companion object so initFloatWindow, which runs later once the
                // lookup completes, can check that the phone is still ringing.
                state = intent?.getStringExtra(TelephonyManager.EXTRA_STATE)
                val incomeNumber = intent?.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
                MLog.v("$state:$incomeNumber")

                // If the state is RINGING but canLogin() is false, neither of the first two
                // branches matches, and the last branch dismisses any card.
                if (TelephonyManager.EXTRA_STATE_RINGING == state && MucSdk.canLogin()) {
                    if (context != null) {
                        if (IncomingCallFragment.isEnableCallReminder(context)) {
                            if (incomeNumber != null) {
                                showCallFloatWindow(context, incomeNumber)
                            }

                        }
                    }
                } else if (TelephonyManager.EXTRA_STATE_OFFHOOK == state) {
                    if (context != null && incomeNumber != null) {
                        // showCallNotification also uses a hash code as the notification id, but
                        // takes it from user.mobile, so this cancel matches only when the two
                        // strings are equal.
                        val mIncomeNumberHashCode = incomeNumber.hashCode()
                        val helper = V5NotificationHelper.getInstance(context)
                        helper.cancel(mIncomeNumberHashCode)
                    }
                    dismissCallFloatWindow(context!!, cardLayout)
                } else {
                    dismissCallFloatWindow(context!!, cardLayout)
                }
            }
        }
    }

    /**
     * 关闭来电悬浮窗
     */
    private fun dismissCallFloatWindow(context: Context, cardLayout: View?) {
        // Disposing first stops an unfinished lookup from calling initFloatWindow after the call
        // has ended. Clearing the field lets the next ring start a new lookup.
        disposable?.also {
            it.dispose()
            disposable = null
        }
        MLog.i(cardLayout)
        if (cardLayout != null) {
            // runCatching absorbs any failure from removeView, for example on a view that is not
            // attached. The shared reference is then left unchanged.
            kotlin.runCatching {
                // The tag holds the auto-dismiss Runnable stored by initFloatWindow. Removing it
                // keeps the timer from running the dismiss again.
                cardLayout.tag.takeIf {
                    it is Runnable
                }?.also {
                    cardLayout.removeCallbacks(it as Runnable)
                }
                getWindowManager(context).removeView(cardLayout)
                IncomingCallReceiver.cardLayout = null
            }
        }
    }

    /**
     * 来电悬浮窗
     */
    private fun initFloatWindow(context: Context, user: OrganizationUser) {
        // The lookup is asynchronous, so the call may have been answered or ended by now. In that
        // case no card is shown.
        if (state != TelephonyManager.EXTRA_STATE_RINGING) return  //如果没有响铃，不出现
        MLog.i("init float window")

        val layout = LayoutParams()
        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layout.type = LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            layout.type = LayoutParams.TYPE_SYSTEM_ALERT
        }
        // The card never takes key focus, touches outside it pass through to the windows below,
        // and it can appear over the lock screen.
        layout.flags = (LayoutParams.FLAG_NOT_FOCUSABLE or
                LayoutParams.FLAG_NOT_TOUCH_MODAL or // 点击外部可穿透
                LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        layout.width = LayoutParams.WRAP_CONTENT
        layout.height = LayoutParams.WRAP_CONTENT
        layout.gravity = Gravity.CENTER_HORIZONTAL
        layout.x = 0
        layout.y = 0
        layoutParams = layout

        val inflater = LayoutInflater.from(context)
        val cardLayout = inflater.inflate(R.layout.p_contacts_layout_contact_card, null)
        cardLayout.setOnTouchListener(FloatingListener())
        // Must be stored before renderContactCard, which reads this shared field rather than
        // taking a parameter.
        IncomingCallReceiver.cardLayout = cardLayout

        renderContactCard(user)

        val windowManager = getWindowManager(context)
        // After DURATION (60000 ms, one minute) the card removes itself. The Runnable is kept in
        // the tag so dismissCallFloatWindow can cancel it.
        val dismissRunnable = Runnable {
            dismissCallFloatWindow(context, cardLayout)
        }
        cardLayout.tag = dismissRunnable
        cardLayout.postDelayed(dismissRunnable, DURATION)
        windowManager.addView(cardLayout, layout)

    }

    /**
     * Drags the card window. ACTION_DOWN resets isMove to false, and onTouch returns true only
     * after an ACTION_UP that shows the finger moved at least 2 px.
     */
    inner class FloatingListener() : OnTouchListener {
        private var mTouchStartX = 0
        private var mTouchStartY = 0
        private var mTouchCurrentX = 0
        private var mTouchCurrentY = 0
        private var mStartX = 0
        private var mStartY = 0
        private var mStopX = 0
        private var mStopY = 0
        private var isMove = false


        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    isMove = false
                    mTouchStartX = event.rawX.toInt()
                    mTouchStartY = event.rawY.toInt()
                    mStartX = event.x.toInt()
                    mStartY = event.y.toInt();
                }
                MotionEvent.ACTION_MOVE -> {
                    mTouchCurrentX = event.rawX.toInt()
                    mTouchCurrentY = event.rawY.toInt()
                    // Example: the window is at x=0, the previous raw x is 100 and the current one
                    // is 130. x becomes 30 and the start resets to 130, so each move adds only the
                    // new delta.
                    layoutParams?.x = (layoutParams!!.x + (mTouchCurrentX - mTouchStartX))
                    layoutParams?.y = (layoutParams!!.y + (mTouchCurrentY - mTouchStartY))
                    getWindowManager(v.context).updateViewLayout(v, layoutParams)
                    mTouchStartX = mTouchCurrentX
                    mTouchStartY = mTouchCurrentY
                }
                MotionEvent.ACTION_UP -> {
                    mStopX = event.x.toInt()
                    mStopY = event.y.toInt()
                    // Compares view-relative positions from DOWN and UP. For example, DOWN at x=10
                    // and UP at x=13 differ by 3, so the gesture counts as a move.
                    if (Math.abs(mStartX - mStopX) >= 2 || Math.abs(mStartY - mStopY) >= 2) {
                        isMove = true
                    }
                }
            }
            return isMove
        }

    }

    private fun getWindowManager(context: Context): WindowManager {
        return context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    private fun renderContactCard(user: OrganizationUser) {
        // If the layout lacks one of these ids, that step is skipped. The position view is passed
        // to setShowSubtitle even when it is null.
        val headImageView = cardLayout?.findViewById(R.id.profile_head) as ImageView?
        val headName = cardLayout?.findViewById(R.id.profile_name) as TextView?
        val position = cardLayout?.findViewById(R.id.profile_position) as TextView?
        val close = cardLayout?.findViewById(R.id.action_close) as View?
        if (headImageView != null)
            GlideUtil.createContactHead(headImageView, user.uid, user.appkey)
        if (headName != null)
            headName.text = OrgUtils.getShowName(user)
        OrgUtils.setShowSubtitle(position, user, OrgUtils.DisplayField.DepartmentName)
        if (close != null)
            // Removes the card's root view directly and clears the shared reference, without going
            // through dismissCallFloatWindow.
            close.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (v.rootView != null) {
                        val context = v.context
                        getWindowManager(context).removeView(v.rootView)
                        cardLayout = null
                    }
                }
            })
    }

    //来电显示
    private fun showCallFloatWindow(context: Context, phoneNumber: String) {
        // Locking on the class object makes the check and the assignment of disposable a single
        // step across threads.
        synchronized(IncomingCallReceiver::class.java) {
            if (disposable == null) {
                // firstElement takes the first item that passes the filter and cancels the rest,
                // so concat runs the remote search only if the local query gives no user. Each
                // item wraps its result in a lambda because RxJava 2 forbids null items; a miss
                // becomes a lambda that returns null, which the filter drops.
                disposable = Observable.concat(
                        Observable.fromCallable<() -> OrganizationUser?> {
                            {
                                val userDao = OrgDaoFactory.getUserDao(context)
                                userDao.queryForPhoneNumber(phoneNumber)
                            }
                        },
                        Organization.getInstance(context).searchUser(OrgRequestHeaderBuilder.min().withDepartmentName().withDepartmentNameEn(), phoneNumber, "", 1, 0)
                                .map<() -> OrganizationUser?> {
                                    {
                                        if (it.isEmpty()) null else it.firstOrNull()
                                    }
                                }
                )
                        .filter { it.invoke() != null }
                        .firstElement()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { hit ->
                                    val user = hit.invoke()
                                    // If either source fails, only the error callback runs and
                                    // disposable stays set until the next dismiss.
                                    if (user != null) {
                                        showCallNotification(context, user)
                                        initFloatWindow(context, user)
                                    }
                                },
                                {
                                    MLog.e(it)
                                }
                        )
            }
        }
    }

    //来电通知
    private fun showCallNotification(context: Context, user: OrganizationUser) {
        val channelName = context.getString(R.string.p_me_setting_call_reminder)
        val helper = V5NotificationHelper.getInstance(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later a notification needs an existing channel; the same id
            // "javaClass" is passed to the builder.
            helper.createNotificationChannel("javaClass", channelName)
        }
        // The id comes from the mobile number's hash, so the OFFHOOK branch can cancel it from the
        // incoming number.
        val hashCode = user.mobile.hashCode()
        val builder = helper.createDefaultNotificationBuilder("javaClass", hashCode, "$channelName ${user.mobile}", "${user.departmentname} ${OrgUtils.getShowName(user)}")
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        helper.notify(hashCode, builder)
    }


    companion object {

        private const val DURATION = 60000L

        /**
         * 简单联系人卡片数据：头像，名称，部门信息和关闭按钮
         */
        @SuppressLint("StaticFieldLeak")
        private var cardLayout: View? = null
        /**
         * The last EXTRA_STATE received; initFloatWindow reads it after the lookup.
         */
        private var state: String? = null
    }
}
