package app.pay

import android.app.Activity

/**
 * 支付宝任务
 * 处理支付宝接口调用
 */
interface AlipayTask {
    /**
     * 执行任务
     * @param activity 页面
     * @param data 原始数据
     */
    fun execute(activity:Activity, data:String?)

    /**
     * 发送返回结果
     * @param result 结果
     */
    fun sendResult(result:Map<String?,String?>)
}
