/*
 * Shows the unpack screen for one red packet and sends the user on to its detail screen. onCreate
 * reads the packet and session data from the intent, builds the presenter with this activity as
 * its Callback, and calls rob(). Results come back through the Callback methods, which all route
 * server answers into refreshView. refreshView maps the status code to the visible layout and to
 * redPackState, then ends in the detail screen, a dialog or an idle view. Any state change is
 * reported through ifRefreshRedPackState.
 */
package com.branoro.luckymoney.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.drarezo.base.LifecycleActivity
import com.drarezo.base.TipsDialogDelegate
import com.drarezo.base.annotation.McAspect
import com.drarezo.widget.dialog.McTipsDialogDelegate
import com.branoro.luckymoney.R
import com.branoro.luckymoney.RedPacketContext
import com.branoro.luckymoney.bean.LMBean
import com.branoro.luckymoney.bean.LMRestHandlerBean
import com.branoro.luckymoney.dialog.LMMessageDialog
import com.branoro.luckymoney.event.LMSplitEvent
import com.branoro.luckymoney.model.LMBase
import com.branoro.luckymoney.presenter.LMUnPackPresenter
import com.branoro.luckymoney.type.LMState
import com.branoro.luckymoney.type.LMType

import app.ui.util.DeviceUtils2
import app.ui.util.Flip3DAnimation

import android.widget.ImageView
import android.widget.TextView

import org.greenrobot.eventbus.EventBus

class LMUnPackActivity : LifecycleActivity(), LMUnPackPresenter.Callback {
    /**
     * Each getter calls findViewById on every access and asserts non-null, so reading one before
     * setContentView, or for a missing id, throws.
     */
    private val layout_content get() = findViewById<View>(R.id.layout_content)!!
    private val layout_header get() = findViewById<View>(R.id.layout_header)!!
    private val layout_bottom get() = findViewById<View>(R.id.layout_bottom)!!
    private val unpack_main_layout get() = findViewById<View>(R.id.unpack_main_layout)!!
    private val iv_header get() = findViewById<ImageView>(R.id.iv_header)!!
    private val iv_close get() = findViewById<View>(R.id.iv_close)!!
    private val unpack_sticker get() = findViewById<View>(R.id.unpack_sticker)!!
    private val unpack_read get() = findViewById<View>(R.id.unpack_read)!!
    private val unpack_type get() = findViewById<View>(R.id.unpack_type)!!
    private val unpack_who get() = findViewById<ImageView>(R.id.unpack_who)!!
    private val unpack_name get() = findViewById<TextView>(R.id.unpack_name)!!
    private val unpack_greeting get() = findViewById<TextView>(R.id.unpack_greeting)!!
    private lateinit var lmUnPackPresenter: LMUnPackPresenter
    private lateinit var lmRestHandlerBean: LMRestHandlerBean
    private lateinit var screenWH: IntArray
    private var rid = 0
    private var sid: String? = null
    private var uid: String? = null
    private var sessionUid: String? = null
    private var sessionName: String? = null
    private var coverUrl: String? = null
    private var toAppkey: String? = null
    private var sendRecordId = 0
    private lateinit var type: LMType
    private var message: String? = null
    private var sendId: String? = null
    private var sendToName: String? = null
    private var messageMid: String? = null
    /**
     * preRedState is the state the caller passed in; redPackState is the state reached on this
     * screen. Both start at Init, which means nothing to report yet.
     */
    private var preRedState = LMState.Init.getState()
    private var redPackState = LMState.Init.getState()
    private lateinit var application: RedPacketContext
    private lateinit var mDialogDelegate: TipsDialogDelegate
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lm_activity_lm_unpack)
        screenWH = DeviceUtils2.getScreenSize(this)
        rid = intent.getIntExtra("rid", 0)
        sid = intent.getStringExtra("sid")
        sessionUid = intent.getStringExtra("sessionUid")
        sessionName = intent.getStringExtra("sessionName")
        coverUrl = intent.getStringExtra("coverUrl")
        toAppkey = intent.getStringExtra("toAppkey")
        sendRecordId = intent.getIntExtra("sendRecordId", 0)
        // A missing or null "type" extra makes this cast throw, so every caller must supply an
        // LMType.
        type = intent.getSerializableExtra("type") as LMType
        message = intent.getStringExtra("message")
        sendId = intent.getStringExtra("sendId")
        sendToName = intent.getStringExtra("sendToName")
        messageMid = intent.getStringExtra("messageMid")
        preRedState = intent.getIntExtra("preRedState", LMState.Init.getState())
        application = applicationContext as RedPacketContext
        uid = application.lastUid
        lmUnPackPresenter = LMUnPackPresenter(rid, sendRecordId, this, this)
        lmRestHandlerBean = LMRestHandlerBean.getInstance(this)
        mDialogDelegate = McTipsDialogDelegate(this)
        // Setting even a null listener makes the view clickable, so taps on the content card are
        // consumed instead of reaching views beneath it.
        layout_content.setOnClickListener(null)
        if (coverUrl != null) {
            // The same default cover drawable is used while loading and when loading fails.
            Glide.with(iv_header)
                .load(coverUrl)
                .placeholder(R.drawable.lm_icon_cover_default_top)
                .error(R.drawable.lm_icon_cover_default_top)
                .into(iv_header)
        }
        iv_close.setOnClickListener { finishNoAnim() }
        unpack_sticker.setOnClickListener {
            // open() is only tried with a network available; otherwise a tip dialog is shown and
            // the presenter is not called.
            if (DeviceUtils2.isNetworkAvailable(context)) {
                lmUnPackPresenter.open()
            } else {
                val tipsDialog =
                    LMMessageDialog(this, this.getString(R.string.lm_tip), this.getString(R.string.lm_network_disabled))
                tipsDialog.setCancelBtnText(null)
                tipsDialog.show()
            }
        }
        // The read button counts as viewing the packet, so Viewed is reported before the detail
        // screen opens.
        unpack_read.setOnClickListener {
            redPackState = LMState.Viewed.getState()
            ifRefreshRedPackState()
            startLMDetailActivityAndFinish()
        }
        // rob() runs last, after every field it or its callbacks rely on has been set.
        lmUnPackPresenter.rob()
    }

    override fun onBackPressed() {
        finishNoAnim()
    }

    override fun onCheckIfCanRobSuccess(lmBase: LMBase) {
        // Hides the loading dialog that onCheckIfCanRobStart showed.
        mDialogDelegate.hideTipsDialog()
        refreshView(lmBase, null)
    }

    override fun onCheckIfCanRobFailed() {
        mDialogDelegate.hideTipsDialog()
        DeviceUtils2.showShortToast(getContext(), getContext().getString(R.string.lm_grab_fail))
        finishNoAnim()
    }

    override fun onCheckIfCanRobStart() {
        mDialogDelegate.showLoading()
    }

    override fun onOpenSuccess(lmBase: LMBase, jid: String?) {
        // Stops the endless flip that onOpenStart started on the sticker.
        unpack_sticker!!.clearAnimation()
        refreshView(lmBase, jid)
    }

    override fun onOpenFailed() {
        DeviceUtils2.showShortToast(getContext(), getContext().getString(R.string.lm_network_error))
        finishNoAnim()
    }

    override fun onOpenStart() {
        // The flip pivots on the sticker's horizontal centre and loops every 450 ms until
        // onOpenSuccess clears it.
        val flip3DAnimation =
            Flip3DAnimation(0f, 360f, unpack_sticker!!.width / 2.0f, 0.0f, 0.0f, false)
        with(flip3DAnimation) {
            duration = 450
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
        unpack_sticker!!.startAnimation(flip3DAnimation)
    }

    // Updates the screen according to the status code returned by the server
    private fun refreshView(lmBase: LMBase, jid: String?) {
        // Each branch sets redPackState and either leaves a view on screen or moves on; any code
        // not listed goes straight to the detail screen.
        when (lmBase.code) {
            10, 13, 16, 40001 -> {
                redPackState = LMState.Nothing.getState()
                if (type == LMType.Direct) {
                    // In a Direct packet, code 16 overrides the Nothing state with Viewed before
                    // leaving.
                    if (lmBase.code == 16) redPackState = LMState.Viewed.getState()
                    startLMDetailActivityAndFinish()
                } else {
                    layout_content!!.visibility = View.VISIBLE
                    unpack_read!!.visibility = View.VISIBLE
                    unpack_sticker!!.visibility = View.GONE
                    unpack_greeting!!.text = lmRestHandlerBean.getStatusMsg(lmBase.code)
                }
            }
            11, 12 -> {
                layout_content!!.visibility = View.VISIBLE
                unpack_sticker!!.visibility = View.VISIBLE
                // The type marker is shown only for Lucky packets.
                unpack_type!!.visibility = if (type == LMType.Lucky) View.VISIBLE else View.GONE
                unpack_greeting!!.text = message
            }
            14 -> {
                redPackState = LMState.Received.getState()
                startAnimation()
                // The split event is posted only when the open call supplied a jid.
                if (jid != null) sendChat(jid)
            }
            15 -> {
                redPackState = LMState.Received.getState()
                startLMDetailActivityAndFinish()
            }
            // redPackState is left unchanged here; the message shows the code in brackets, for
            // example "[40102] " followed by the server text.
            40102 ->
                AlertDialog.Builder(this)
                    .setTitle(R.string.lm_tip)
                    .setMessage("[" + lmBase.code + "] " + lmBase.msg)
                    .setPositiveButton(R.string.lm_go_to_wallet) { _, _ ->
                        LMBean.getInstance(baseContext).openWallet()
                        finishNoAnim()
                    }
                    .setNegativeButton(R.string.cancel) { _, _ -> finishNoAnim() }.create().show()
            17 -> {
                redPackState = LMState.Expired.getState()
                layout_content!!.visibility = View.VISIBLE
                unpack_greeting!!.text = getString(R.string.lm_timeover_oneday)
                unpack_read!!.visibility = View.GONE
                unpack_sticker!!.visibility = View.GONE
            }
            else -> startLMDetailActivityAndFinish()
        }
        // This runs after every branch, including those that already called finish, so it acts
        // only when a branch left the content card visible.
        if (layout_content!!.visibility == View.VISIBLE) {
            unpack_main_layout!!.setBackgroundResource(R.color.black_transparent)
            // sendId is asserted non-null here, so a missing "sendId" extra throws once the card
            // is shown.
            application.loadProfilePicture(unpack_who, sendId!!, false, null)
            unpack_name!!.text = String.format(getString(R.string.lm_whose_luckymoney), application.getNickName(sendId, null))
            var content = unpack_greeting.text.toString()
            if (!TextUtils.isEmpty(content)) {
                // Greetings longer than 10 characters are cut: a 12-character text becomes its
                // first 10 characters plus "...", while one of exactly 10 stays whole.
                if (content.length > 10) content = content.substring(0, 10) + "..."
                unpack_greeting.text = content
            }
        }
        // Runs after every branch, so a state set above, or the Viewed set by
        // startLMDetailActivityAndFinish, is reported once here.
        ifRefreshRedPackState()
    }

    private fun sendChat(jid:String) {
        // The event carries the session, the packet id and the receiver, with the current app user
        // as the splitter; it is posted on the default EventBus for any subscriber.
        val event = LMSplitEvent()
        event.sid = sid
        event.uid = uid
        event.rid = rid.toString()
        event.sendToId = jid
        event.sendToName = sendToName
        event.splitId = (applicationContext as RedPacketContext).lastUid
        event.splitName = (applicationContext as RedPacketContext).lastName
        EventBus.getDefault().post(event)
    }

    private fun startAnimation() {
        val anim01 = ObjectAnimator.ofFloat(unpack_main_layout, "alpha", 1f, 0f)
        val anim02 = ObjectAnimator.ofFloat(layout_header, "alpha", 1f, 0f)
        val anim03 = ObjectAnimator.ofFloat(layout_bottom, "alpha", 1f, 0f)
        // The scale is twice the ratio of screen width to header width; a 1080 px screen with a
        // 540 px header gives 4.
        val scaleFactor = screenWH[0] * 1.0f / layout_header.width * 2f
        val rect1 = Rect()
        layout_header.getGlobalVisibleRect(rect1)
        // The header moves up by its top plus 250/310 of its scaled height; with top 200, height
        // 310 and scale 4 that is -(200 + 1000) = -1200.
        val anim04 = ObjectAnimator.ofFloat(layout_header, "translationY", 0f, -1 * (rect1.top + layout_header.height * scaleFactor * 250 / 310f))
        val anim05 = ObjectAnimator.ofFloat(layout_header, "scaleX", 1f, scaleFactor)
        val anim06 = ObjectAnimator.ofFloat(layout_header, "scaleY", 1f, scaleFactor)
        val rect2 = Rect()
        layout_bottom.getGlobalVisibleRect(rect2)
        // The bottom part moves down past its own bottom edge by its scaled height, so both halves
        // leave the screen.
        val anim07 = ObjectAnimator.ofFloat(layout_bottom, "translationY", 0f, 1.0f * (rect2.bottom + layout_bottom.height * scaleFactor))
        val anim08 = ObjectAnimator.ofFloat(layout_bottom, "scaleX", 1f, scaleFactor)
        val anim09 = ObjectAnimator.ofFloat(layout_bottom, "scaleY", 1f, scaleFactor)
        val animatorSet = AnimatorSet()
        with(animatorSet) {
            duration = 500
            interpolator = LinearInterpolator()
            // All nine animators share the 500 ms duration and linear timing and run in parallel.
            playTogether(anim01, anim02, anim03, anim04, anim05, anim06, anim07, anim08, anim09)
            start()
        }
        unpack_sticker.visibility = View.GONE
        iv_close.visibility = View.GONE
        // The detail screen opens after 300 ms, before the 500 ms animation ends; the isAlive
        // check skips it if the activity is already gone.
        unpack_sticker.postDelayed({ if (DeviceUtils2.isAlive(this@LMUnPackActivity)) startLMDetailActivityAndFinish() }, 300)
    }

    private fun startLMDetailActivityAndFinish() {
        // Opening the details counts as a view, so a state still at Init becomes Viewed.
        if (redPackState == LMState.Init.getState())
            redPackState = LMState.Viewed.getState()
        // sessionName, sid, sessionUid and toAppkey are asserted non-null, so each of those extras
        // is required; a missing messageMid becomes an empty string.
        startActivity(LMDetailActivity.newIntentWithDetails(this, rid, sessionName!!, sid!!, sessionUid!!, toAppkey!!, messageMid
                ?: ""))
        finishNoAnim()
    }

    private fun finishNoAnim() {
        finish()
        // Called right after finish, this removes the exit transition, matching the "no animation"
        // exit.
        overridePendingTransition(0, 0)
    }

    @McAspect
    private fun refreshRedPackState(mid:String, state:Int) {
    }

    fun ifRefreshRedPackState() {
        // A state is reported only if it moved off Init, differs from the caller's state, has a
        // message id, and the caller's state was Init or Viewed. For example, Viewed then Received
        // is reported, Viewed then Viewed is not, and a caller state of Received never is.
        if (redPackState != LMState.Init.getState() && redPackState != preRedState &&
                !TextUtils.isEmpty(messageMid) &&
                (preRedState == LMState.Init.getState() || preRedState == LMState.Viewed.getState())) {
            refreshRedPackState(messageMid!!, redPackState)
        }
    }
}
