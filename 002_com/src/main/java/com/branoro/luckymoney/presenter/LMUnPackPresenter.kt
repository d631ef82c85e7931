/*
 * Runs the rob and split requests for one rid and sendRecordId pair and reports each outcome to
 * the Callback target. Each public entry asks LMBean.useNewPay() which path to take: the old path
 * builds a request object and turns it into parameters with createTreeMap, and the new path sends
 * the flat map from buildRequestParams to redpackRob or redpackSplit. Every call subscribes on the
 * io scheduler, passes through bindLifecycle(), and calls the target on the main thread. Failures
 * on the new path are also sent to reportException along with the timer value.
 */
package com.branoro.luckymoney.presenter

import android.content.Context
import android.provider.Settings
import app.ui.base.ContextOwner
import com.drarezo.base.BaseApplication
import com.drarezo.util.NetworkUtils
import com.drarezo.util.TimeUtil
import com.branoro.luckymoney.RedPacketContext
import com.branoro.luckymoney.bean.LMBean
import com.branoro.luckymoney.exception.NewRobSpliteExeception
import com.branoro.luckymoney.model.LMBase
import com.branoro.luckymoney.rest.request.RobRedEnvelopeRequest
import com.branoro.luckymoney.rest.request.SplitRedEnvelopeRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class LMUnPackPresenter(var rid: Int,
                        var sendRecordId: Int,
                        context: Context,
                        callback: Callback) :
        ContextOwner<LMUnPackPresenter.Callback>(context, callback) {

    /**
     * Each request reports through a start, success and failed trio, but only the old rob path
     * calls onCheckIfCanRobStart, and open() itself calls onOpenStart before either split path
     * runs.
     */
    interface Callback {
        fun onOpenStart()
        fun onOpenSuccess(lmBase: LMBase, jid: String?)
        fun onOpenFailed()
        fun onCheckIfCanRobStart()
        fun onCheckIfCanRobSuccess(lmBase: LMBase)
        fun onCheckIfCanRobFailed()
    }

    /**
     * useNewPay() is read again on every call, so the path can change between calls, and the
     * result always arrives through the onCheckIfCanRob callbacks.
     */
    fun rob() {
        if (LMBean.getInstance(context).useNewPay()) {
            robWithNewPay()
        } else {
            @Suppress("DEPRECATION")
            robWithOldPay()
        }
    }

    /**
     * onOpenStart fires synchronously, before the split path is chosen, so the target sees it even
     * when the request fails at once.
     */
    fun open() {
        target.onOpenStart()
        if (LMBean.getInstance(context).useNewPay()) {
            splitWithNewPay()
        } else {
            splitWithOldPay()
        }
    }

    @Deprecated("")
    private fun robWithOldPay() {
        target.onCheckIfCanRobStart()
        val params = RobRedEnvelopeRequest().apply {
            // The cast throws ClassCastException unless the application context implements
            // RedPacketContext. The same cast supplies the user id on every path.
            jid = (applicationContext as RedPacketContext).lastUid
            rid = this@LMUnPackPresenter.rid.toString()
            sendRecordId = this@LMUnPackPresenter.sendRecordId.toString()
        }.let {
            LMBean.getInstance(context).createTreeMap(it)
        }
        LMBean.getInstance(context)
                .restClient.robRedEnvelope(params)
                .subscribeOn(Schedulers.io())
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ target.onCheckIfCanRobSuccess(it) }, { target.onCheckIfCanRobFailed() })
    }

    private fun splitWithOldPay() {
        val params = SplitRedEnvelopeRequest().apply {
            jid = (applicationContext as RedPacketContext).lastUid
            rid = this@LMUnPackPresenter.rid.toString()
        }.let {
            LMBean.getInstance(context).createTreeMap(it)
        }
        LMBean.getInstance(context)
                .restClient.splitRedEnvelope(params)
                .subscribeOn(Schedulers.io())
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    target.onOpenSuccess(it, it.data?.jid)
                }, { target.onOpenFailed() })
    }

    /**
     * The HashMap capacity of 6 is rounded up to a table of 8 with a resize threshold of 6, so all
     * six puts fit without a resize. The new rob and split calls share this map, so both send
     * identical fields.
     */
    private fun buildRequestParams(): Map<String, String> {
        return HashMap<String, String>(6).apply {
            put("rid", rid.toString())
            put("uid", (applicationContext as RedPacketContext).lastUid)
            put("ip", NetworkUtils.getLocalIpAddress())
            put("imei", Settings.System.getString(context.contentResolver, Settings.System.ANDROID_ID))
            put("mac", NetworkUtils.getMacAddress())
            put("sendRecordId", sendRecordId.toString())
        }
    }

    private fun splitWithNewPay() {
        val request = SplitRedEnvelopeRequest().apply {
            jid = (applicationContext as RedPacketContext).lastUid
            rid = this@LMUnPackPresenter.rid.toString()
        }
        // Only the error branch ends this timer. A successful split leaves the "newSplit"
        // recording unread.
        TimeUtil.startRecording(LMUnPackPresenter::class.java, "newSplit")
        LMBean.getInstance(context).restClient.redpackSplit(buildRequestParams())
                .subscribeOn(Schedulers.io())
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ lmSplitResult ->
                    target.onOpenSuccess(lmSplitResult, lmSplitResult.data?.jid)
                }, {
                    target.onOpenFailed()
                    // If endRecording returns 350, the message reads "Luckymoney: redpack/split
                    // 350ms". It is attached as the cause of the reported exception.
                    val msg = "Luckymoney: redpack/split " + TimeUtil.endRecording(LMUnPackPresenter::class.java, "newSplit") + "ms"
                    BaseApplication.getInstance().reportException(NewRobSpliteExeception(it.message, Throwable(msg)))
                })
    }

    /**
     * Unlike the other three paths this method is public, so a caller can skip the useNewPay()
     * check in rob(). On failure it notifies the target, prints the stack trace, then reports the
     * "newRob" timing.
     */
    fun robWithNewPay() {
        TimeUtil.startRecording(LMUnPackPresenter::class.java, "newRob")
        LMBean.getInstance(context).restClient.redpackRob(buildRequestParams())
            .subscribeOn(Schedulers.io())
            .compose(bindLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ target.onCheckIfCanRobSuccess(it) }, {
                target.onCheckIfCanRobFailed()
                it.printStackTrace()
                val msg = "Luckymoney: redpack/rob " + TimeUtil.endRecording(LMUnPackPresenter::class.java, "newRob") + "ms"
                BaseApplication.getInstance().reportException(NewRobSpliteExeception(it.message, Throwable(msg)))
            })
    }
}
