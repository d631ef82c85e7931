/*
 * A developer screen that runs the data-erase task flow by hand. The query button fetches waiting
 * tasks and keeps the first task's id in tasksId. The other two buttons report that task as
 * completed or as failed. Querying has to come first, because both reports send whatever tasksId
 * holds at that moment. Every request runs on the io scheduler, is bound to the activity lifecycle
 * and is delivered on the main thread, where its outcome is shown as a toast or in the result text
 * view.
 */
package com.drarezo.dev

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import com.drarezo.mam.MamSdk
import com.drarezo.muc.api.MucSdk
import com.drarezo.util.ToastUtils
import com.branoro.activity.McBaseActivity
import com.branoro.connect.R
import com.branoro.map.sdk.rest.result.DataEraseInfo
import com.branoro.map.sdk.rest.result.MapObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TestDataEraseActivity : McBaseActivity() {
    /**
     * Only loadTask writes this. It stays null until a query returns at least one task, and both
     * report calls send it as it is.
     */
    var tasksId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.gedc.waychat.R.layout.dev_test_data_erase)
        findViewById<Button>(R.id.queryBtn).setOnClickListener {
            loadTask()
        }
        findViewById<Button>(R.id.okBtn).setOnClickListener {
            clearSuccess()
        }
        findViewById<Button>(R.id.failBtn).setOnClickListener {
            clearFail()
        }
    }


    /**
     * Sends a fixed reason text with the error report. onSuccess fires for the report call itself,
     * so its toast only means that the failure report went through.
     */
    fun clearFail() {
        MamSdk.restClient()
            .dataEraseError(tasksId, "测试失败")
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<Result<*>>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<*>>(context) {
                override fun onFailed(e: Throwable) {
                    ToastUtils.showShort(appContext, e.message)
                }

                override fun onSuccess(result: Result<*>) {
                    ToastUtils.showShort(appContext, "擦除失败")
                }

                // Errors are shown as a toast only, not reported
                override fun report(context: Context, e: Throwable) {
                }
            })
    }

    /**
     * Reports the stored task as completed. A null tasksId is sent unchanged if no query has run
     * or the last query found no task.
     */
    fun clearSuccess() {
        MamSdk.restClient()
            .dataEraseComplete(tasksId)
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<Result<*>>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<*>>(context) {
                override fun onFailed(e: Throwable) {
                    ToastUtils.showShort(appContext, e.message)
                }

                override fun onSuccess(result: Result<*>) {
                    ToastUtils.showShort(appContext, "擦除成功")
                }

                // Errors are shown as a toast only, not reported
                override fun report(context: Context, e: Throwable) {
                }
            })
    }

    /**
     * The query is made for a fixed identifier and this app's key. An empty or missing task list
     * sets tasksId back to null, and a non-empty list keeps only the first task's id.
     */
    fun loadTask() {
        MamSdk.restClient()
            .waitingExecute("HP 8214", MucSdk.appKey())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MapObserver<Result<List<DataEraseInfo>>>() {
                override fun onSuccess(result: Result<List<DataEraseInfo>>?) {
                    findViewById<TextView>(R.id.resultTv).text = result?.msg
                    this@TestDataEraseActivity.tasksId = result?.data?.firstOrNull()?.id
                }

                override fun onFailed(e: Throwable?) {
                    // A failed query leaves tasksId untouched, so the id from an earlier query can
                    // still be reported.
                    findViewById<TextView>(R.id.resultTv).text = e?.message
                }


            })
    }
}
