package com.branoro.serviceno

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.serviceno.util.ThreadUtil
import app.serviceno.ServiceListHandler
import com.branoro.serviceno.adapter.SNChatAdapter
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.dao.ServicePushDao
import com.branoro.serviceno.info.ServicePushInfo
import com.drarezo.log.MLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The past pushes of one service number, opened with its "sid": newest first, to read back,
 * without the chat's input bar.
 */
class ServiceHistoryActivity : SnBaseActivity() {
    val adapter = SNChatAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val listView = RecyclerView(this)
        listView.layoutManager = LinearLayoutManager(this)
        listView.adapter = adapter
        setContentView(listView)
        val sid = intent.extras?.get("sid")?.toString() ?: ""
        val info = ServiceBean.getInstance().getServiceNo(sid)
        adapter.serviceInfo = info
        if (info != null) {
            setToolbarTitle(info.getServiceTitle(null) ?: "")
        }
        Observable.fromCallable {
            ServicePushDao(this).dao.queryBuilder().orderBy("pushTime", false).orderBy("pid", false)
                .where().eq("sid", sid).query()
        }
            .map(ServiceListHandler.INSTANCE)
            .subscribeOn(ThreadUtil.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                @Suppress("UNCHECKED_CAST")
                adapter.updateMessages(false, list as MutableList<ServicePushInfo>)
            }, MLog::e)
    }
}
