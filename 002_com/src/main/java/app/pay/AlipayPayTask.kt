/*
 * Runs an Alipay payment and broadcasts the SDK's result map only within this app's package, under
 * <package>.alipayResult. This is the same action the authorization task uses.
 */
package app.pay

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.alipay.sdk.app.PayTask

/**
 * 支付任务
 */
class AlipayPayTask(activity:Activity) : AlipayTask{

    val application : Application = activity.getApplication()

    override fun execute(activity: Activity, data: String?) {
        // payV2 blocks until the payment flow ends, so it gets its own thread, and the broadcast
        // is sent from that thread too.
        Thread{
            val alipay = PayTask(activity)
            val result = alipay.payV2(data, true)
            sendResult(result)
        }.start()
    }

    override fun sendResult(result: Map<String?, String?>) {
        Log.d("AlipayPayTask", result.toString())
        val broadcast = Intent()
        broadcast.action = application.packageName + ".alipayResult"
        broadcast.setPackage(application.packageName)
        broadcast.putExtra("result", result as java.util.HashMap<String,String>)
        val args = Bundle()
        broadcast.putExtras(args)
        application.sendBroadcast(broadcast)
    }


}
