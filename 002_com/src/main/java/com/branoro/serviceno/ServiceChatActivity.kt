package com.branoro.serviceno

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.serviceno.util.ThreadUtil
import app.serviceno.ServiceListHandler
import app.serviceno.ServicePushInfoHandler
import com.branoro.serviceno.adapter.SNChatAdapter
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.dao.ServicePushDao
import com.branoro.serviceno.event.ServiceMessageChangeEvent
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo
import com.drarezo.log.MLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The chat with one service number, opened with its "sid" (an Int or a String); "need_welcome"
 * asks the server for the welcome text of a just-subscribed service. It lists the stored pushes
 * and sends the text typed in the input bar.
 */
class ServiceChatActivity : SnBaseActivity() {
    val adapter = SNChatAdapter()
    var sid: String = ""
    var serviceInfo: ServiceInfo? = null
    private lateinit var listView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_chat)
        sid = intent.extras?.get("sid")?.toString() ?: ""
        listView = findViewById(R.id.sn_chat_list)
        listView.layoutManager = LinearLayoutManager(this)
        listView.adapter = adapter
        val input = findViewById<EditText>(R.id.sn_chat_input)
        findViewById<Button>(R.id.sn_chat_send).setOnClickListener {
            val text = input.text.toString()
            if (!TextUtils.isEmpty(text.trim())) {
                val push = ServiceBean.getInstance().saveText(sid, true, text)
                if (push != null) {
                    input.setText("")
                    adapter.append(push)
                    scrollToEnd()
                }
            }
        }
        EventBus.getDefault().register(this)
        setService(ServiceBean.getInstance().getServiceNo(sid))
        if (serviceInfo == null) {
            ServiceBean.getInstance().fetchSubscribe(sid, { info, _ ->
                runOnUiThread { if (info != null) setService(info) }
            }, false)
        }
        if (intent.getBooleanExtra("need_welcome", false)) {
            ServiceBean.getInstance().welcome(sid, ServiceBean.TYPE_WELCOME, serviceInfo, null)
        }
        loadMessages()
    }

    private fun setService(info: ServiceInfo?) {
        serviceInfo = info
        adapter.serviceInfo = info
        if (info != null) {
            setToolbarTitle(info.getServiceTitle(null) ?: "")
        }
    }

    /** Reads the stored pushes of this service, oldest first, and shows them all. */
    private fun loadMessages() {
        Observable.fromCallable {
            ServicePushDao(this).dao.queryBuilder().orderBy("pushTime", true).orderBy("pid", true)
                .where().eq("sid", sid).query()
        }
            .map(ServiceListHandler.INSTANCE)
            .subscribeOn(ThreadUtil.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                @Suppress("UNCHECKED_CAST")
                adapter.updateMessages(false, list as MutableList<ServicePushInfo>)
                scrollToEnd()
            }, MLog::e)
    }

    private fun scrollToEnd() {
        if (adapter.itemCount > 0) {
            listView.scrollToPosition(adapter.itemCount - 1)
        }
    }

    /** A new push of this service is shown at the end; a change without one reloads the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ServiceMessageChangeEvent) {
        val push = event.pushInfo
        if (push == null) {
            loadMessages()
        } else if (TextUtils.equals(push.getSubscribe()?.getSid() ?: event.serviceInfo?.getSid(), sid)) {
            ServicePushInfoHandler.INSTANCE.apply(push)
            adapter.append(push)
            scrollToEnd()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        /** Sorts the messages of each loaded push into its language lists. */
        @JvmStatic
        fun handleServiceList(list: List<ServicePushInfo>) {
            list.forEach { handlePushInfo(it) }
        }

        @JvmStatic
        fun handlePushInfo(info: ServicePushInfo) {
            ServiceBean.classifyServiceMessageInfo(info)
        }
    }
}
