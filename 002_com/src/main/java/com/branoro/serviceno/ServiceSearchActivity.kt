package com.branoro.serviceno

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branoro.serviceno.adapter.ServiceListAdapter
import com.branoro.serviceno.bean.ServiceBean
import com.branoro.serviceno.info.ServiceInfo
import com.drarezo.log.MLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Finds service numbers by name (the search the add page falls back to): the first page of the
 * server's matches, each opening its page or subscribed from its button.
 */
class ServiceSearchActivity : SnBaseActivity() {
    val adapter = ServiceListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sn_activity_service_search)
        setToolbarTitle(R.string.sn_search)
        val input = findViewById<EditText>(R.id.sn_search_input)
        val list = findViewById<RecyclerView>(R.id.sn_search_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setOnItemClickListener(object : ServiceListAdapter.OnItemClickListener {
            override fun onButtonClick(holder: ServiceListAdapter.Holder, serviceInfo: ServiceInfo) {
                ServiceBean.getInstance().addSubscribe(serviceInfo) {
                    serviceInfo.setHasSubed(true)
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onItemClick(holder: ServiceListAdapter.Holder, serviceInfo: ServiceInfo) {
                val intent = Intent(this@ServiceSearchActivity, ServiceDetailActivity::class.java)
                intent.putExtra("sid", serviceInfo.getSid())
                intent.putExtra("serviceNo", serviceInfo)
                startActivity(intent)
            }

            override fun onSearchClick(holder: RecyclerView.ViewHolder) {
                input.requestFocus()
            }
        })
        input.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v.text.toString().trim())
            }
            false
        }
    }

    fun search(name: String) {
        if (name.isEmpty()) {
            return
        }
        ServiceBean.getInstance().getServiceForName(name, 1, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                adapter.setData(result.data?.getList() ?: mutableListOf())
            }, MLog::e)
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
