/*
 * Lists the assistants fetched from the server in a RecyclerView and opens the detail screen for a
 * tapped item. A tap first fetches that item's latest record by id. Code 67004 shows the unused
 * dialog and reloads the list. Any other result opens the detail with the fetched data. A network
 * failure opens the detail with only id and name. The list also reloads on pull-to-refresh and
 * whenever the detail screen returns result 144.
 */
package com.drarezo.contacts.activity

import com.gedc.waychat.R

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.drarezo.contacts.adapter.PersonAssistantSettingAdapter
import com.drarezo.contacts.call.PersonAssistantUnUsedDialog
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.mrm.api.MrmSdk
import com.drarezo.mrm.api.model.PersonAssistantSettingInfo
import com.drarezo.util.ResUtils
import com.branoro.activity.McBaseActivity

import app.eventbus.rx.transformer.ResultTransformer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers


class PersonAssistantSettingActivity : McBaseActivity() {
    private val person_assistant_setting_recycle_view: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.person_assistant_setting_recycle_view)
    private val group_assistant_tips: android.widget.TextView get() = findViewById(R.id.group_assistant_tips)
    private val refresh_layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(R.id.refresh_layout)

    override fun getActionBarTitle(): Int {
        return com.gedc.waychat.R.string.p_person_assistant_item_title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.gedc.waychat.R.layout.p_person_assistant_setting_activity)
        // The adapter is assigned before initData starts, so the asynchronous callback has a
        // target for setData.
        personAssistantSettingAdapter = PersonAssistantSettingAdapter()
        person_assistant_setting_recycle_view.adapter = personAssistantSettingAdapter
        person_assistant_setting_recycle_view.layoutManager = LinearLayoutManager(this)
        initData()
        refresh_layout.setColorSchemeColors(ResUtils.getAttrColor(this, com.drarezo.contacts.R.attr.colorPrimary))
        refresh_layout.setOnRefreshListener { initData() }
        // A tap goes through a fresh fetch instead of opening the detail from the list item, so
        // the detail gets current data when the fetch succeeds.
        personAssistantSettingAdapter?.setOnActionClickListener(object : PersonAssistantSettingAdapter.OnActionClickListener {
            override fun onViewClick(item: PersonAssistantSettingInfo) {
                getEmpBusinessById(item)
            }
        })
    }


    private fun errorView() {
        person_assistant_setting_recycle_view.visibility = View.GONE
        group_assistant_tips.text = resources.getString(com.gedc.waychat.R.string.p_session_group_network_error)
    }


    /**
     * Declared after onCreate but set to null at construction; onCreate assigns the real adapter.
     */
    private var personAssistantSettingAdapter: PersonAssistantSettingAdapter? = null

    fun initData() {
        MrmSdk.getLazyInstance().getRestClient(context).getEmpAuthBusiness()
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer<List<PersonAssistantSettingInfo>>())
                .compose(this.bindToLifecycle<Result<List<PersonAssistantSettingInfo>>>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    refresh_layout.isRefreshing = false
                    // A non-success result and an error both hide the list and show error text.
                    // Only a later successful load makes the list visible again.
                    if (result.isSuccess) {
                        person_assistant_setting_recycle_view.visibility = View.VISIBLE
                        personAssistantSettingAdapter?.setData(result.data)
                    } else {
                        errorView()
                    }
                }) { throwable ->
                    refresh_layout.isRefreshing = false
                    MLog.e(throwable.message)
                    errorView()
                }
    }


    /**
     * 跳转到详情页
     */
    private fun skipDetail(result: Result<PersonAssistantSettingInfo>?) {
        val intent = Intent(this, PersonAssistantDetailActivity::class.java)
        // data is passed as it stands, including from non-success results other than 67004. The
        // detail reads this extra only when no assistantId extra is present.
        intent.putExtra("PersonAssistantSettingInfo", result?.data)
        // Request code 145 is not checked in onActivityResult; only the result code decides
        // whether to reload.
        startActivityForResult(intent, 145)
    }

    /**
     * ItemAction点击事件
     */
    private fun getEmpBusinessById(personAssistantSettingInfo: PersonAssistantSettingInfo) {
        MrmSdk.getLazyInstance().getRestClient(context).getEmpBusinessById(personAssistantSettingInfo.id)
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer<PersonAssistantSettingInfo>())
                .compose(this.bindToLifecycle<Result<PersonAssistantSettingInfo>>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isSuccess) {
                        skipDetail(result)
                    } else if (result.code == 67004) {
                        PersonAssistantUnUsedDialog.showUnUsedDialog(this, object : PersonAssistantUnUsedDialog.Companion.CallBack {
                            override fun callBack() {
                                initData()
                            }
                        })
                    } else {
                        skipDetail(result)
                    }
                }) { throwable ->
                    val intent = Intent(this, PersonAssistantDetailActivity::class.java)
                    intent.putExtra("assistantId", personAssistantSettingInfo.id)
                    intent.putExtra("assistantName", personAssistantSettingInfo.name)
                    startActivityForResult(intent, 145)
                    MLog.e(throwable.message)
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only 144 is handled. Any other result, such as returning with the switch unchanged,
        // leaves the list as it is.
        when (resultCode) {
            144 -> {
                //唤起详情页 返回 刷新列表
                initData()
            }
        }
    }
}
