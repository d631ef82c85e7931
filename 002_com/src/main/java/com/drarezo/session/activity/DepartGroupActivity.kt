/*
 * Lists department groups and opens a group chat for one of them. onCreate sets up the adapter and
 * its click listener, then loads the groups through GroupManager into that adapter. A view click
 * opens the existing group's chat directly. A create click first asks GroupManager to create the
 * group, then opens the chat for the returned team. Both requests show a loading dialog when
 * subscribed, are bound to the activity lifecycle, and hide the dialog in onFinal.
 */
package com.drarezo.session.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gedc.waychat.R
import com.drarezo.http.rx.McObserver
import com.drarezo.im.api.manager.GroupManager
import com.drarezo.im.api.model.TeamInfo
import com.drarezo.im.model.DepartmentGroup
import com.drarezo.log.MLog
import com.drarezo.session.adapter.DepartGroupAdapter
import com.drarezo.session.chat.V5ChatActivity
import com.branoro.activity.McBaseActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DepartGroupActivity : McBaseActivity() {

    override fun getActionBarTitle(): Int {
        return R.string.session_shortcut_new_department_group
    }

    /**
     * Assigned in onCreate before any request can deliver a result, and read by getDepartList's
     * success callback.
     */
    lateinit var mAdapter: DepartGroupAdapter

    private fun createDepartGroup(depId: String) {
        // doOnSubscribe sits after subscribeOn, so showLoading runs on the thread that calls
        // subscribe, which here is the main thread from onCreate or a click.
        GroupManager.get().createDeptGroup(depId).subscribeOn(Schedulers.io())
                .doOnSubscribe { showLoading() }
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<TeamInfo>(context) {
                    override fun report(context: Context?, e: Throwable?) {

                    }

                    // Failures are only logged, so the user stays on the list once the dialog
                    // closes.
                    override fun onFailed(e: Throwable?) {
                        MLog.e(e)
                    }

                    override fun onFinal() {
                        hideTipsDialog()
                    }

                    override fun onSuccess(result: TeamInfo) {
                        // The team id serves as both sid and uid, and the app key comes from the
                        // server's response.
                        V5ChatActivity.intent(context)
                                .sid(result.team_id)
                                .name(result.name)
                                .uid(result.team_id)
                                .appkey(result.app_key)
                                .start()
                        // Closing this screen after starting the chat keeps it off the back stack.
                        finish()
                    }
                })
    }

    private fun getDepartList() {
        GroupManager.get().deptGroupList
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { showLoading() }
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : McObserver<List<DepartmentGroup>>(context) {
                    override fun report(context: Context?, e: Throwable?) {

                    }

                    override fun onFailed(e: Throwable?) {
                        MLog.e(e)
                    }

                    override fun onFinal() {
                        hideTipsDialog()
                    }

                    // Hands the loaded groups to the adapter. A failed load leaves it without new
                    // data.
                    override fun onSuccess(result: List<DepartmentGroup>) {
                        mAdapter.setData(result)
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_department_group)
        mAdapter = DepartGroupAdapter()
        findViewById<RecyclerView>(com.branoro.connect.R.id.mRecyclerView).apply {
            adapter = mAdapter
        }
        // A RecyclerView lays out no rows until it has a layout manager. The default
        // LinearLayoutManager stacks one row per group vertically.
        findViewById<RecyclerView>(com.branoro.connect.R.id.mRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@DepartGroupActivity)
        }
        mAdapter.setOnActionClickListener(object : DepartGroupAdapter.OnActionClickListener {
            override fun onViewClick(view: View, holder: DepartGroupAdapter.ViewHolder, item: DepartmentGroup) {
                V5ChatActivity.intent(context).sid(item.groupId)
                        .name(item.deptName)
                        .uid(item.groupId)
                        .appkey("YOUR_APP_KEY")
                        .start()
                finish()
            }

            override fun onCreateClick(view: View, holder: DepartGroupAdapter.ViewHolder, item: DepartmentGroup) {
                createDepartGroup(item.deptId)
            }

        })
        // Runs last, so the adapter is attached and its listener is set before results can arrive.
        getDepartList()
    }

    fun start(context: Context) {
        context.startActivity(Intent(context, DepartGroupActivity::class.java))
    }
}
