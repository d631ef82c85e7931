package com.branoro.serviceno

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.event.ServiceSubscribeChangeEvent
import com.branoro.serviceno.info.ServiceInfo
import com.bumptech.glide.Glide
import com.drarezo.aop.SubscriptionAspect
import app.serviceno.SubscribedClosure
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The page of one service number, opened with its "sid" and, when the caller holds it, the
 * "serviceNo" itself: its icon, name and summary, and a button that subscribes to it or, once
 * subscribed, enters its chat; the options below clear its messages or unsubscribe.
 */
class ServiceDetailActivity : SnBaseActivity() {
    var sid: String = ""
    var serviceInfo: ServiceInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_detail)
        sid = intent.extras?.get("sid")?.toString() ?: ""
        serviceInfo = intent.getParcelableExtra("serviceNo") ?: ServiceBean.getInstance().fetchSubscribeLocal(sid)
        findViewById<View>(R.id.sn_detail_clear).setOnClickListener {
            ServiceBean.getInstance().clearMessage(serviceInfo)
        }
        findViewById<View>(R.id.sn_detail_unsubscribe).setOnClickListener {
            ServiceBean.getInstance().delSubscribe(serviceInfo)
        }
        EventBus.getDefault().register(this)
        refreshView()
        // The server's copy is fresher than the one handed in or stored.
        ServiceBean.getInstance().fetchSubscribe(sid, { info, _ ->
            if (info != null) {
                runOnUiThread {
                    if (isDestroyed) return@runOnUiThread
                    info.setHasSubed(info.isHasSubed() || serviceInfo?.let { isSubscribed(it) } == true)
                    serviceInfo = info
                    refreshView()
                }
            }
        }, false)
    }

    /** Answered by SubscriptionAspect.isSubscribed (the service's hasSubed flag) in place of isSubscribed_aroundBody2. */
    fun isSubscribed(info: ServiceInfo?): Boolean {
        val joinPoint = Factory.makeJP(isSubscribedPart, this, this, info)
        return SubscriptionAspect.aspectOf().isSubscribed(SubscribedClosure(arrayOf(this, info, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    // SubscriptionAspect.refreshServiceDetail runs after it
    fun refreshView() {
        try {
            refreshView_aroundBody0()
        } finally {
            SubscriptionAspect.aspectOf().refreshServiceDetail(Factory.makeJP(refreshViewPart, this, this))
        }
    }

    private fun refreshView_aroundBody0() {
        val info = serviceInfo ?: return
        setToolbarTitle(info.getServiceTitle(null) ?: "")
        findViewById<TextView>(R.id.sn_detail_title).text = info.getServiceTitle(null)
        findViewById<TextView>(R.id.sn_detail_summary).text = info.getServiceSubTitle(null)
        Glide.with(this).load(info.getIcon()).placeholder(R.drawable.wrap_default_profile_icon)
            .into(findViewById<ImageView>(R.id.sn_detail_icon))
        val button = findViewById<Button>(R.id.subscribe_btn)
        val subscribed = isSubscribed(info)
        button.setText(if (subscribed) R.string.service_entry else R.string.sn_subscribe)
        button.setOnClickListener {
            if (isSubscribed(serviceInfo)) {
                toServiceChat()
            } else {
                ServiceBean.getInstance().addSubscribe(info) { info.setHasSubed(true) }
            }
        }
        findViewById<View>(R.id.ll_option).visibility = if (subscribed) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmField
        val isSubscribedPart: JoinPoint.StaticPart = Factory("ServiceDetailActivity.kt", ServiceDetailActivity::class.java).let {
            it.makeSJP("method-execution", it.makeMethodSig("11", "isSubscribed", "com.branoro.serviceno.ServiceDetailActivity",
                    "com.branoro.serviceno.info.ServiceInfo", "info", "", "boolean"), 52)
        }

        @JvmField
        val refreshViewPart: JoinPoint.StaticPart = Factory("ServiceDetailActivity.kt", ServiceDetailActivity::class.java).let {
            it.makeSJP("method-execution", it.makeMethodSig("11", "refreshView", "com.branoro.serviceno.ServiceDetailActivity", "", "", "", "void"), 56)
        }

        /** A service is subscribed when the server says so or it is stored locally. */
        @JvmStatic
        fun isSubscribed_aroundBody2(activity: ServiceDetailActivity, info: ServiceInfo?, joinPoint: JoinPoint): Boolean {
            return info != null && (info.isHasSubed() || ServiceBean.getInstance().fetchSubscribeLocal(info.getSid()) != null)
        }
    }

    fun toServiceChat() {
        val intent = Intent(this, ServiceChatActivity::class.java)
        intent.putExtra("sid", sid)
        startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ServiceSubscribeChangeEvent) {
        if (event.serviceId == sid) {
            if (event.action == ServiceSubscribeChangeEvent.Action.DELETE) {
                serviceInfo?.setHasSubed(false)
            }
            refreshView()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
