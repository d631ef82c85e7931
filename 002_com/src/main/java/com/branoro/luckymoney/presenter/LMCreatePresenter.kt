/*
 * Runs the lucky-money creation screen. It checks and loads covers, fetches greetings, creates a
 * red envelope on the server and then starts payment, reporting each step to the Callback target.
 * Most requests run on io or new-thread schedulers and deliver results on the main thread, except
 * the two payment-result reports. createRedPack stores the created envelope in redEnvelope, and
 * preparePayment then either asks the server for a payment url and param or builds the payment
 * fields locally; both paths post a WalletPayLuckyMoneyEvent on the default EventBus.
 * notifyPayResult2 and reportPayResult read redEnvelope, so they must follow a successful
 * createRedPack.
 */
package com.branoro.luckymoney.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.redpack.prefs.RedpackPrefs
import app.ui.base.ContextOwner
import com.google.gson.Gson
import com.drarezo.log.MLog
import com.drarezo.util.DeviceUtils
import com.drarezo.util.NetworkUtils
import com.drarezo.util.ToastUtils
import com.branoro.commonui.event.WalletPayLuckyMoneyEvent
import com.branoro.luckymoney.R
import com.branoro.luckymoney.RedPacketContext
import com.branoro.luckymoney.bean.LMBean
import com.branoro.luckymoney.bean.LMCoverBean
import com.branoro.luckymoney.model.LMCoverInfo
import com.branoro.luckymoney.model.LMGreetInfo
import com.branoro.luckymoney.model.LMObjectInfo
import com.branoro.luckymoney.model.LMRedEnvelopeInfo
import com.branoro.luckymoney.rest.request.PackRedEnvelopeRequest
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.TreeMap
import org.greenrobot.eventbus.EventBus

@SuppressLint("CheckResult")
class LMCreatePresenter(context: Context, callback: Callback) : ContextOwner<LMCreatePresenter.Callback>(context, callback) {

    /**
     * Set only by a successful createRedPack. notifyPayResult2 and reportPayResult dereference it
     * with !!, so calling them before that throws NullPointerException.
     */
    var redEnvelope: LMRedEnvelopeInfo? = null
    /**
     * The application context must implement RedPacketContext, or this cast throws
     * ClassCastException when the presenter is built. It supplies lastUid and accessToken for the
     * requests below.
     */
    val redPacketContext: RedPacketContext = applicationContext as RedPacketContext

    fun checkCover(currLmCoverInfo: LMCoverInfo) {
        // The target always gets onCheckCoverStart first. Then, for each response, it gets
        // onCheckCoverSuccess or onCheckCoverFailed, and on an error it gets onCheckCoverFailed.
        target.onCheckCoverStart()

        LMCoverBean.getInstance(context)
                .restClient
                .getCoverByCode(currLmCoverInfo.code)
                .subscribeOn(Schedulers.io())
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LMObjectInfo<LMCoverInfo>> {
                    override fun onNext(lmObjectInfo: LMObjectInfo<LMCoverInfo>) {
                        // A code of 0 means success. data is passed on without a null check, so
                        // onCheckCoverSuccess may receive null.
                        if (lmObjectInfo.code == 0) {
                            target.onCheckCoverSuccess(lmObjectInfo.data)
                        } else {
                            // Any non-zero code shows the server's own msg as the toast text.
                            target.onCheckCoverFailed()
                            ToastUtils.showShort(context, lmObjectInfo.msg)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onError(e: Throwable) {
                        // A transport error shows a generic localized network-error message
                        // instead of a server message.
                        target.onCheckCoverFailed()
                        ToastUtils.showShort(context, context.getString(R.string.lm_network_error))
                    }

                    override fun onComplete() {

                    }
                })
    }

    fun createRedPack(info: LMCoverInfo?, receivedId: String?, receivedIds: String?, message: String?, quantity: String?, totalAmount: String?, type: String?, unitAmount: String?, useMxp: Boolean) {
        target.onCreateRedPackStart()
        // The chosen cover is saved under lastUid before the request is sent, so it is kept even
        // if creation fails. It is stored as Gson JSON, or as an empty string when info is null.
        RedpackPrefs.getInstance(applicationContext).saveCover(redPacketContext.lastUid, if (info == null) "" else Gson().toJson(info))

        val request = buildPackRequest(info, receivedId, receivedIds, message, quantity,
                totalAmount, type, unitAmount, useMxp)

        // LMBean turns the request object into the TreeMap that packRedEnvelope sends.
        val treeMap = LMBean.getInstance(applicationContext).createTreeMap(request)

        LMBean.getInstance(applicationContext).restClient
                .packRedEnvelope(treeMap)
                .subscribeOn(Schedulers.io())
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { redEnvelopeInfo ->
                    if (redEnvelopeInfo != null && redEnvelopeInfo.isSuccess) {
                        // The envelope is stored before anything else so that the later
                        // payment-result reports can read its rid. Payment preparation starts
                        // right after the UI is told of success.
                        this.redEnvelope = redEnvelopeInfo
                        target.onCreateRedPackSuccess(redEnvelopeInfo)
                        preparePayment(redEnvelopeInfo)
                    } else {
                        target.onCreateRedPackFailed()
                        // The toast text is looked up in LMBean's statusCodeMap by the response
                        // code. The key is null when the response itself is null.
                        ToastUtils.showShort(applicationContext, LMBean.getInstance(applicationContext).statusCodeMap[redEnvelopeInfo?.code]!!)
                    }
                }, Consumer { throwable ->
                    target.onCreateRedPackFailed()
                    // Transport errors are only logged here. Unlike the other failure branch, no
                    // toast is shown.
                    MLog.e("packRedEnvelope error:" + throwable.message)
                })
    }

    private fun preparePayment(info: LMRedEnvelopeInfo) {
        // LMBean decides between the server-driven payment flow and the local one.
        val useNewPay = LMBean.getInstance(applicationContext).useNewPay()
        if (useNewPay) {
            target.onNewPayPrepareStart()

            // Sized for the five entries put below.
            val params = HashMap<String, String>(5)
            params["rid"] =  info.data.rid.toString()
            params["uid"] = redPacketContext.lastUid

            params["ip"] = NetworkUtils.getLocalIpAddress()

            // The imei key is filled from the Android ID.
            params["imei"] = DeviceUtils.getAndroidID(applicationContext)
            params["mac"] = NetworkUtils.getMacAddress()

            // There is no lifecycle binding here. The request runs on a newThread scheduler thread
            // and these consumers run on the main thread.
            LMBean.getInstance(applicationContext).restClient
                    .redpackPay(params)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { info ->
                        if (info.data != null && !TextUtils.isEmpty(info.data?.url) && !TextUtils.isEmpty(info.data?.param)) {
                            // Only url and param go into the event. A TreeMap keeps them ordered
                            // by key.
                            val treeMap = TreeMap<String, String>()
                            treeMap["url"] = info.data!!.url
                            treeMap["param"] = info.data!!.param

                            target.onNewPayPrepareSuccess()

                            EventBus.getDefault().post(WalletPayLuckyMoneyEvent(treeMap))
                        } else {
                            target.onNewPayPrepareFailed()
                            // Shown when the reply has no data, or when url or param is null or
                            // empty.
                            ToastUtils.showShort(applicationContext, "支付红包返回参数异常，返回的URL和param参数不能为空")
                        }
                    }, Consumer { error ->
                        target.onNewPayPrepareFailed()
                        // Any error from redpackPay ends preparation the same way:
                        // onNewPayPrepareFailed and a fixed toast.
                        ToastUtils.showShort(applicationContext, "支付红包失败，接口redpackPay返回值为空")
                    })
        } else {
            // This flow makes no server call. The payment fields are built from the envelope and
            // posted straight away.
            val treeMap = TreeMap<String, String>()
            treeMap["packId"] = info.data.rid.toString()
            treeMap["subject"] = "测试，暂时固定"
            treeMap["type"] = info.data.type.toString()
            treeMap["message"] = info.data.message
            // The amount is truncated to two decimals and then shifted two places right. For
            // example, 12.345 becomes 12.34 and then "1234"; 5 becomes 5.00 and then "500".
            val amount = info.data.totalAmount.setScale(2, BigDecimal.ROUND_DOWN).movePointRight(2).toString()
            treeMap["amount"] = amount
            // The payment timeout is fixed at 86400 seconds, that is 24 hours.
            treeMap["timeoutSec"] = "86400"
            EventBus.getDefault().post(WalletPayLuckyMoneyEvent(treeMap))
        }
    }

    private fun buildPackRequest(info: LMCoverInfo?, receivedId: String?, receivedIds: String?, message: String?, quantity: String?, totalAmount: String?, type: String?, unitAmount: String?, useMxp: Boolean): PackRedEnvelopeRequest {
        // The numeric fields go to the server as the raw strings the caller passed in.
        val request = PackRedEnvelopeRequest()
        request.jid = redPacketContext.lastUid
        // The cover URL is set only when a cover is given; otherwise the request keeps its
        // default.
        info?.let { request.redCoverUrl = it.topUrl }
        // received_id is never left null: a null or empty receivedId becomes an empty string.
        // received_ids, by contrast, stays at its default when empty.
        if (!TextUtils.isEmpty(receivedId)) {
            request.received_id = receivedId
        } else {
            request.received_id = ""
        }

        if (!TextUtils.isEmpty(receivedIds)) {
            request.received_ids = receivedIds
        }
        request.message = message
        request.quantity = quantity
        request.total_amount = totalAmount
        request.type = type
        request.unit_amount = unitAmount
        // src is "mxp" only when useMxp is true; otherwise it is an empty string.
        if (useMxp) {
            request.src = "mxp"
        } else {
            request.src = ""
        }

        request.accessToken = redPacketContext.accessToken

        return request
    }

    fun loadDefaultCover() {
        // On a successful reply the target gets getDefaultCoverSuccess. On a failed reply or a
        // transport error it gets getDefaultCoverFailed.
        LMCoverBean.getInstance(applicationContext).restClient
                .recommend
                .compose(bindLifecycle())
                .compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LMObjectInfo<LMCoverInfo>> {
                    override fun onNext(lmObjectInfo: LMObjectInfo<LMCoverInfo>) {
                        // Both conditions are needed: a code of 0 with null data still counts as a
                        // failure.
                        if (lmObjectInfo.code == 0 && lmObjectInfo.data != null) {
                            target.getDefaultCoverSuccess(lmObjectInfo.data!!)
                        } else {
                            target.getDefaultCoverFailed()
                        }
                        onComplete()
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onError(e: Throwable) {
                        target.getDefaultCoverFailed()
                    }

                    override fun onComplete() {

                    }
                })
    }

    fun loadGreetList() {
        // Only a successful reply reaches the target. A non-success reply and any error, which
        // goes to IgnoreErrorConsumer, produce no callback.
        val lmBean = LMBean.getInstance(applicationContext)
        lmBean.createTreeMap(Any())
        lmBean.restClient
                .greetList
                .subscribeOn(Schedulers.io())
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { lmGreetInfo ->
                    if (lmGreetInfo != null && lmGreetInfo.isSuccess) {
                        target.onGetGreetListSuccess(lmGreetInfo)
                    }
                }, IgnoreErrorConsumer)
    }

    /**
     * Reports a use of the given cover's code. The reply is only written to the debug log by
     * LogObserver.
     */
    fun updateCoverCount(currLmCoverInfo: LMCoverInfo) {
        LMCoverBean.getInstance(applicationContext).restClient
                .setCoverCount(currLmCoverInfo.code)
                .subscribeOn(Schedulers.io())
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LogObserver())
    }


    /**
     * Tells the server whether payment succeeded for the stored envelope. There is no lifecycle
     * binding and no main-thread hop, so the consumers run on an io thread and only log.
     */
    fun notifyPayResult2(paySuccess: Boolean) {
        val params = HashMap<String, String>(4)
        params["rid"] = redEnvelope!!.data.rid.toString()
        // A payment success is sent as "0" and a failure as "1".
        params["payResult"] = (if (paySuccess) "0" else "1")
        params["uid"] = redPacketContext.lastUid
        LMBean.getInstance(context).restClient
                .notifyPayResult(params)
                .subscribeOn(Schedulers.io())
                .subscribe(NotifyPayLogConsumer, NotifyPayErrorConsumer)
    }

    /**
     * 上报服务器红包支付结果
     */
    fun reportPayResult(payResult: String, retinfo: String) {
        // payResult and retinfo are forwarded unchanged as payResult and payResultInfo. The reply
        // is only logged, on an io thread.
        val params = HashMap<String, String>(4)
        params["rid"] = redEnvelope!!.data.rid.toString()
        params["payResult"] = payResult
        params["payResultInfo"] = retinfo
        params["uid"] = redPacketContext.lastUid
        LMBean.getInstance(context).restClient
                .redpackPayResult(params)
                .subscribeOn(Schedulers.io())
                .compose(bindLifecycle())
                .subscribe(RedpackPayResultLogConsumer, RedpackPayResultErrorConsumer)
    }

    /**
     * Most steps come in start/success/failed groups. Greeting loading has only a success
     * callback, and default-cover loading has only success and failure.
     */
    interface Callback {
        fun onCheckCoverStart()

        fun onCheckCoverSuccess(coverInfo: LMCoverInfo?)

        fun onCheckCoverFailed()

        fun onCreateRedPackStart()

        fun onCreateRedPackSuccess(redEnvelopeInfo: LMRedEnvelopeInfo)

        fun onCreateRedPackFailed()

        fun onNewPayPrepareStart()

        fun onNewPayPrepareSuccess()

        fun onNewPayPrepareFailed()

        fun onGetGreetListSuccess(greetData: LMGreetInfo)

        fun getDefaultCoverSuccess(coverInfo: LMCoverInfo)

        fun getDefaultCoverFailed()
    }
}
