/*
 * Runs Alipay authorization and broadcasts the SDK's result map. The broadcast goes only to this
 * app's package, under the action <package>.alipayResult. The payment task uses the same action,
 * so one receiver gets both kinds of result.
 */
package app.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.alipay.sdk.app.AuthTask

/**
 * 授权任务
 */
class AlipayAuthTask(activity:Activity): AlipayTask{

    val application  = activity.getApplication()


    override fun execute(activity: Activity, data: String?) {
        // authV2 blocks until the user finishes the flow, so it runs off the main thread.
        // sendResult then runs on this worker thread, not the UI thread.
        Thread{
            val task = AuthTask(activity)
            val result = task.authV2(data, true)
            sendResult(result)
        }.start()
    }

    override fun sendResult(result: Map<String?, String?>) {
        // only the status is logged, the result carries the auth code
        Log.d("AlipayAuthTask", "resultStatus=" + result["resultStatus"])
        val broadcast = Intent()
        broadcast.action = application.packageName + ".alipayResult"
        broadcast.setPackage(application.packageName)
        val args = Bundle()
        broadcast.putExtra("result", result as java.util.HashMap<String,String>)
        broadcast.putExtras(args)
        application.sendBroadcast(broadcast)
    }

}
