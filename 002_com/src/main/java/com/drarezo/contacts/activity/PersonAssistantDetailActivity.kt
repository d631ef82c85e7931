/*
 * Shows one assistant's description and instructions, with a switch whose checked state is saved
 * to the server. It starts in one of two ways. With a full PersonAssistantSettingInfo extra, it
 * fills the views at once. With only "assistantId" and "assistantName" extras, it shows a
 * network-error hint until a pull-to-refresh loads the record by id. The field status mirrors the
 * switch, and onBackPressed compares it with the record's status to decide whether to return
 * result 144.
 */
package com.drarezo.contacts.activity

import com.gedc.waychat.R

import android.os.Bundle
import android.view.View

import com.google.gson.Gson
import com.drarezo.contacts.call.PersonAssistantUnUsedDialog
import com.drarezo.http.result.Result
import com.drarezo.log.MLog
import com.drarezo.mrm.api.MrmSdk
import com.drarezo.mrm.api.model.BusinessEmpRequestBody
import com.drarezo.mrm.api.model.PersonAssistantSettingInfo
import com.drarezo.util.ResUtils
import com.drarezo.util.ToastUtils
import com.branoro.activity.McBaseActivity

import app.eventbus.rx.transformer.ResultTransformer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers


import okhttp3.MediaType
import okhttp3.RequestBody

class PersonAssistantDetailActivity : McBaseActivity() {
    private val person_assistant_chat_sticky_top: com.drarezo.widget.SettingOptionView get() = findViewById(R.id.person_assistant_chat_sticky_top)
    private val person_assistant_detail_lin: android.widget.LinearLayout get() = findViewById(R.id.person_assistant_detail_lin)
    private val person_assistant_introduce: android.widget.TextView get() = findViewById(R.id.person_assistant_introduce)
    private val person_assistant_skill_introduce: android.widget.TextView get() = findViewById(R.id.person_assistant_skill_introduce)
    private val group_assistant_tips: android.widget.TextView get() = findViewById(R.id.group_assistant_tips)
    private val refresh_layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(R.id.refresh_layout)

    private var person: PersonAssistantSettingInfo? = null
    private var assistantId: String? = null
    private var assistantName: String? = null
    private var status: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.gedc.waychat.R.layout.p_person_assistant_detail_activity)
        // PersonAssistantSettingActivity sends only id and name when its own fetch fails. The !!
        // calls mean the intent must carry extras.
        if (intent!!.extras!!.containsKey("assistantId")) {
            assistantId = intent.extras!!.getString("assistantId")
            assistantName = intent.extras!!.getString("assistantName")
            showErrorVIew()
        } else {
            // initView dereferences person with !!, so this path needs the serializable extra to
            // be present.
            person = intent.getSerializableExtra("PersonAssistantSettingInfo") as PersonAssistantSettingInfo?
            assistantId = person?.id
            assistantName = person?.name
            initView()
        }
        setToolbarTitle(assistantName)
        refresh_layout.setColorSchemeColors(ResUtils.getAttrColor(this, com.drarezo.contacts.R.attr.colorPrimary))
        // On the id-only path, this refresh is the only thing that loads the record and builds the
        // views.
        refresh_layout.setOnRefreshListener { initData() }
    }

    fun initData() {
        MrmSdk.getLazyInstance().getRestClient(context).getEmpBusinessById(assistantId)
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer<PersonAssistantSettingInfo>())
                .compose(this.bindToLifecycle<Result<PersonAssistantSettingInfo>>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    refresh_layout.isRefreshing = false
                    // A failed result is ignored apart from stopping the spinner, so the views
                    // stay as they were. Success replaces person and rebuilds the views.
                    if (result.isSuccess) {
                        person_assistant_detail_lin.visibility = View.VISIBLE
                        person = result.data
                        initView()
                    }
                }) { throwable ->
                    refresh_layout.isRefreshing = false
                    MLog.e(throwable.message)
                }
    }

    private fun initView() {
        // Resetting status makes it equal person.status, so after a refresh onBackPressed sees no
        // change until the switch is toggled again.
        status = person!!.status
        person_assistant_introduce.text = person?.description
        person_assistant_skill_introduce.text = person?.instructions
        // The switch is shown only when isRemind is 1.
        person_assistant_chat_sticky_top.visibility = if (person?.isRemind == 1) View.VISIBLE else View.GONE
        // The listener ignores a checked state that matches the loaded status, so loading the view
        // never triggers setAlarm.
        person_assistant_chat_sticky_top.setChecked(status == 1)
        person_assistant_chat_sticky_top.setOnCheckedChangeListener { _, isChecked ->
            if ((if (isChecked) 1 else 0) == status) return@setOnCheckedChangeListener
            status = if (isChecked) 1 else 0
            //设置新消息提醒
            setAlarm(status)
        }
    }

    /**
     * 设置新消息提醒
     */
    private fun setAlarm(status: Int) {
        // The listener that calls this is installed only by initView, which runs only after person
        // is set, so the id comes from a loaded record.
        val requestBody = BusinessEmpRequestBody(person?.id, status)
        val json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(requestBody))
        MrmSdk.getLazyInstance().getRestClient(context).saveBusinessEmpRel(json)
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer<String>())
                .compose(this.bindToLifecycle<Result<String>>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.code == 67004) {
                        // Code 67004 opens the unused dialog, and its callback reloads the record.
                        // Any other result, successful or not, shows the server's msg as a toast.
                        PersonAssistantUnUsedDialog.showUnUsedDialog(this, object : PersonAssistantUnUsedDialog.Companion.CallBack {
                            override fun callBack() {
                                initData()
                            }
                        })
                    } else {
                        ToastUtils.showShort(this, result.msg)
                    }
                }, { throwable ->
                    MLog.e(throwable.message)
                    ToastUtils.showShort(this, "保存失败")
                })
    }


    /**
     * Hides the detail block and shows the network-error text. The next successful initData makes
     * the block visible again.
     */
    private fun showErrorVIew() {
        person_assistant_detail_lin.visibility = View.GONE
        group_assistant_tips.text = resources.getString(com.gedc.waychat.R.string.p_session_group_network_error)
    }

    override fun onBackPressed() {
        // Result 144 makes the list screen reload. It is sent when no record was loaded, or when
        // the switch differs from the record. For example, status 0 toggled on gives 1, which
        // differs from 0, so 144 is returned.
        if (person == null || person!!.status != status) {
            setResult(144)
        }
        finish()
    }

}
